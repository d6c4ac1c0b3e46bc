/*
 * Loads one animal by its ID on a background thread and hands it, wrapped in a map under entidade,
 * to the dispatcher on the main thread.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterAnimalPorIdTask extends AsyncTask<Long, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterAnimalPorIdTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Long... longs) {
        Map<String, Object> mapa = new HashMap<>();

        // Only the first Long is read; any further arguments are ignored.
        Long animalId = longs[0];

        // There is no try/catch here, so an exception from obterPorId is not turned into a result
        // map; whatever the DAO returns is stored as is.
        Animal animal = getAnimalDao().obterPorId(animalId);

        mapa.put("entidade", animal);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // Listeners must match these exact hyphenated action and key strings, which differ in
        // style from the other tasks.
        dispatcher.dispatch("obter-animal-por-id", "mapa", result);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
