/*
 * Resolves an animal for consultation from an identification's id through the ear-tag DAO. It then
 * prefers the Animal held by that animal's stock record, and falls back to the looked-up animal
 * when there is none. The result is dispatched as "action_obter_animal_por_identificacao" if the
 * weakly held dispatcher is still alive. params must hold a Produtor, a Fazenda and a
 * WrapperIdentificacao at indexes 0 to 2, or the casts fail.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class ConsultaAnimalObterAnimalPorIdentificacaoTask extends AsyncTask<Object, Void, Animal> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ConsultaAnimalObterAnimalPorIdentificacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Animal doInBackground(Object ... params) {
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);

        Produtor produtor = (Produtor) params[0];
        Fazenda fazenda = (Fazenda) params[1];
        WrapperIdentificacao identificacao = (WrapperIdentificacao) params[2];

        Animal animal = brincoDao.obterAnimalPorIdentificacao(identificacao.getId());
        Estoque estoque = estoqueDao.obter("animal", animal);

        // With no stock record, the looked-up animal is returned as is, not replaced with a new
        // one.
        if(estoque == null) {
            return animal;
        }

        // When stock exists, the stock record's animal is sent rather than the ear-tag lookup
        // result.
        return estoque.getAnimal();
    }

    @Override
    protected void onPostExecute(Animal animal) {
        super.onPostExecute(animal);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_obter_animal_por_identificacao", "animal", animal);
    }
}
