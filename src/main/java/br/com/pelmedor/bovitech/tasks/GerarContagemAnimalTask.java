/*
 * Writes an animal count report from the list under "extra_manejos" into the stream under "pdf".
 * The dispatcher arrives as execute parameter 0 and the map as parameter 1. The map is returned
 * unchanged and dispatched as "gerar-contagem-animal" under "extra_mapa", not under the "mapa" key
 * the other report tasks use.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.view.report.ContagemAnimalReport;
import br.com.pelmedor.bovitech.view.report.ContagemAnimalReportImpl;
import br.com.valriza.domain.util.SingletonCache;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class GerarContagemAnimalTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;
    private ContagemAnimalReport contagemAnimalReport;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        // Unlike the other report tasks, this one fetches its report implementation from
        // SingletonCache instead of creating a new one.
        this.contagemAnimalReport = SingletonCache.getInstance(ContagemAnimalReportImpl.class);
        this.dispatcher = (Dispatcher) params[0];
        Map<String, Object> parametros = (Map<String, Object>)  params[1];
        // Raw List cast: nothing here checks the element type before the list reaches the report.
        contagemAnimalReport.gerarRelatorio((List) parametros.get("extra_manejos"),(FileOutputStream) parametros.get("pdf"));
        return parametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object>  result) {
        super.onPostExecute(result);
        dispatcher.dispatch("gerar-contagem-animal", "extra_mapa", result );
    }
}
