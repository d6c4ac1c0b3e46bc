/*
 * Writes a birth communication report off the main thread, for the Entrada under "entrada", into
 * the FileOutputStream under "pdf". The same input map is then returned and dispatched as
 * "gerar-comunicado-nascimento" under "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.view.report.ComunicadoNascimentoReport;
import br.com.pelmedor.bovitech.view.report.ComunicadoNascimentoReportImpl;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class GerarComunicadoNascimentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public GerarComunicadoNascimentoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        ComunicadoNascimentoReport report = new ComunicadoNascimentoReportImpl();
        // The report reads the same keys as the entry report, "entrada" and "pdf", but a different
        // report class renders it.
        Map<String, Object> parametros = (Map<String, Object>) params[0];
        report.gerarRelatorio((Entrada) parametros.get("entrada"), (FileOutputStream) parametros.get("pdf"));
        // Returning the input map lets the receiver find its own stream and entry again under the
        // original keys.
        return parametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        // If the dispatcher was collected while the task ran, the result is dropped without
        // dispatch.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;
        dispatcher.dispatch("gerar-comunicado-nascimento","mapa",result);
    }

}
