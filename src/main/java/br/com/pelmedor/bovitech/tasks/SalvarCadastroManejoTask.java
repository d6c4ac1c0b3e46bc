/*
 * Saves the ManejoCurral found under "manejo" in the params[0] map and dispatches the instance
 * returned by the DAO. The dispatcher is held weakly and skipped if it has been collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SalvarCadastroManejoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public SalvarCadastroManejoTask(final Dispatcher dispatcher){
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final ManejoCurralDao manejoCurralDao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);

        final Map<String, Object> parametros = (Map<String, Object>) params[0];

        final Map<String, Object> resultado = new HashMap<>();

        // The DAO's return value, not the input object, goes into the result; any exception is not
        // caught here.
        final ManejoCurral manejoCurral = manejoCurralDao.salvar((ManejoCurral)parametros.get("manejo"));

        resultado.put("manejo", manejoCurral);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher != null) {
            dispatcher.dispatch("salvar-cadastro", "mapa", resultado);
        }
    }
}
