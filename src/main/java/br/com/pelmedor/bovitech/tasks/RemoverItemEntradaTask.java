/*
 * Removes an ItemEntrada from an Entrada in the background and sends the outcome to the dispatcher
 * under "remover-item". Before removing, it lists the identifications tied to the item's animal,
 * or to the item itself when it has no animal. After a successful in-memory removal, it looks up
 * brincos matching the item's identification numbers at the destination producer and farm. It then
 * persists the removal and drops zoosanitary items sharing the item's standard identification.
 * Both identification lists and the removal flag travel in the result map.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TODO: refatorar. RemoverItemDaSaidaTask, RemoverItemEntradaAbaResumoTask, RemoverItemEntradaTask,
 * RemoverItemManejoAbaResumoTask e RemoverItemManejoTask tem padrões (Templates) que podemos extrair de forma genérica.
 */
public class RemoverItemEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {
    /**
     * Set from dados[0] inside doInBackground; onPostExecute relies on that assignment having
     * already run.
     */
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... dados) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        dispatcher = (Dispatcher) dados[0];

        // dados[1] must be a map with the Entrada under "entrada" and the ItemEntrada under
        // "item".
        Map<String, Object> dadosItem = (Map<String, Object>) dados[1];

        Map<String, Object> mapa = new HashMap<>();

        Entrada entrada = (Entrada) dadosItem.get("entrada");
        ItemEntrada item = (ItemEntrada) dadosItem.get("item");
        ArrayList<WrapperIdentificacao> identificacoes = new ArrayList<>();
        ArrayList<WrapperIdentificacao> outrasIdentificacoes = new ArrayList<>();

        // Runs before removal whatever its outcome, so both lists may be filled even when removeu
        // turns out false.
        listarIdentificacoesFazendaOrigem(entrada, item, identificacoes, outrasIdentificacoes);

        // Only a true result leads to brinco lookups and database writes; false still returns the
        // map with removido false.
        boolean removeu = entrada.removeItens(item);

        Produtor destino = entrada.getDestino();
        Fazenda fazendaDestino = entrada.getFazendaDestino();

        if (removeu) {
            if (item != null && !BioxTextUtils.isNullOrEmpty(item.getIdentificacaoPadrao())) {
                // A brinco is added only when exactly one matches producer, farm, number and type;
                // zero or several matches add nothing. The standard identification goes into
                // identificacoes, while the electronic and farm ones below go into
                // outrasIdentificacoes.
                List<Brinco> brincos = brincoDao.listar(null, "produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                        destino, fazendaDestino, item.getIdentificacaoPadrao(), item.getTipoIdentificacaoPadrao());
                if (brincos != null && brincos.size() == 1) {
                    identificacoes.add(new WrapperIdentificacao(brincos.get(0).getId(), brincos.get(0).getNumero(), brincos.get(0).getTipo(), Boolean.TRUE));
                }
            }
            if (item != null && !BioxTextUtils.isNullOrEmpty(item.getIdentificacaoEletronica())) {
                List<Brinco> brincos = brincoDao.listar(null, "produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                        entrada.getDestino(), entrada.getFazendaDestino(), item.getIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO);
                if (brincos != null && brincos.size() == 1) {
                    outrasIdentificacoes.add(new WrapperIdentificacao(brincos.get(0).getId(), brincos.get(0).getNumero(), brincos.get(0).getTipo(), Boolean.TRUE));
                }
            }
            if (item != null && !BioxTextUtils.isNullOrEmpty(item.getIdentificacaoFazenda())) {
                List<Brinco> brincos = brincoDao.listar(null, "produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                        entrada.getDestino(), entrada.getFazendaDestino(), item.getIdentificacaoFazenda(), TipoIdentificacao.FAZENDA);
                if (brincos != null && brincos.size() == 1) {
                    outrasIdentificacoes.add(new WrapperIdentificacao(brincos.get(0).getId(), brincos.get(0).getNumero(), brincos.get(0).getTipo(), Boolean.TRUE));
                }
            }

            entradaDao.removerItemEntrada(item);

            // Zoosanitary items are matched by SISBOV number against the item's standard
            // identification. The loop walks a copy because matching entries are removed from the
            // Entrada's own list inside it, and each match is also deleted through the DAO.
            if (entrada.getRealizaZoosanitario()) {
                ArrayList<ItemZoosanitario> itemZoosanitarios = new ArrayList<>(entrada.getItemZoosanitarios());
                for (ItemZoosanitario itemZoosanitario : itemZoosanitarios) {
                    if (itemZoosanitario.getNumeroSisbov().equals(item.getIdentificacaoPadrao())) {
                        entradaDao.removerItemZoosanitario(itemZoosanitario);
                        entrada.removeItemZoosanitarios(itemZoosanitario);
                    }
                }
            }
        }

        // Besides the flag and the Entrada, receivers get the standard identification under
        // "nome-sisbov" and both identification lists.
        mapa.put("removido", removeu);
        mapa.put("entrada", entrada);
        mapa.put("nome-sisbov", item.getIdentificacaoPadrao());
        mapa.put("item", item);
        mapa.put("extra_identificacoes", identificacoes);
        mapa.put("extra_outras_identificacoes", outrasIdentificacoes);

        return mapa;
    }

    /**
     * When the item has an animal, the animal is reloaded by id. Its active SISBOV or BERRANTE
     * identifications go into identificacoes, and other active types are skipped. Inactive ones go
     * into outrasIdentificacoes only when inactivated on the Entrada's date. Without an animal,
     * wrappers with id -1 are built from the item's own fields: always the standard
     * identification, and the farm and electronic ones only when non-empty.
     */
    private void listarIdentificacoesFazendaOrigem(Entrada entrada, ItemEntrada item, ArrayList<WrapperIdentificacao> identificacoes, ArrayList<WrapperIdentificacao> outrasIdentificacoes) {
        if (item.getAnimal() != null) {
            Animal animal = getAnimalDao().obterPorId(item.getAnimal().getId());

            for (IdentificacaoAnimal identificacao : animal.getIdentificacoes()) {
                // Here the wrapper id is that of the underlying identification, not of the
                // IdentificacaoAnimal link.
                WrapperIdentificacao wid = new WrapperIdentificacao(identificacao.getIdentificacao().getId(), identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao().getTipo(), Boolean.TRUE);
                if (identificacao.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
                    if (identificacao.getIdentificacao().getTipo().compareTo(TipoIdentificacao.SISBOV) == 0) {
                        identificacoes.add(wid);
                    } else if (identificacao.getIdentificacao().getTipo().compareTo(TipoIdentificacao.BERRANTE) == 0) {
                        identificacoes.add(wid);
                    }
                } else {
                    if (identificacao.getDataInativacao().compareTo(entrada.getData()) == 0)
                        outrasIdentificacoes.add(wid);
                }
            }
        } else {
            identificacoes.add(new WrapperIdentificacao(-1L, item.getIdentificacaoPadrao(), item.getTipoIdentificacaoPadrao(), Boolean.TRUE));
            if (item.getIdentificacaoFazenda() != null && !item.getIdentificacaoFazenda().isEmpty())
                identificacoes.add(new WrapperIdentificacao(-1L, item.getIdentificacaoFazenda(), TipoIdentificacao.FAZENDA, Boolean.TRUE));
            if (item.getIdentificacaoEletronica() != null && !item.getIdentificacaoEletronica().isEmpty())
                identificacoes.add(new WrapperIdentificacao(-1L, item.getIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO, Boolean.TRUE));
        }
    }

    /**
     * Uses the dispatcher captured in doInBackground, held by a strong reference until the task
     * object is released.
     */
    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        dispatcher.dispatch("remover-item", "mapa", mapa);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
