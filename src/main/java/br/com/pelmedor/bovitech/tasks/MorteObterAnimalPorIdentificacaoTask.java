/*
 * Finds the animal that matches an identification in the background and dispatches it on the main
 * thread. Arguments arrive by position as producer, farm and identification wrapper. A known
 * identification ID is looked up directly; otherwise the death DAO searches by producer, farm,
 * identification type and number. SugarRecord's graph depth is lowered to 1 for the lookup and
 * restored afterwards, and when nothing is found a newly created animal is returned instead.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimalDao;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;

public class MorteObterAnimalPorIdentificacaoTask extends AsyncTask<Object, Void, Animal> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public MorteObterAnimalPorIdentificacaoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Animal doInBackground(Object... objects) {

        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);
        IdentificacaoAnimalDao identificacaoAnimalDao = SingletonCache.getInstance(IdentificacaoAnimalDaoSugar.class);

        Produtor produtor = (Produtor) objects[0];
        Fazenda fazenda = (Fazenda) objects[1];
        WrapperIdentificacao wrapperIdentificacao = (WrapperIdentificacao) objects[2];

        // limita a profundidade do grafo carregado durante a consulta
        int profundidade = SugarRecord.objGraphDepth;
        // objGraphDepth is a static field, so the lowered value applies to every SugarRecord load
        // until the finally block restores the saved value.
        SugarRecord.objGraphDepth = 1;

        Animal animal;
        try {
            IdentificacaoAnimal identificacaoAnimal;
            // A null ID skips the direct lookup; an ID whose record is not found also falls
            // through to the search by type and number.
            if (wrapperIdentificacao.getId() != null)
                identificacaoAnimal = identificacaoAnimalDao.obterPorId(wrapperIdentificacao.getId());
            else
                identificacaoAnimal = null;

            if(identificacaoAnimal != null)
                animal = identificacaoAnimal.getAnimal();
            else
                animal = morteDao.obterAnimalPorIdentificacao(produtor, fazenda, wrapperIdentificacao.getTipo(), wrapperIdentificacao.getNumero());
        } finally {
            // Restored in finally so that an exception from either lookup does not leave the
            // global depth at 1.
            SugarRecord.objGraphDepth = profundidade;
        }

        // With this fallback, the dispatched value is the DAO's newly created animal rather than
        // null when no match exists, e.g. for a number with no record.
        return animal != null ? animal : animalDao.criar();
    }

    @Override
    protected void onPostExecute(Animal result) {
        super.onPostExecute(result);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // Sent directly under the key animal, not wrapped in a result map as in the manejo tasks.
        dispatcher.dispatch("action_obter_animal_por_identificacao", "animal", result);
    }
}
