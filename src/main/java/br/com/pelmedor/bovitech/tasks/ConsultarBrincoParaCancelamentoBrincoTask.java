/*
 * Looks up an ear tag by its full number, scoped to the current producer and farm, on a background
 * thread, and sends the result to a dispatcher under the event "consultar". The dispatcher is read
 * from the arguments in the background step and kept in a field, because AsyncTask only calls
 * onPostExecute afterwards, on the main thread.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

public class ConsultarBrincoParaCancelamentoBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        // The first argument must be the dispatcher and the second the number string.
        dispatcher = (Dispatcher) params[0];
        final Map<String, Object> mapa = new HashMap<>();
        // The number goes to the lookup unchanged, unlike ConsultarBrincoTask, which trims it
        // first.
        final String numero = (String) params[1];

        final Brinco brinco = brincoDao.obterBrinco(Produtor.produtorCorrente, Fazenda.fazendaCorrente, numero);
        mapa.put("brinco", brinco);

        return mapa;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> mapa) {
        super.onPostExecute(mapa);
        this.dispatcher.dispatch("consultar", "mapa", mapa);
    }
}
