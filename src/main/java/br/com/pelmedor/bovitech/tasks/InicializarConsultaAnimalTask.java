/*
 * Reads the current ParametroProdutivo in the background and delivers it on the UI thread. The
 * value goes into a map under "extra_parametro_produtivo" and is dispatched as action
 * "inicializar_consulta_animal" with key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InicializarConsultaAnimalTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarConsultaAnimalTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        ParametroProdutivoDao parametroProdutivoDao = SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);

        Map<String, Object> data = new HashMap<>();

        data.put("extra_parametro_produtivo", parametroProdutivoDao.obterParametroProdutivoCorrente());

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        // Nothing is dispatched if the dispatcher has been garbage-collected.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("inicializar_consulta_animal", "extra_mapa", data);
    }

}
