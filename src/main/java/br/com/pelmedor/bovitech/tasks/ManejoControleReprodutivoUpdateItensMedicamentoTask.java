/*
 * Rebuilds the medication list of a manejo from wrapper objects in the background and saves the
 * manejo. Medications are loaded and indexed by ID so each wrapper's medication ID can be
 * resolved. Each wrapper becomes a link object carrying the manejo, the confirm-application flag
 * and the medication. Unlike the separation task, the links are not saved one at a time. Only the
 * manejo is saved, and the result map with extra_sucesso and the manejo goes to the dispatcher on
 * the main thread.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoUpdateItensMedicamentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoUpdateItensMedicamentoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();
        boolean sucesso = false;
        Map parametros = (Map) objects[0];
        // ID-to-medication index, built before the try block from the listing below.
        Map<Long, Medicamento> mapaMedicamentos = new HashMap<>();

        // Listed ordered by nome with a null condition argument, unlike the excluido = 0 filter
        // used for localities. The call runs outside the try, so its exceptions are not caught
        // here.
        List<Medicamento> medicamentos = new ArrayList<>(getMedicamentoDao().listar("nome", null));

        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) parametros.get("extra_manejo_controle_reprodutivo");
        List<WrapperMedicamento> wrapperMedicamentos = (List<WrapperMedicamento>)parametros.get("extra_medicamento_wrapper_list");

        for (Medicamento medicamento : medicamentos) {
            mapaMedicamentos.put(medicamento.getId(), medicamento);
        }

        try{
            // Clears the existing links so the result reflects only the wrapper list; an empty
            // list leaves the manejo with no medications and still counts as success.
            manejoControleReprodutivo.removeAllMedicamentos();
            // o sucesso só é informado depois que o manejo é salvo
            boolean adicionados = true;
            for (WrapperMedicamento wrapperMedicamento : wrapperMedicamentos) {
                MedicamentoManejoControleReprodutivo medicamentoManejoControleReprodutivo = new MedicamentoManejoControleReprodutivo();
                medicamentoManejoControleReprodutivo.setManejoControleReprodutivo(manejoControleReprodutivo);
                medicamentoManejoControleReprodutivo.setConfirmarAplicacao(wrapperMedicamento.confirmarAplicacao());
                // Resolved through the in-memory index rather than a query per wrapper; an ID
                // absent from the listing makes the map lookup return null.
                medicamentoManejoControleReprodutivo.setMedicamento(mapaMedicamentos.get(wrapperMedicamento.getMedicamentoID()));
                // addMedicamento is called for every wrapper; if any call returns false,
                // extra_sucesso ends up false.
                adicionados = manejoControleReprodutivo.addMedicamento(medicamentoManejoControleReprodutivo) && adicionados;
            }

            // Only the manejo goes to the DAO here; no per-link save call is made, unlike the
            // separation and insemination tasks.
            manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);
            sucesso = adicionados;

        } catch (Exception ex) {
            map.put("extra_error_message", "erro ao adicionar medicamento.");
            BioxCrashUtils.logException("controle reprodutivo update itens medicamento", ex);
        }
        map.put("extra_sucesso", sucesso);
        // Written on both paths; after an exception this is the passed-in manejo, with its
        // medications already cleared and possibly partly re-added.
        map.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_manejo_controle_reprodutivo_update_medicamentos", "extra_mapa", result);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }

    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }
}
