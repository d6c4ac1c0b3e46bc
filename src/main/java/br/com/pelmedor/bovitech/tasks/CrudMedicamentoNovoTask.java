package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

/**
 * <p><b>TÍTULO:</b> Task para novo Medicamento.</p>
 *
 */
public class CrudMedicamentoNovoTask extends AsyncTask<Void, Void, Medicamento> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudMedicamentoNovoTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Medicamento doInBackground(Void... params) {
        //Obtém o Dao e retorna o novo medicamento criado.
        return ((MedicamentoDao) SingletonCache.getInstance(MedicamentoDaoSugar.class)).criar();
    }

    /**
     * Unlike the map-based tasks, this sends the entity itself under "extra_entidade". There is no
     * catch, so an exception from criar never reaches this method.
     */
    @Override
    protected void onPostExecute(Medicamento aMedicamento) {
        super.onPostExecute(aMedicamento);
        //Obtém a referência para o despachante.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // The dispatcher is held weakly, so a collected dispatcher drops the new entity.
        if (dispatcher == null) {
            return;
        }
        //Realiza o despache.
        dispatcher.dispatch("action_novo", "extra_entidade", aMedicamento);
    }

}
