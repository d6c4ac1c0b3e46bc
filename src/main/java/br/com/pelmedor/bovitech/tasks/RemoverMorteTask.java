/*
 * Deletes a death record in the background through the death DAO and dispatches a success flag,
 * plus the exception message on failure, to a weakly held dispatcher.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoverMorteTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public RemoverMorteTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);

        final Map<String, Object> resultado = new HashMap<>();
        
        boolean sucesso = false;

        // The input is a raw Map at params[0] holding the Morte under "extra_morte".
        final Morte morte = (Morte) ((Map) params[0]).get("extra_morte");

        try {

            final Morte morteMarcadaRemocao = morteDao.remover(morte);

            // Success is inferred from the returned Morte: a getPersistente() of false after
            // remover counts as removed.
            sucesso = !morteMarcadaRemocao.getPersistente();

        } catch (Exception e) {
            
            // getMessage() can be null, so the receiver may get a null error text alongside
            // sucesso false.
            resultado.put("extra_error_message", e.getMessage());

            BioxCrashUtils.logException("remover morte", e);
        }
        
        resultado.put("extra_sucesso", sucesso);

        return resultado;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher != null) {
            dispatcher.dispatch("action_remover", "extra_mapa", resultado);
        }
    }
}
