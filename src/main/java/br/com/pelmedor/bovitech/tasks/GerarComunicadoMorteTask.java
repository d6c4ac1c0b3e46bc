/*
 * Writes a death communication report for a single Morte into a caller-supplied FileOutputStream.
 * Unlike the other report tasks here, the dispatcher arrives as execute parameter 0 and the map as
 * parameter 1. The map, with keys "morte" and "pdf", is returned unchanged and dispatched as
 * "gerar-comunicado-morte".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.view.report.ComunicadoMorteReport;
import br.com.pelmedor.bovitech.view.report.ComunicadoMorteReportImpl;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GerarComunicadoMorteTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Strong reference set inside doInBackground; onPostExecute depends on it, so execute must be
     * called with the dispatcher first.
     */
    private Dispatcher dispatcher;
    private ComunicadoMorteReport comunicadoMorteReport;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        this.comunicadoMorteReport = new ComunicadoMorteReportImpl();
        this.dispatcher = (Dispatcher) params[0];
        Map<String, Object> parametros = (Map<String, Object>)  params[1];
        List<Morte> mortes = new ArrayList<>();
        // The report takes a list, so the single death is wrapped in one; a missing "morte"
        // becomes a null element.
        mortes.add( (Morte)parametros.get("morte"));
        comunicadoMorteReport.gerarRelatorio(mortes, (FileOutputStream) parametros.get("pdf"));
        return parametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object>  result) {
        super.onPostExecute(result);
        dispatcher.dispatch("gerar-comunicado-morte", "mapa", result);
    }
}
