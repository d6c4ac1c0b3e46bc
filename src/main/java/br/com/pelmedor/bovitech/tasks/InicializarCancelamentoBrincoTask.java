/*
 * Prepares the ear-tag cancellation in the background. It reuses the current producer's and farm's
 * cancellation whose status is not FECHADO, or builds a new ABERTO one dated now. It also lists
 * the SISBOV tag numbers not yet among that cancellation's items. params must hold the Dispatcher
 * first, then two values that are passed through unchanged as "custom" and "numero-sisbov". The
 * result map goes to the dispatcher under "inicializar".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Status;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarCancelamentoBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        CancelamentoBrincoDao cancelamentoBrincoDao = SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        // Kept in a field because onPostExecute only receives the result map.
        this.dispatcher = (Dispatcher) params[0];

        Map<String, Object> retorno = new HashMap<>();

        // Any status other than FECHADO counts as still in progress, so an existing record for the
        // static current producer and farm is continued rather than a second one being started.
        CancelamentoBrinco cancelamento = cancelamentoBrincoDao.obter("produtor = ? and fazenda = ? and status != ?",  Produtor.produtorCorrente, Fazenda.fazendaCorrente, br.com.pelmedor.bovitech.domain.type.Status.FECHADO);
        // When none is found, a new cancellation is filled with the current farm and producer,
        // status ABERTO and the current date.
        if(cancelamento == null){
            cancelamento = cancelamentoBrincoDao.criar();

            cancelamento.setFazenda(Fazenda.fazendaCorrente);
            cancelamento.setProdutor(Produtor.produtorCorrente);
            cancelamento.setStatus(br.com.pelmedor.bovitech.domain.type.Status.ABERTO);
            cancelamento.setData(new Date());
        }

        // Each row map holds its tag number under "numero", and the loop flattens these into a
        // plain string list.
        List<Map<String, Object>> listas = brincoDao.listarNumeracaoSisbov();
        List<String> brincos = new ArrayList<>();
        for(Map<String, Object> map: listas){
            brincos.add((String) map.get("numero"));
        }

        // Tags already in the cancellation are dropped so they are not offered twice.
        // remove(Object) drops only the first match, so a number that appears twice in the rows
        // would still be listed once. Example: rows A, B, C plus an item for B leave A, C.
        for(ItemCancelamentoBrinco item: cancelamento.getItens()){
            if(brincos.contains(item.getBrinco().getNumero())){
                brincos.remove(item.getBrinco().getNumero());
            }
        }

        // params[1] and params[2] are copied into the map untouched for the receiver.
        retorno.put("custom", params[1]);
        retorno.put("numero-sisbov", params[2]);
        retorno.put("cancelamento-brinco", cancelamento);
        retorno.put("brincos", brincos);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        dispatcher.dispatch("inicializar", "mapa", resultado);
    }
}
