/*
 * Removes one item from a Saida in the background and reports the outcome to a Dispatcher on the
 * main thread. doInBackground branches on whether the item is an ItemSaida or an ItemRefugo. It
 * adjusts the Saida's in-memory counters, then persists the removal through SaidaDao, and gathers
 * the animal's identifications so they can be offered again. Every result travels in one map under
 * the "request_remover_item" request, and onPostExecute sends it only while the dispatcher is
 * still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoRefugoSaida;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * TODO: refatorar. RemoverItemDaSaidaTask, RemoverItemEntradaAbaResumoTask, RemoverItemEntradaTask,
 * RemoverItemManejoAbaResumoTask e RemoverItemManejoTask tem padrões (Templates) que podemos extrair de forma genérica.
 */

public class RemoverItemDaSaidaTask extends AsyncTask<Object, Void, Map<String, Object>> {
    /**
     * Held weakly so a pending task does not keep the dispatcher alive; onPostExecute checks for
     * null before dispatching.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public RemoverItemDaSaidaTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    /**
     * Expects params[1] to be an ItemSaida or an ItemRefugo and params[2] a ControleGta. Any other
     * Entidade in params[1] falls into the refugo branch and fails its cast. Whichever branch
     * runs, the map always carries the item, the removal flag, the Saida and the identification
     * list.
     */
    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> extras = new HashMap<>();
        // Overwritten by the result of removeItens or removeItensRefugo, which then gates every
        // counter change and database write.
        Boolean aBoolean = true;

        Entidade itemSaida = (Entidade) params[1];
        ControleGta controleGta = (ControleGta) params[2];
        ArrayList<WrapperIdentificacao> identificacoes = new ArrayList<>();

        Saida saida = null;
        if (itemSaida instanceof ItemSaida) {
            extras.put("extra_is_item_tipo_refugo", false);
            ItemSaida item = (ItemSaida) itemSaida;
            saida = item.getSaida();
            // Identifications are gathered before the item leaves the Saida, using the Saida's
            // date to decide which inactive ones qualify.
            disponibilizarIdentificacoesItemRemovido(saida, item.getAnimal(), identificacoes);

            // Removal from the in-memory collection comes first; when it returns false, no counter
            // changes and nothing is written.
            aBoolean = item.getSaida().removeItens(item);
            if (aBoolean) {
                // The removed animal no longer counts as boarded, so one is added back to the
                // amount still to board.
                item.getSaida().addTotalAEmbarcar(1);
                // The two loops rebuild controleGta. They first add each GTA's quantities per sex
                // and age band, then subtract one boarding for every item still in the Saida, by
                // the animal's sex and current age in months. The removed item is already gone
                // from getItens, so it is not subtracted.
                for (SaidaGta saidaGta : item.getSaida().getGtas()) {
                    controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.ZERO_DOZE, saidaGta.getMachoAte12());
                    controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.TREZE_VINTE_QUATRO, saidaGta.getMacho13A24());
                    controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.VINTE_CINCO_TRINTA_SEIS, saidaGta.getMacho25A36());
                    controleGta.addFaixa(Sexo.MACHO, FaixaEtaria.TRINTA_SETE_CENTO_VINTE, saidaGta.getMachoAcima36());

                    controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.ZERO_DOZE, saidaGta.getFemeaAte12());
                    controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.TREZE_VINTE_QUATRO, saidaGta.getFemea13A24());
                    controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.VINTE_CINCO_TRINTA_SEIS, saidaGta.getFemea25A36());
                    controleGta.addFaixa(Sexo.FEMEA, FaixaEtaria.TRINTA_SETE_CENTO_VINTE, saidaGta.getFemeaAcima36());
                }
                for (ItemSaida itemSaidaaAuxiliar : item.getSaida().getItens()) {
                    // Every sex other than MACHO is counted as FEMEA.
                    controleGta.subtrairEmbarque(itemSaidaaAuxiliar.getAnimal().getSexo().equals(Sexo.MACHO) ? Sexo.MACHO : Sexo.FEMEA, itemSaidaaAuxiliar.getAnimal().getIdadeAtualEmMeses());
                }
                // The Saida keeps a separate count of boarded isCotaHilton animals, decremented
                // alongside the removal.
                if (item.getAnimal().isCotaHilton()) {
                    item.getSaida().setQtdeCotaHiltonEmbarcados(item.getSaida().getQtdeCotaHiltonEmbarcados() - 1);
                }
                // The Saida returned by the DAO replaces the local one, so the map carries the
                // persisted state.
                saida = getSaidaDao().removerItemSaida(item).getSaida();
            }
            // Only this branch returns the updated controleGta; in the refugo branch the key is
            // absent.
            extras.put("extra_controle_gta", controleGta);
        } else {
            extras.put("extra_is_item_tipo_refugo", true);
            ItemRefugo item = (ItemRefugo) itemSaida;
            saida = item.getSaida();

            disponibilizarIdentificacoesItemRemovido(saida, item.getAnimal(), identificacoes);

            // Refugo items live in their own collection with per-type counters. Only the counter
            // matching the item's TipoRefugoSaida is decremented, and any other type changes no
            // counter.
            aBoolean = item.getSaida().removeItensRefugo(item);
            if (aBoolean) {
                if (item.getTipo().equals(TipoRefugoSaida.CARENCIA)) {
                    item.getSaida().setQtdeCarencias(item.getSaida().getQtdeCarencias() - 1);
                } else if (item.getTipo().equals(TipoRefugoSaida.NOVENTENA_QUARENTENA)) {
                    item.getSaida().setQtdeNoventenaQuarentena(item.getSaida().getQtdeNoventenaQuarentena() - 1);
                } else if (item.getTipo().equals(TipoRefugoSaida.SEXO_TROCADO)) {
                    item.getSaida().setQtdeSexoTrocado(item.getSaida().getQtdeSexoTrocado() - 1);
                } else if (item.getTipo().equals(TipoRefugoSaida.COTA_HILTON)) {
                    item.getSaida().setQtdeCotaHiltonRefugados(item.getSaida().getQtdeCotaHiltonRefugados() - 1);
                }

                ParametroProdutivo parametroProdutivoCorrente = ParametroProdutivo.parametroProdutivoCorrente;

                // A null realizaApartacao counts as false, so no weight or extra_sem_acabamento
                // entry is added.
                if (item.getSaida().getRealizaApartacao() != null && item.getSaida().getRealizaApartacao()) {
                    // A recorded weight is reused as is. Only when none exists is it evolved to
                    // today's date from the current ParametroProdutivo.
                    Peso pesoEvoluido = item.getPeso() == null
                            ? getAnimalDao().evoluirPeso(parametroProdutivoCorrente, item.getAnimal(), LocalDate.now().toDate(), true, null, null)
                            : new Peso(item.getPeso());
                    extras.put("extra_peso_evoluido", pesoEvoluido);
                    // extra_sem_acabamento is true whenever the item's refugo differs from the
                    // Saida's own refugo.
                    if (item.getRefugo().equals(item.getSaida().getRefugo())) {
                        extras.put("extra_sem_acabamento", false);
                    } else {
                        extras.put("extra_sem_acabamento", true);
                    }
                }
                saida = getSaidaDao().removerItemRefugo(item).getSaida();
            }
        }
        extras.put("extra_item_saida", itemSaida);
        extras.put("extra_boolean", aBoolean);
        extras.put("extra_SAIDA", saida);
        extras.put("extra_identificacoes", identificacoes);
        return extras;
    }

    /**
     * Runs on the main thread; if the dispatcher has been collected, the result is dropped without
     * notice.
     */
    @Override
    protected void onPostExecute(Map<String, Object> extras) {
        super.onPostExecute(extras);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher != null) {
            dispatcher.dispatch("request_remover_item", "extra_mapa", extras);
        }
    }

    /**
     * Reloads the animal by id so its identifications come from the DAO rather than the passed
     * instance. Active identifications are always offered. Inactive ones are offered only when
     * their inactivation date compares equal to the Saida's date. Each wrapper carries the
     * IdentificacaoAnimal id.
     */
    private void disponibilizarIdentificacoesItemRemovido(Saida saida, Animal animal, ArrayList<WrapperIdentificacao> identificacoes) {

        Animal animalRecuperado = getAnimalDao().obterPorId(animal.getId());

        for (IdentificacaoAnimal identificacao : animalRecuperado.getIdentificacoes()) {
            WrapperIdentificacao wid = new WrapperIdentificacao(identificacao.getId(), identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao().getTipo(), Boolean.TRUE);
            if (identificacao.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
                identificacoes.add(wid);
            } else {
                if (identificacao.getDataInativacao().compareTo(saida.getData()) == 0)
                    identificacoes.add(wid);
            }
        }
    }

    /**
     * Both DAOs are fetched from SingletonCache on every call, so the task keeps no DAO state of
     * its own.
     */
    private SaidaDao getSaidaDao() {
        return SingletonCache.getInstance(SaidaDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
