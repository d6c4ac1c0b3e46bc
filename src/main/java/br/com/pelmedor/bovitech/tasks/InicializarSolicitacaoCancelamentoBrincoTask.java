/*
 * Loads, on a background thread, the eartag cancellations with status FECHADO for the current
 * producer and farm and dispatches them under the cancelamentos-brincos key. The DAO is built
 * directly rather than taken from SingletonCache. The dispatcher comes from the first execute
 * argument, so execute must receive it.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;

import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarSolicitacaoCancelamentoBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private CancelamentoBrincoDao cancelamentoBrincoDao;
    /**
     * Assigned in doInBackground before any query, so it is set by the time onPostExecute reads
     * it.
     */
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        cancelamentoBrincoDao = new CancelamentoBrincoDaoSugar();
        dispatcher = (Dispatcher) params[0];

        Map<String, Object> mapaObjetos = new HashMap<>();

        // Captured before the try so the finally block can restore the shared depth whatever the
        // query does.
        int deep = SugarRecord.objGraphDepth;
        List<CancelamentoBrinco> cancelamentoBrincos;
        try {
            SugarRecord.objGraphDepth = 2;
            // Fully qualified: the simple name Status resolves to AsyncTask.Status here
            cancelamentoBrincos = cancelamentoBrincoDao.listar(null, "status = ? and produtor = ? and fazenda = ?",
                    br.com.pelmedor.bovitech.domain.type.Status.FECHADO, Produtor.produtorCorrente, Fazenda.fazendaCorrente);
        } finally {
            SugarRecord.objGraphDepth = deep;
        }
        mapaObjetos.put("cancelamentos-brincos", cancelamentoBrincos);

        return mapaObjetos;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        // The event name and the mapa key are what the receiver must match to read the list.
        this.dispatcher.dispatch("inicializar-solicitacao-cancelamento-brinco", "mapa", stringObjectMap);
    }
}
