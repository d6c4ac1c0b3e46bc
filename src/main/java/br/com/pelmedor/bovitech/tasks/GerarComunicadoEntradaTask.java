/*
 * Writes an entry communication report off the main thread, for the Entrada under "entrada", into
 * the FileOutputStream under "pdf". It then hands the same input map back to the dispatcher as
 * "gerar-comunicado-entrada" under "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.view.report.ComunicadoEntradaReport;
import br.com.pelmedor.bovitech.view.report.ComunicadoEntradaReportImpl;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class GerarComunicadoEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public GerarComunicadoEntradaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        ComunicadoEntradaReport report = new ComunicadoEntradaReportImpl();
        // Unchecked cast of the single execute parameter; a missing "entrada" or "pdf" key reaches
        // gerarRelatorio as null.
        Map<String, Object> parametros = (Map<String, Object>) params[0];
        report.gerarRelatorio((Entrada) parametros.get("entrada"), (FileOutputStream) parametros.get("pdf"));
        // The input map itself is returned, so the receiver gets back the same entry and stream it
        // supplied.
        return parametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        // If the dispatcher was collected while the report was being written, no dispatch happens.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;
        dispatcher.dispatch("gerar-comunicado-entrada","mapa",result);
    }

}
