/*
 * Writes a re-identification communication report for the ManejoCurral under "reidentificacao"
 * into the stream under "pdf". The dispatcher arrives as execute parameter 0 and the map as
 * parameter 1, and the map is returned unchanged and dispatched as
 * "gerar-comunicado-reidentificacao".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.view.report.ComunicadoReidentificacaoReport;
import br.com.pelmedor.bovitech.view.report.ComunicadoReidentificacaoReportImpl;

import java.io.FileOutputStream;
import java.util.Map;

public class GerarComunicadoReidentificacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    private ComunicadoReidentificacaoReport comunicadoReidentificacaoReport;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        this.comunicadoReidentificacaoReport = new ComunicadoReidentificacaoReportImpl();
        // The execute call must pass the dispatcher first and the map second; swapping them throws
        // ClassCastException here.
        this.dispatcher = (Dispatcher) params[0];
        Map<String, Object> parametros = (Map<String, Object>)  params[1];
        comunicadoReidentificacaoReport.gerarRelatorio((ManejoCurral) parametros.get("reidentificacao"), (FileOutputStream) parametros.get("pdf"));
        return parametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object>  result) {
        super.onPostExecute(result);
        // There is no null check: this uses the dispatcher stored during doInBackground, held by a
        // strong reference.
        dispatcher.dispatch("gerar-comunicado-reidentificacao", "mapa", result);
    }
}
