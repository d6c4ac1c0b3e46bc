/*
 * Reverses one Entrada, the first parameter, through EntradaDao.estornar off the main thread and
 * reports the outcome to the weakly held dispatcher as "estornar" with key "mapa". Every returned
 * map carries "estornado" and "entrada", plus "mensagem" whenever the reversal failed.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EstornarEntradaTask extends AsyncTask<Entrada, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public EstornarEntradaTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Entrada... params) {

        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);

        Map<String, Object> retorno = new HashMap<>();
        Entrada entrada = params[0];

        try {
            // entrada is replaced by the DAO's result only on success; after any exception the
            // original parameter is what gets returned.
            entrada = entradaDao.estornar(entrada);

            retorno.put("estornado", true);
        } catch (EntidadeDaoSugar.RetornoDuplicadoException e) {
            // A duplicate-return exception gets its own message and is not logged.
            retorno.put("estornado", false);
            retorno.put("mensagem", "Entrada com animais duplicados.");

        } catch (Exception excecao) {
            // Any other exception is logged before the generic message is set.
            BioxCrashUtils.logException("EstornarEntradaTask", excecao);
            retorno.put("estornado", false);
            retorno.put("mensagem", "Entrada não pode ser estornada.");
        }

        retorno.put("entrada", entrada);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("estornar", "mapa", retorno);
    }
}
