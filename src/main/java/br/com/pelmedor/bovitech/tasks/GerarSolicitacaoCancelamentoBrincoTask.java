/*
 * Renders a tag cancellation request to a PDF stream in the background and passes the input map
 * back to a dispatcher. The params must be the dispatcher and then a map with the
 * CancelamentoBrinco under "cancelamento-brinco" and the stream under "pdf".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.view.report.SolicitacaoCancelamentoBrincoReport;
import br.com.pelmedor.bovitech.view.report.SolicitacaoCancelamentoBrincoReportImpl;
import br.com.valriza.domain.util.SingletonCache;

import java.io.FileOutputStream;
import java.util.Map;

public class GerarSolicitacaoCancelamentoBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Assigned in doInBackground and used in onPostExecute, so it is set only after the background
     * step runs.
     */
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        SolicitacaoCancelamentoBrincoReport solicitacaoCancelamentoBrincoReport = SingletonCache.getInstance(SolicitacaoCancelamentoBrincoReportImpl.class);

        dispatcher = (Dispatcher) params[0];

        Map<String, Object> dados = (Map<String, Object>) params[1];
        solicitacaoCancelamentoBrincoReport.gerarRelatorio((CancelamentoBrinco) dados.get("cancelamento-brinco"), (FileOutputStream) dados.get("pdf"));

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        // The same map, stream included, is sent under the "mapa" key.
        dispatcher.dispatch("gerar-solicitacao-alteracao-animal", "mapa", stringObjectMap);
    }
}
