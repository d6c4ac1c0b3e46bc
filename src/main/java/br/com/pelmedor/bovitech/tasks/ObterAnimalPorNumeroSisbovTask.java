/*
 * Looks up a stock entry by its SISBOV number in the background and dispatches it, wrapped in a
 * map under "entidade", with the action "obter-animal-por-numero". The producer and farm come from
 * the static Produtor.produtorCorrente and Fazenda.fazendaCorrente. They are read on the
 * background thread, so they must be set before execute is called.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterAnimalPorNumeroSisbovTask extends AsyncTask<String, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterAnimalPorNumeroSisbovTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(String... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();
        // Only the first argument is read, and executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String numeroSisbov = params[0];
        // A null lookup result is still stored, because HashMap accepts null values.
        mapa.put("entidade", getEstoqueDao().obterAnimalPorSisbov(Produtor.produtorCorrente, Fazenda.fazendaCorrente, numeroSisbov));

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("obter-animal-por-numero", "mapa", mapa);
    }

    /**
     * Resolves the DAO through SingletonCache each time it is called rather than keeping it in a
     * field.
     */
    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }
}
