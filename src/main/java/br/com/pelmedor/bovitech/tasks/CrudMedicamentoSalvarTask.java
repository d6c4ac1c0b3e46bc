/*
 * Saves one Medicamento through the DAO on a background thread and sends the result to a
 * Dispatcher on the UI thread as "action_salvar". Besides the success flag, the entity and an
 * error message on failure, the map records whether the entity was already persistent when the
 * task started. onPostExecute forwards the map under "extra_mapa", or drops it if the weakly held
 * dispatcher is gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>TÍTULO:</b> Task para salvar Medicamento.</p>
 *
 */
public class CrudMedicamentoSalvarTask extends AsyncTask<Medicamento, Void, Map<String, Object>> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudMedicamentoSalvarTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Medicamento... params) {
        //Declara os atributos.
        MedicamentoDao dao = SingletonCache.getInstance(MedicamentoDaoSugar.class);
        Map<String, Object> mapa = new HashMap<>();
        boolean sucesso = false;
        // Must be a non-null Medicamento. getPersistente is called on it outside the try, so a
        // null would throw before any result map is built.
        Medicamento entidade = params[0];
        // Read before salvar runs, so the map reports the state the entity arrived in rather than
        // its state after the save.
        boolean persistente = entidade.getPersistente();
        try {
            //Realiza a persistência.
            entidade = dao.salvar(entidade);
            sucesso = true;
        } catch (Exception e) {
            //Guarda o erro e reporta.
            mapa.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("salvar medicamento", e);
        }
        mapa.put("extra_sucesso", sucesso);
        // On failure this is the original argument, since the assignment from salvar never
        // completed.
        mapa.put("extra_entidade", entidade);
        // Written on both success and failure, unlike "extra_mensagem".
        mapa.put("extra_persistente", persistente);
        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> aMapa) {
        super.onPostExecute(aMapa);
        //Obtém a referência para o despachante.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        //Realiza o despache.
        dispatcher.dispatch("action_salvar", "extra_mapa", aMapa);
    }

}
