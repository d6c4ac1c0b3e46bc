/*
 * Removes an ItemManejoCurral from a ManejoCurral in the background and dispatches the result
 * under "remover-item". When the in-memory removal succeeds, it collects the animal's active
 * identifications. For reidentified items it also finds the brincos matching the item's new
 * identification numbers at the manejo's producer and farm. It then deletes the item through
 * ManejoCurralDao. The dispatcher is held weakly, and the result is dropped if it is gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TODO: refatorar. RemoverItemDaSaidaTask, RemoverItemEntradaAbaResumoTask, RemoverItemEntradaTask,
 * RemoverItemManejoAbaResumoTask e RemoverItemManejoTask tem padrões (Templates) que podemos extrair de forma genérica.
 */
public class RemoverItemManejoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public RemoverItemManejoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... dados) {
        ManejoCurralDao manejoCurralDao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        // Starts false, so a missing manejo and a failed removal both report removido false and
        // skip every lookup and write.
        boolean removeu = false;

        // dados[0] must be a map with the ManejoCurral under "manejo" and the ItemManejoCurral
        // under "item".
        Map<String, Object> dadosItem = (Map<String, Object>) dados[0];

        Map<String, Object> mapa = new HashMap<>();

        ManejoCurral manejo = (ManejoCurral) dadosItem.get("manejo");
        ItemManejoCurral item = (ItemManejoCurral) dadosItem.get("item");

        if (manejo != null) {
            removeu = manejo.removeItens(item);
        }

        if (removeu && item != null) {
            List<WrapperIdentificacao> lista = new ArrayList<>();
            // Only ATIVO identifications are listed, read from the item's animal as it is, without
            // reloading it through a DAO.
            for (IdentificacaoAnimal identificacaoAnimal : item.getAnimal().getIdentificacoes()) {
                if (identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                    WrapperIdentificacao wrapperIdentificacao =
                            new WrapperIdentificacao(identificacaoAnimal.getIdentificacao().getId(),
                                                     identificacaoAnimal.getIdentificacao().getNumero(),
                                                     identificacaoAnimal.getIdentificacao().getTipo(),
                                                     Boolean.TRUE);
                    lista.add(wrapperIdentificacao);
                }
            }

            ArrayList<WrapperIdentificacao> identificacoesItemRemovido = new ArrayList<>();
            // Only reidentified items look up brincos for their new numbers; otherwise
            // identificacoesItemRemovido stays empty but is still put in the map.
            boolean reidentificado = item.getAnimalReidentificado();
            if (reidentificado) {

                if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoPadrao())) {
                    // obter yields a single brinco or null. Each new identification is added only
                    // when its brinco is found: the standard one with its own type, the electronic
                    // one and the farm one.
                    Brinco brinco = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", manejo.getProdutor(), manejo.getFazenda(), item.getNovaIdentificacaoPadrao(), item.getTipoNovaIdentificacaoPadrao());
                    if (brinco != null) {
                        identificacoesItemRemovido.add(new WrapperIdentificacao(brinco.getId(), brinco.getNumero(), brinco.getTipo(), Boolean.TRUE));
                    }
                }

                if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoEletronica())) {
                    Brinco brinco = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", manejo.getProdutor(), manejo.getFazenda(), item.getNovaIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO);
                    if (brinco != null) {
                        identificacoesItemRemovido.add(new WrapperIdentificacao(brinco.getId(), brinco.getNumero(), brinco.getTipo(), Boolean.TRUE));
                    }
                }

                if (!BioxTextUtils.isNullOrEmpty(item.getNovaIdentificacaoFazenda())) {
                    Brinco brinco = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", manejo.getProdutor(), manejo.getFazenda(), item.getNovaIdentificacaoFazenda(), TipoIdentificacao.FAZENDA);
                    if (brinco != null) {
                        identificacoesItemRemovido.add(new WrapperIdentificacao(brinco.getId(), brinco.getNumero(), brinco.getTipo(), Boolean.TRUE));
                    }
                }
            }

            // These three keys exist only after a successful removal, so receivers must check
            // removido before reading them.
            mapa.put("extra_lista_identificacao", lista);
            mapa.put("extra_reidentificacao", reidentificado);
            mapa.put("extra_identificacoes_item_removido", identificacoesItemRemovido);

            // The DAO delete comes last, after both lists have been built from the item.
            manejoCurralDao.removerItemManejo(item);
        }

        mapa.put("removido", removeu);
        // The manejo key is present only when a manejo was supplied.
        if (manejo != null) {
            mapa.put("manejo", manejo);
        }

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // Null means the dispatcher was collected, and the result is then discarded.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("remover-item", "mapa", mapa);
    }
}
