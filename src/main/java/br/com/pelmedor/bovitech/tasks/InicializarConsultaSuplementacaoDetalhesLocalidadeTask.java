/*
 * Turns the Localidade passed in by the caller into the details payload for a suplementacao. In
 * the background it wraps the localidade in a WrapperConsultaSuplementacaoDetalhe built with 0 as
 * its second argument. onPostExecute dispatches a map with both the localidade and the wrapper as
 * "inicializar_detalhes_suplementacao_localidade" under "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalhe;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InicializarConsultaSuplementacaoDetalhesLocalidadeTask
        extends AsyncTask<Object, Void, Map<String, Object>> {
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarConsultaSuplementacaoDetalhesLocalidadeTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> data = new HashMap<>();

        // The caller must pass a Map as the first execute argument, with the Localidade under
        // "extra_localidade"; if that key is missing, localidade is null here.
        Map<String, Object> args = (Map)objects[0];
        Localidade localidade = (Localidade)args.get("extra_localidade");

        WrapperConsultaSuplementacaoDetalhe wrapperConsultaSuplementacaoDetalhe
                = new WrapperConsultaSuplementacaoDetalhe(localidade, 0D);

        data.put("extra_localidade", localidade);
        data.put("extra_wrapper_detalhe_suplementacao", wrapperConsultaSuplementacaoDetalhe);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        // If the dispatcher has already been collected, the map is dropped without dispatching.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch(
                "inicializar_detalhes_suplementacao_localidade",
                "extra_mapa",
                data);
    }
}
