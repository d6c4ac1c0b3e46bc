/*
 * Loads a user by email on a background thread and dispatches the result as obter-usuario.
 * params[0] is the value matched against the email field. params[1] is carried through unchanged
 * under auto, so the receiver gets both the user and the flag the caller passed in.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterUsuarioTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUsuarioTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        Map<String, Object> resultado = new HashMap<String, Object>();
        // Callers must pass both the email and the flag. With fewer than two parameters, the read
        // of params[1] throws ArrayIndexOutOfBoundsException.
        resultado.put("usuario", getUsuarioDao().obter("email", params[0]));
        resultado.put("auto", params[1]);
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> params) {
        super.onPostExecute(params);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("obter-usuario", "mapa", params);
    }

    private UsuarioDao getUsuarioDao() {
        return SingletonCache.getInstance(UsuarioDaoSugar.class);
    }

}
