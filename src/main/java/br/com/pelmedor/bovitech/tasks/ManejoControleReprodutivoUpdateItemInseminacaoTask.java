/*
 * Replaces the insemination items of a manejo with one item per bull from a supplied list,
 * persisting each item and then the manejo itself in a background task. The parameter map carries
 * the manejo and the bull list. The result map reports success and, on success, the saved manejo.
 * onPostExecute forwards it to the dispatcher on the main thread.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemInseminacaoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoUpdateItemInseminacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoUpdateItemInseminacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();
        Map parametros = (Map) objects[0];

        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo)parametros.get("extra_manejo_controle_reprodutivo");

        try {
            // Unchecked cast: element types are not verified here, so a list holding other types
            // fails with a ClassCastException inside the loop, which the catch reports as a
            // failure.
            List<Touro> touros = (List<Touro>) parametros.get("extra_touros");
            if (manejoControleReprodutivo == null) {
                throw new RuntimeException("manejo controle reprodutivo is null");
            }

            if (touros == null) {
                throw new RuntimeException("touro is null");
            }

            // Existing items are cleared first so the result mirrors the given list exactly, e.g.
            // two bulls in yield two new items. An empty list leaves the manejo with no
            // inseminations and still succeeds.
            manejoControleReprodutivo.removeAllInseminacoes();
            for (Touro touro : touros) {
                ItemInseminacaoManejoControleReprodutivo inseminacao = new ItemInseminacaoManejoControleReprodutivo();
                inseminacao.setManejoControleReprodutivo(manejoControleReprodutivo);
                inseminacao.setTouro(touro);
                manejoControleReprodutivo.addInseminacoes(inseminacao);
                // Each item goes to the DAO as soon as it is built and attached, ahead of the
                // final salvar of the manejo.
                getManejoControleReprodutivoDao().salvarItemInseminacao(inseminacao);
            }

            // Saved last so the manejo is persisted with its rebuilt item list; the returned
            // instance is the one sent back to listeners.
            manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);

            map.put("extra_sucesso", true);
            map.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        } catch (Exception ex) {
            map.put("extra_sucesso", false);
            map.put("extra_error_message", "erro ao adicionar item de inseminação");
            BioxCrashUtils.logException("erro ao adicionar item de inseminação", ex);
        }
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("action_manejo_controle_reprodutivo_update_itens_inseminacao", "extra_mapa", result);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }
}
