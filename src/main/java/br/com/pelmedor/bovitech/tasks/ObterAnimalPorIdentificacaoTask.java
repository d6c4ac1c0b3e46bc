/*
 * Looks up an active animal in the background by producer, farm and identification type and
 * number, then hands it to a dispatcher on the UI thread. The caller passes three positional
 * arguments to execute: the Produtor, the Fazenda and the WrapperIdentificacao, in that order. If
 * the found animal has no stock record, a newly created animal is returned in its place. The
 * dispatcher is held only weakly, so a finished task does not keep it alive, and the result is
 * dropped once it has been collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;

public class ObterAnimalPorIdentificacaoTask extends AsyncTask<Object, Void, Animal> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterAnimalPorIdentificacaoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Animal doInBackground(Object... objects) {
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        Produtor produtor = (Produtor)objects[0];
        Fazenda fazenda = (Fazenda)objects[1];
        WrapperIdentificacao identificacao = (WrapperIdentificacao)objects[2];
        // objGraphDepth is a static shared by every Sugar query, so the current value is saved
        // here and restored afterwards.
        int profundidadeAnterior = SugarRecord.objGraphDepth;
        Animal animal;
        try {
            // Limits the object graph loaded for this one lookup to depth 1.
            SugarRecord.objGraphDepth = 1;
            animal = animalDao.obterAnimalPorIdentificacao(produtor, fazenda,
                    identificacao.getTipo(), StatusIdentificacaoAnimal.ATIVO, identificacao.getNumero());
        } finally {
            // Runs in finally so that an exception in the lookup cannot leave every later query in
            // the app at depth 1.
            SugarRecord.objGraphDepth = profundidadeAnterior;
        }
        // Runs after the depth is restored, so the stock query loads with the caller's usual
        // depth.
        Estoque estoque = estoqueDao.obter("animal", animal);
        // With no stock record for the animal, a fresh instance from criar() is dispatched instead
        // of the found one.
        if (estoque == null) {
            animal = animalDao.criar();
        }
        return animal;
    }

    @Override
    protected void onPostExecute(Animal animal) {
        super.onPostExecute(animal);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_obter_animal_por_identificacao", "animal", animal);
    }

}
