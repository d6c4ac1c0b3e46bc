/*
 * Finds the animal that owns a given identification, then prefers the Animal instance held by that
 * animal's stock record when one exists. The result goes to a weakly held dispatcher.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class SaidaObterAnimalPorIdentificacaoTask extends AsyncTask<Object, Void, Animal> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public SaidaObterAnimalPorIdentificacaoTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Animal doInBackground(final Object... params) {
        final EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        final BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        // Only params[2] is read; it must be a WrapperIdentificacao whose id selects the
        // identification.
        final Animal animalPorIdentificacao
                    = brincoDao.obterAnimalPorIdentificacao(((WrapperIdentificacao)params[2]).getId());

        // Queries the stock by its "animal" field, matching the animal just found.
        final Estoque estoque = estoqueDao.obter("animal", animalPorIdentificacao);

        // With no stock record, the animal from the identification lookup is returned as is.
        if (estoque == null) return animalPorIdentificacao;

        return estoque.getAnimal();
    }

    @Override
    protected void onPostExecute(final Animal resultado) {
        super.onPostExecute(resultado);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) return;

        dispatcher.dispatch("action_obter_animal_por_identificacao", "animal", resultado);
    }
}
