/*
 * Loads the medications of a protocol item in the background and works out both the planned and
 * the actual handling day for a protocol application. doInBackground takes the item and the
 * application from the extras map and fills the item's medication list from the DAO. It reads the
 * target day from the item and computes the real day from the application and today's date. Any
 * exception, including a missing item, ends with extra_sucesso false and an error message.
 * onPostExecute sends the map to the dispatcher if it is still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.ItemProtocoloDao;
import br.com.pelmedor.bovitech.domain.ItemProtocoloDaoSugar;
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class ObterItemProtocoloMedicamentosTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterItemProtocoloMedicamentosTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        Map<String, Object> resultado = new HashMap<>();
        Map<String, Object> extras = (Map<String, Object>) objects[0];
        ItemProtocolo itemProtocolo = (ItemProtocolo) extras.get("extra_item_protocolo");
        AplicacaoProtocolo aplicacaoProtocolo = (AplicacaoProtocolo) extras.get("extra_aplicacao_protocolo");

        try {

            // Throwing here sends a null item down the same catch path as a DAO failure, so the
            // receiver sees one error shape for both.
            if (itemProtocolo == null) {
                throw new RuntimeException("Item Protocolo está nulo");
            }

            // Sets the medications on the item object passed in; that same object is returned
            // under extra_item_protocolo.
            itemProtocolo.setMedicamentos(getItemProtocoloDao().obterMedicamentos(itemProtocolo));

            ProtocoloHelper.getLastItemAplicacaoProtocolo(aplicacaoProtocolo);

            DiaManejoProtocolo diaManejoMeta = itemProtocolo.getDiaManejo();
            // The real day depends on LocalDate.now(), so the same application can yield a
            // different day when the task runs on another date.
            DiaManejoProtocolo diaManejoReal = ProtocoloHelper.getDiaManejoProtocolo(aplicacaoProtocolo, LocalDate.now());

            // The success keys are written only after every step above has finished, so a failure
            // leaves none of them in the map.
            resultado.put("extra_sucesso", true);
            resultado.put("extra_item_protocolo", itemProtocolo);
            resultado.put("extra_dia_manejo_meta", diaManejoMeta);
            resultado.put("extra_dia_manejo_real", diaManejoReal);

        } catch (Exception ex) {

            BioxCrashUtils.logException("falha ao carregar medicamentos para item protocolo", ex);

            resultado.put("extra_sucesso", false);
            resultado.put("extra_error_message", "falha ao carregar medicamentos");
        }

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_coletar_aplicacao_item_protocoloooo", "extra_mapa", resultado);
    }

    private ItemProtocoloDao getItemProtocoloDao() {
        return SingletonCache.getInstance(ItemProtocoloDaoSugar.class);
    }
}
