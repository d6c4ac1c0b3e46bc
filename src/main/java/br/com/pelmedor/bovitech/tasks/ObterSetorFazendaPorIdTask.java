/*
 * Loads one farm sector by id off the UI thread and hands the outcome to a Dispatcher as a map.
 * doInBackground queries the sector DAO and builds either a success map with the sector under
 * "extra_setor_fazenda" or a failure map with an error message. onPostExecute then dispatches that
 * map under "obter_setor_fazenda" with key "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDao;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterSetorFazendaPorIdTask extends AsyncTask<Long, Void, Map<String, Object>> {

    /**
     * Held weakly so a running task does not keep the dispatcher alive; once the dispatcher is
     * collected, the result is silently dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterSetorFazendaPorIdTask(final Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Long... params) {

        final Map<String, Object> resultMap = new HashMap<>();

        // Unboxed outside the try, so a null or absent id throws out of doInBackground rather than
        // yielding a failure map.
        final long id = params[0];

        try {

            final SetorFazenda fazenda = this.getSetorFazendaDao().obterPorId(id);

            resultMap.put("sucesso", Boolean.TRUE);
            resultMap.put("extra_setor_fazenda", fazenda);
        } catch (final Exception exception) {

            BioxCrashUtils.logException("get setor fazenda by id", exception);

            resultMap.put("sucesso", Boolean.FALSE);
            resultMap.put("extra_error_message", "Erro ao obter setor fazenda");
        }

        return resultMap;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> result) {

        super.onPostExecute(result);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) {

            return;
        }

        dispatcher.dispatch("obter_setor_fazenda", "mapa", result);
    }

    private SetorFazendaDao getSetorFazendaDao() {

        return SingletonCache.getInstance(SetorFazendaDaoSugar.class);
    }
}
