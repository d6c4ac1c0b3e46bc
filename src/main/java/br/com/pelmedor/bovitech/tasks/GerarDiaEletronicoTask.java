/*
 * Generates an electronic-day PDF report off the main thread and hands the same input map back to
 * the dispatcher once done. The caller passes one map holding the record under "dia-eletronico",
 * two flags and an open output stream under "pdf". The report writes into that stream, and
 * onPostExecute dispatches the map as "gerar-dia-eletronico".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.view.report.DiaEletronicoAnimalReport;
import br.com.pelmedor.bovitech.view.report.DiaEletronicoAnimalReportImpl;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class GerarDiaEletronicoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so a pending task does not keep the dispatcher alive; the result is dropped if
     * the dispatcher has been collected.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public GerarDiaEletronicoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        DiaEletronicoAnimalReport diaEletronicoAnimalReport = new DiaEletronicoAnimalReportImpl();

        Map<String, Object> dados = (Map<String, Object>) params[0];

        // Both flag casts unbox, so both keys must hold Boolean values or this throws.
        diaEletronicoAnimalReport.gerarRelatorio((Saida) dados.get("dia-eletronico"), (boolean) dados.get("cota-hilton"), (boolean) dados.get("nao-liberados"), (FileOutputStream) dados.get("pdf"));

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if(dispatcher == null) return;
        dispatcher.dispatch("gerar-dia-eletronico", "mapa", stringObjectMap);
    }
}
