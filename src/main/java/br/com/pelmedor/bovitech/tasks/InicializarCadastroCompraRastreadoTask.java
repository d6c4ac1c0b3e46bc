/*
 * Loads the producers a purchase entry may be linked to and dispatches them with a success flag.
 * The entry is the first execution param. Non-deleted producers are requested, and transfer
 * entries also require produtorBiox set to 1. The map always carries "produtores" and
 * "extra_sucesso", and is sent as "action_inicializar_compra_rastreado_cadastro".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarCadastroCompraRastreadoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarCadastroCompraRastreadoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... voids) {

        List<Produtor> produtores;
        Map<String, Object> dados = new HashMap<>();
        // Stays false unless the query completes, so listeners can tell an empty result from a
        // failure.
        boolean sucesso = false;

        try {

            Map<String, Object> filtros = new HashMap<>();
            Entrada entrada = (Entrada) voids[0];

            filtros.put("excluido", 0);
            if (entrada.getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
                filtros.put("produtorBiox", 1);
            }

            produtores = getProdutorDao().listarPorFiltro(null, filtros);
            // A null result is treated as empty and still counts as success.
            if (produtores == null) produtores = new ArrayList<>();
            sucesso = true;

        } catch (Exception e) {
            BioxCrashUtils.logException("InicializarCadastroCompraRastreadoTask", e);
            produtores = new ArrayList<>();
        }

        dados.put("produtores", produtores);
        dados.put("extra_sucesso", sucesso);

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> dados) {
        super.onPostExecute(dados);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        // The dispatcher is held weakly; if it has been collected, the result is dropped.
        if (dispatcher == null) return;

        dispatcher.dispatch("action_inicializar_compra_rastreado_cadastro", "extra_mapa", dados);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }
}
