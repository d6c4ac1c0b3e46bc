/*
 * Deletes one Medicamento through the DAO from SingletonCache on a background thread, then hands
 * the outcome to a Dispatcher on the UI thread as "action_excluir". doInBackground packs the
 * result into a map: "extra_sucesso" and "extra_entidade" always, and "extra_mensagem" only when
 * the delete throws. onPostExecute forwards that map under "extra_mapa". The dispatcher is held
 * weakly, so if it has been collected before the task ends, the result is dropped without notice.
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
 * <p><b>TÍTULO:</b> Task para excluir Medicamento.</p>
 *
 */
public class CrudMedicamentoExcluirTask extends AsyncTask<Medicamento, Void, Map<String, Object>> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudMedicamentoExcluirTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Map<String, Object> doInBackground(Medicamento... params) {
        //Declara os atributos.
        MedicamentoDao dao = SingletonCache.getInstance(MedicamentoDaoSugar.class);
        Map<String, Object> mapa = new HashMap<>();
        // Starts false and becomes true only once excluir returns without throwing.
        boolean sucesso = false;
        // Only the first argument is read, so execute must be given at least one Medicamento.
        Medicamento entidade = params[0];
        try {
            //Realiza a exclusão.
            entidade = dao.excluir(entidade);
            sucesso = true;
        } catch (Exception e) {
            //Guarda o erro e reporta.
            mapa.put("extra_mensagem", e.getMessage());
            BioxCrashUtils.logException("excluir medicamento", e);
        }
        mapa.put("extra_sucesso", sucesso);
        // After a failure this is still the object the caller passed in, because the assignment
        // inside the try never completed. After success it is whatever excluir returned.
        mapa.put("extra_entidade", entidade);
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
        dispatcher.dispatch("action_excluir", "extra_mapa", aMapa);
    }

}
