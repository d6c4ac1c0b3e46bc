/*
 * Removes one item from a death record on a background thread and reports the outcome on the UI
 * thread. doInBackground first gathers the removed animal's relevant identifications into
 * wrappers, then detaches the item from its Morte, and deletes it through the death DAO only when
 * that detach succeeds. The result map always carries the success flag, the Morte, the item and
 * the gathered identifications. onPostExecute dispatches the map only while the dispatcher can
 * still be reached through its weak reference.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemoverItemMorteTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so a pending task does not keep the dispatcher alive; if it has been collected,
     * the result is silently dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public RemoverItemMorteTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);
        final Map<String, Object> resultado = new HashMap<>();

        boolean sucesso = false;

        // params[0] must be an ItemMorte; this cast sits outside the try, so a wrong type fails
        // the whole task instead of producing sucesso false.
        final ItemMorte itemMorte = (ItemMorte) params[0];

        final Morte morte = itemMorte.getMorte();

        final ArrayList<WrapperIdentificacao> identificacoes = new ArrayList<>();

        try {

            // Runs before the item is detached; if it throws, removal is skipped entirely and
            // sucesso stays false.
            this.disponibilizarIdentificacoesItemRemovido(morte, itemMorte.getAnimal(), identificacoes);

            final boolean removeuItens = morte.removeItens(itemMorte);

            // The stored item is deleted only when the in-memory removal returned true, so a false
            // result leaves the database untouched.
            if (removeuItens) {
                morteDao.removerItemMorte(itemMorte);
            }

            sucesso = removeuItens;

        } catch (Exception e) {
            BioxCrashUtils.logException("remover item morte", e);
        }

        // All four entries are put even after an exception, so the receiver always finds them;
        // identificacoes may be partial if the failure happened midway through the loop.
        resultado.put("extra_boolean", sucesso);
        resultado.put("extra_MORTE", morte);
        resultado.put("extra_item_morte", itemMorte);
        resultado.put("extra_identificacoes", identificacoes);

        return resultado;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher != null) {
            dispatcher.dispatch("request_remover_item", "extra_mapa", resultado);
        }
    }

    /**
     * Adds a wrapper, flagged Boolean.TRUE, for each identification of the freshly loaded animal
     * that is either active and of type SISBOV or BERRANTE, or inactive with an inactivation date
     * exactly equal to the death date. For example, an inactive identification inactivated on the
     * death date is kept, while an active one of any other type is skipped.
     */
    private void disponibilizarIdentificacoesItemRemovido(final Morte morte,
                                                          final Animal animal,
                                                          final ArrayList<WrapperIdentificacao> identificacoes) {

        // Recarrega o animal do banco para obter as identificações atuais.
        Animal animalIdentificado = getAnimalDao().obterPorId(animal.getId());

        for (IdentificacaoAnimal identAnimal : animalIdentificado.getIdentificacoes()) {

            final WrapperIdentificacao wrapperIdentificacao
                    = new WrapperIdentificacao(identAnimal.getId(),
                                               identAnimal.getIdentificacao().getNumero(),
                                               identAnimal.getIdentificacao().getTipo(),
                                               Boolean.TRUE);

            if (identAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {

                if (identAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.SISBOV) == 0 ||
                        identAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.BERRANTE) == 0) {

                    identificacoes.add(wrapperIdentificacao);
                }

            } else {
                // A null inactivation date throws NullPointerException here, which the caller's
                // catch turns into sucesso false.
                if (identAnimal.getDataInativacao().compareTo(morte.getData()) == 0) {
                    identificacoes.add(wrapperIdentificacao);
                }
            }

        }
    }

    /**
     * Looked up from SingletonCache on every call rather than stored in a field.
     */
    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
