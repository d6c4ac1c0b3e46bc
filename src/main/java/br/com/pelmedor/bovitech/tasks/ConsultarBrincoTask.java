/*
 * Finds an ear tag from a typed or scanned number in the background and dispatches it under
 * "consultar-brinco". The dispatcher comes in as the first argument and the number as the second.
 * The length of the number decides which of two lookups runs.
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

public class ConsultarBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {
    private BrincoDao brincoDao;
    private Dispatcher mDispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        this.brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        mDispatcher = (Dispatcher) params[0];
        final Map<String, Object> mapa = new HashMap<>();
        boolean consultarPorManejo = false;

        String numero = (String) params[1];

        // A 16-character number keeps characters 1 to 14, dropping the first and the last, and a
        // 15-character number keeps its first 14. Both are then searched as full numbers in the
        // current producer and farm. Any other length is searched unchanged as a management
        // number.
        if (numero.length() == 16) {
            numero = numero.substring(1, 15);
        } else if (numero.length() == 15) {
            numero = numero.substring(0,14);
        } else {
            consultarPorManejo = true;
        }

        final Brinco brinco = consultarPorManejo ? this.brincoDao.obterBrincoPorManejo(numero) : this.brincoDao.obterBrinco(Produtor.produtorCorrente, Fazenda.fazendaCorrente, numero);
        mapa.put("brinco", brinco);

        return mapa;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> mapa) {
        super.onPostExecute(mapa);
        this.mDispatcher.dispatch("consultar-brinco", "mapa", mapa);
    }
}
