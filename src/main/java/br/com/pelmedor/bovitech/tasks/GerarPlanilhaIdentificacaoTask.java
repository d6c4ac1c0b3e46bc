/*
 * Writes a PDF of identification sheets in the background and reports back through a dispatcher.
 * The execution params must be the dispatcher first and the data map second. The map's "planilhas"
 * list and "pdf" stream feed the report, and the unchanged map is dispatched as
 * "gerar-planilha-identificacao".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.view.report.PlanilhaIdentificacaoReport;
import br.com.pelmedor.bovitech.view.report.PlanilhaIdentificacaoReportImpl;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class GerarPlanilhaIdentificacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {


    private PlanilhaIdentificacaoReport planilhaIdentificacaoReport;
    /**
     * Set in doInBackground and read in onPostExecute, so it is only non-null once the background
     * step has run.
     */
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        planilhaIdentificacaoReport = new PlanilhaIdentificacaoReportImpl();

        dispatcher = (Dispatcher) params[0];

        Map<String, Object> dados = (Map<String, Object>) params[1];

        planilhaIdentificacaoReport.gerarRelatorio((List<PlanilhaIdentificacao>) dados.get("planilhas"), (FileOutputStream) dados.get("pdf"));

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        dispatcher.dispatch("gerar-planilha-identificacao", "mapa", stringObjectMap);
    }
}
