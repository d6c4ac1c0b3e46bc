/*
 * Finalizes a supplementation off the main thread. doInBackground takes the Suplementacao from the
 * input map, calls SuplementacaoDao.finalizar with SugarRecord.objGraphDepth set to 0, and then
 * puts the previous depth back. It returns the DAO's result under "extra_suplementacao", and
 * onPostExecute sends that map as "finalizarSuplementacao" under "extra_mapa". getProductsName
 * turns supplementation items into a sorted, comma-separated string of product names, one per
 * distinct product id.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FinalizarSuplementacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public FinalizarSuplementacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();

        Map<String, Object> recebidos = (Map<String, Object>) params[0];

        Suplementacao suplementacao = (Suplementacao) recebidos.get("extra_suplementacao");

        // The depth is static and shared with other tasks, for example EstornoSaidaIniciarTask,
        // which sets it to 2. The finally block puts the saved value back even if finalizar
        // throws.
        int depthBkp = SugarRecord.objGraphDepth;

        try {

            SugarRecord.objGraphDepth = 0;
            suplementacao = getSuplementacaoDao().finalizar(suplementacao);

        } finally {
            SugarRecord.objGraphDepth = depthBkp;
        }

        mapa.put("extra_suplementacao", suplementacao);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("finalizarSuplementacao", "extra_mapa", resultado);
    }

    /**
     * Names are de-duplicated by product id, not by name. For example, items with products
     * (1,"Sal"), (2,"Milho") and (1,"Sal") give {Sal, Milho}, which becomes "Milho, Sal". Two ids
     * that share a name would list that name twice. An empty list gives "", and an item with a
     * null product or id throws NullPointerException.
     */
    private String getProductsName(List<ItemSuplementacao> data) {

        Map<String, String> map = new HashMap<>();
        for (ItemSuplementacao item : data) {
            map.put(item.getProduto().getId().toString(), item.getProduto().getNome());
        }

        List<String> items = new ArrayList<>(map.values());

        // Natural String order, which is case-sensitive, so for example "Zinco" sorts before
        // "milho".
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Iterator<String> iterator = items.iterator(); iterator.hasNext(); ) {
            String item = iterator.next();
            sb.append(item);
            // The separator is added only when another name follows, so there is no trailing ", ".
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }

        return sb.toString();

    }

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private AplicacaoProdutoDao getAplicacaoProdutoDao() {
        return SingletonCache.getInstance(AplicacaoProdutoDaoSugar.class);
    }
}
