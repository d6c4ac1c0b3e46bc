/*
 * Applies an on/off choice about performing insemination on a manejo. When the choice is off, all
 * insemination items are cleared and the manejo is saved. When it is on, nothing is persisted and
 * the entity is passed back unchanged. Input and output are both maps, and onPostExecute sends the
 * result to the dispatcher under action_marcar_realizar_inseminacao.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ManejoControleReprodutivoSetRealizarInseminacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoSetRealizarInseminacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();
        Map parametros = (Map) objects[0];

        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo)parametros.get("extra_manejo_controle_reprodutivo");

        try {
            // Thrown here so that a missing entity lands in the catch and is reported as
            // extra_sucesso false, together with the error message.
            if (manejoControleReprodutivo == null) {
                throw new RuntimeException("manejo controle reprodutivo is null");
            }

            // The cast unboxes the map value: a missing or null extra_marcado throws here, and the
            // catch turns that into extra_sucesso false.
            boolean marcado = (boolean)parametros.get("extra_marcado");
            if (!marcado) {
                manejoControleReprodutivo.removeAllInseminacoes();
                manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);
            }

            map.put("extra_sucesso", true);
            // The flag is echoed back so the receiver knows which branch ran; like the entity, it
            // is only present on success.
            map.put("extra_marcado", marcado);
            map.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        } catch (Exception ex) {
            map.put("extra_sucesso", false);
            map.put("extra_error_message", "erro ao marcar realizar inseminação");
            BioxCrashUtils.logException("erro ao marcar realizar inseminação", ex);
        }
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("action_marcar_realizar_inseminacao", "extra_mapa", result);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }
}
