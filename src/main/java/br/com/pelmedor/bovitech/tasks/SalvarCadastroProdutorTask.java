/*
 * Saves a Produtor taken from the params[1] map and dispatches whether the save succeeded, the
 * Produtor, and whether it was already persistent before the save. The dispatcher comes in as
 * params[0] and is held strongly.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;

import java.util.HashMap;
import java.util.Map;

public class SalvarCadastroProdutorTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Set in doInBackground and used without a null check in onPostExecute.
     */
    private Dispatcher dispatcher;
    private ProdutorDao produtorDao;

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        produtorDao = new ProdutorDaoSugar();

        boolean salvou = false;

        this.dispatcher = (Dispatcher) params[0];
        final Map<String, Object> parametros = (Map<String, Object>) params[1];

        final Map<String, Object> resultado = new HashMap<>();

        Produtor produtor = (Produtor) parametros.get("produtor");

        // Captured before salvar so the receiver can tell a new producer from an existing one
        // after the save changes state.
        final boolean persistente = produtor.getPersistente();

        try {
            // On failure the variable keeps the unsaved input instance, which is what the result
            // then carries.
            produtor = produtorDao.salvar(produtor);

            salvou = true;
        } catch (Exception e) {
            resultado.put("error", e.getMessage());

            BioxCrashUtils.logException("salvar cadastro produtor", e);
        }

        resultado.put("salvou", salvou);
        resultado.put("produtor", produtor);
        resultado.put("persistente", persistente);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        this.dispatcher.dispatch("salvar", "mapa", resultado);
    }
}
