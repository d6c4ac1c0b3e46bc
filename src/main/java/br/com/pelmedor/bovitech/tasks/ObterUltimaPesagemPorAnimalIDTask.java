/*
 * Reads the most recent weighing of one animal in the background and reports it to a Dispatcher.
 * doInBackground loads the animal by the "extra_animal_id" entry of a Map argument and asks it for
 * its latest weighing. onPostExecute dispatches the result under
 * "action_obter_ultima_pesagem_por_animal_id" with key "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterUltimaPesagemPorAnimalIDTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUltimaPesagemPorAnimalIDTask(final Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {

        final Map<String, Object> resultMap = new HashMap<>();

        final Map<String, Object> bundle = (Map<String, Object>) params[0];

        // Starts false and becomes true only after the whole lookup chain returns, so any
        // exception leaves it false.
        boolean sucesso = false;

        final Long animalId = (Long) bundle.get("extra_animal_id");

        AnimalPesagem animalPesagem;

        try {

            // The weighing comes from the animal object itself. Any exception in this chain is
            // caught and becomes a null weighing plus an error message.
            animalPesagem = this.getAnimalDao().obterPorId(animalId).obterUltimaPesagem();

            sucesso = true;
        } catch (Exception e) {

            resultMap.put("extra_error_message", "Falha ao obter ultima pesagem animal");

            BioxCrashUtils.logException("obter ultima pesagem", e);

            animalPesagem = null;
        }

        // Both keys are written on every path, so on failure "extra_animal_pesagem" is present
        // with a null value. This task uses "sucesso", not "extra_sucesso".
        resultMap.put("sucesso", sucesso);
        resultMap.put("extra_animal_pesagem", animalPesagem);

        return resultMap;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> result) {

        super.onPostExecute(result);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) {

            return;
        }

        dispatcher.dispatch("action_obter_ultima_pesagem_por_animal_id", "mapa", result);
    }



    private AnimalDao getAnimalDao() {

        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
