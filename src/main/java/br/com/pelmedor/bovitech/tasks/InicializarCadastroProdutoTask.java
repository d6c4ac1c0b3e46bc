/*
 * Sends the "action_inicializar_cadastro_produto" action with an empty map under "extra_mapa" once
 * its background step, which loads nothing, completes.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InicializarCadastroProdutoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task does not keep the dispatcher alive; nothing is dispatched if the
     * dispatcher has been collected.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarCadastroProdutoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... voids) {

        // The map is new and empty on every run, so listeners receive no data in it.
        Map<String, Object> dados = new HashMap<>();

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objectMap) {
        super.onPostExecute(objectMap);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("action_inicializar_cadastro_produto", "extra_mapa", objectMap);
    }

    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }

}
