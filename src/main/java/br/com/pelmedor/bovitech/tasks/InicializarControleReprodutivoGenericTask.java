/*
 * Loads the current farm's non-deleted localities on a background thread, then dispatches them on
 * the UI thread under the reproductive-control initialization action. The result map has one
 * entry, the locality list under "extra_localidades", and is sent as the "extra_mapa" payload.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarControleReprodutivoGenericTask extends AsyncTask<Void, Void, Map<String, Object>> {

    /**
     * Held weakly so a pending task does not keep the dispatcher alive. onPostExecute drops the
     * result if the dispatcher has been collected.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarControleReprodutivoGenericTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        Map<String, Object> mapResultado = new HashMap<>();

        // Placeholders bind in order: FAZENDA_ID to Fazenda.fazendaCorrente, then excluido to 0.
        List<Localidade> listaLocalidades = getLocalidadeDao().listar(null, "FAZENDA_ID = ? and excluido = ?", Fazenda.fazendaCorrente, 0);

        mapResultado.put("extra_localidades", listaLocalidades);
        return mapResultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResultado) {
        super.onPostExecute(mapResultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_inicializar_controle_reprodutivo_generic_actions", "extra_mapa", mapResultado);
    }

    /**
     * The DAO is taken from SingletonCache on each call rather than kept in a field.
     */
    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }
}
