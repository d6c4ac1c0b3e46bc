/*
 * Turns the drug choices made for one breeding-control handling into applied-drug records on a
 * background thread, then hands the outcome to a dispatcher on the UI thread. doInBackground reads
 * the handling, the wrapper list and the female's SISBOV number from the map given as first
 * argument and builds one record for each wrapper marked as applied. onPostExecute forwards the
 * result map under "extra_mapa". The records are only built in memory; no save call is made here.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoAdicionarAplicacaoMedicamentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so a pending task does not keep the dispatcher alive.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoAdicionarAplicacaoMedicamentoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> resultado = new HashMap<>();
        Map<String, Object> extras = (Map<String, Object>) objects[0];
        // extrasSucesso is returned on success, resultado only on failure.
        Map<String, Object> extrasSucesso = new HashMap<>();

        try {
            ManejoControleReprodutivo manejo =
                    (ManejoControleReprodutivo) extras.get("extra_manejo_controle_reprodutivo");
            List<WrapperMedicamento> wrapperMedicamentoList =
                    (List<WrapperMedicamento>) extras.get("extra_medicamento_wrapper_list");
            List<MedicamentoAplicadoManejoControleReprodutivo> medicamentoAplicadoManejoControleReprodutivoList =
                    new ArrayList<>();
            String numeroSisbovMatriz = (String) extras.get("extra_numero_sisbov_matriz");

            for (WrapperMedicamento wrapperMedicamento : wrapperMedicamentoList) {
                // Wrappers not flagged as applied are skipped: three wrappers with two flagged
                // give two records, both sharing the same handling and SISBOV number.
                if (wrapperMedicamento.isAplicado()) {
                    MedicamentoAplicadoManejoControleReprodutivo medicamentoAplicado =
                            new MedicamentoAplicadoManejoControleReprodutivo();
                    medicamentoAplicado.setManejoControleReprodutivo(manejo);
                    medicamentoAplicado.setSisbov(numeroSisbovMatriz);
                    // One DAO lookup per applied wrapper; the medication is resolved from its ID,
                    // not taken from the wrapper.
                    medicamentoAplicado.setMedicamento(
                            getMedicamentoDao().obterPorId(wrapperMedicamento.getMedicamentoID()));
                    medicamentoAplicadoManejoControleReprodutivoList.add(medicamentoAplicado);
                }
            }

            // An empty wrapper list still reaches here and reports success with an empty list.
            extrasSucesso.put("extra_sucesso", true);
            extrasSucesso.put("extra_medicamentos_aplicados",
                    medicamentoAplicadoManejoControleReprodutivoList);

        } catch (Exception e) {
            // A null list or a failing lookup lands here, and the caller gets extra_sucesso false
            // with a fixed message instead of a partial list.
            BioxCrashUtils.logException("manejo controle reprodutivo adicionar aplicacao medicamento", e);
            resultado.put("extra_sucesso", false);
            resultado.put("extra_error_message", "erro ao aplicar medicamentos.");
            return resultado;
        }

        return extrasSucesso;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objects) {
        super.onPostExecute(objects);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        // If the dispatcher has been collected, the result is dropped silently.
        if (dispatcher == null) return;

        dispatcher.dispatch("action_manejo_controle_reprodutivo_adicionar_aplicacao_medicamento",
                "extra_mapa", objects);
    }

    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }

}
