/*
 * Writes an exit communication report for the Saida under "saida" into the stream under "pdf". The
 * Boolean under "anexo-vii" picks one of two report implementations. The input map is returned
 * unchanged and dispatched as "gerar-comunicado-saida" under "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.view.report.ComunicadoSaidaAnexoVIIReportImpl;
import br.com.pelmedor.bovitech.view.report.ComunicadoSaidaReportImpl;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class GerarComunicadoSaidaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public GerarComunicadoSaidaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> parametros = (Map<String, Object>) params[0];
        // Unboxing into a primitive boolean means a missing "anexo-vii" key throws
        // NullPointerException, so callers must always set it.
        boolean anexoSete = (Boolean) parametros.get("anexo-vii");
        // true selects the Anexo VII report class, false the standard exit report; both receive
        // the same Saida and stream.
        if(anexoSete){
            ComunicadoSaidaAnexoVIIReportImpl report = new ComunicadoSaidaAnexoVIIReportImpl();
            report.gerarRelatorio((Saida) parametros.get("saida"), (FileOutputStream) parametros.get("pdf"));
        }else{
            ComunicadoSaidaReportImpl report = new ComunicadoSaidaReportImpl();
            report.gerarRelatorio((Saida) parametros.get("saida"), (FileOutputStream) parametros.get("pdf"));
        }
        return parametros;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        // If the dispatcher was collected while the task ran, no dispatch happens.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null)
            return;
        dispatcher.dispatch("gerar-comunicado-saida","mapa",result);
    }
}
