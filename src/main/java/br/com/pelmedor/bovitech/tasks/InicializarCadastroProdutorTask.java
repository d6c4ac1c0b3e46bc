/*
 * Loads, off the UI thread, the producer list and the current producer's farms with excluido = 0,
 * then hands both to the dispatcher under the "inicializarDefinicaoContexto" action.
 * doInBackground stores the dispatcher from params[0] in a field, so onPostExecute, which runs
 * after it, can use it. The result map carries the two lists under "produtores" and "fazendas".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarCadastroProdutorTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private ProdutorDao produtorDao;
    private FazendaDao fazendaDao;
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        this.produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        this.fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
        // params[0] must be the Dispatcher; it is kept in a field because onPostExecute receives
        // only the result map.
        this.dispatcher = (Dispatcher) params[0];

        Map<String, Object> retorno = new HashMap<>();

        List<Produtor> produtores = produtorDao.listar(null, null);
        // A null or empty result becomes a fresh empty list, so the "produtores" entry is never
        // null.
        if(produtores == null || produtores.isEmpty()){
            produtores = new ArrayList<>();
        }

        // Filters by the static current producer and excluido = 0; unlike the producers, this list
        // is stored exactly as returned, with no null check.
        List<Fazenda> fazendas = fazendaDao.listar(null, "produtor = ? and excluido = ?", Produtor.produtorCorrente,0);

        retorno.put("produtores", produtores);
        retorno.put("fazendas", fazendas);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        // Runs on the UI thread after doInBackground has finished, so the dispatcher field is
        // already set.
        dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", resultado);
    }
}
