/*
 * Reads, in the background, the locality and weight of an ItemManejoCurral being removed from the
 * summary tab, and passes them to the dispatcher under "remover-item-aba-resumo". Unlike the
 * entrada version, it takes the dispatcher through its constructor.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Peso;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoverItemManejoAbaResumoTask extends AsyncTask<Object, Void, Map<String, Object>> {
    /**
     * Held weakly so the task does not keep the dispatcher alive; a collected dispatcher simply
     * receives nothing.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public RemoverItemManejoAbaResumoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... dados) {
        // dados[0] is a map expected to hold the ItemManejoCurral under "item".
        Map<String, Object> dadosItem = (Map<String, Object>) dados[0];

        Map<String, Object> mapa = new HashMap<>();

        ItemManejoCurral item = (ItemManejoCurral) dadosItem.get("item");

        mapa.put("localidade", item.getLocalidade());
        // A missing weight is reported as Peso.ZERO, so "peso-evoluido" never holds null.
        if (item.getPeso() != null) {
            mapa.put("peso-evoluido", new Peso(item.getPeso()));
        } else {
            mapa.put("peso-evoluido", Peso.ZERO);
        }

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        // The dispatcher was collected while the task ran, so the map is discarded.
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("remover-item-aba-resumo", "mapa", mapa);
    }
}
