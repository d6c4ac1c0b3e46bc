/*
 * Links a medication to a breeding-control handling on a background thread, refuses a medication
 * already linked, saves the handling and reports to a dispatcher on the UI thread. The map given
 * as first argument supplies the handling, the medication and whether its application must be
 * confirmed. The returned map always holds extra_sucesso and the handling, plus
 * extra_error_message on a duplicate or a failure.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ManejoControleReprodutivoAdicionarItemMedicamentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoAdicionarItemMedicamentoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> resultado = new HashMap<>();

        // Starts false, so both the duplicate path and the exception path report failure.
        boolean sucesso = false;

        Map<String, Object> extras = (Map<String, Object>) objects[0];
        ManejoControleReprodutivo manejoControleReprodutivo =
                (ManejoControleReprodutivo) extras.get("extra_manejo_controle_reprodutivo");
        Medicamento medicamento =
                (Medicamento) extras.get("extra_medicamento");
        boolean isConfirmarMedicamento = (Boolean) extras.get(
                "extra_medicamento_confirmar");

        try {
            // The link record carries the confirmation flag for this handling-medication pair.
            MedicamentoManejoControleReprodutivo junction = new MedicamentoManejoControleReprodutivo();
            junction.setManejoControleReprodutivo(manejoControleReprodutivo);
            junction.setMedicamento(medicamento);
            junction.setConfirmarAplicacao(isConfirmarMedicamento);

            boolean jaAdicionado = false;
            // Linear scan comparing medications with equals; on a match the message is set,
            // nothing is added or saved, and extra_sucesso stays false.
            for (MedicamentoManejoControleReprodutivo medicamentoExistente : manejoControleReprodutivo.getMedicamentos()) {
                if (medicamentoExistente.getMedicamento().equals(medicamento)) {
                    resultado.put("extra_error_message", "Medicamento já adicionado.");
                    jaAdicionado = true;
                    break;
                }

            }

            if (!jaAdicionado) {
                // The handling is saved even when addMedicamento returns false; extra_sucesso then
                // reports false.
                sucesso = manejoControleReprodutivo.addMedicamento(junction);
                // The instance returned by the DAO replaces the local one, so the result map holds
                // the saved handling.
                manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);
            }

        } catch (Exception e) {
            // Any exception, including a null handling in the scan, gives false with a generic
            // message; the handling from extras is still returned.
            sucesso = false;
            resultado.put("extra_error_message", "erro ao adicionar medicamento.");
            BioxCrashUtils.logException("manejo controle reprodutivo add item medicamento", e);
        }

        resultado.put("extra_sucesso", sucesso);
        resultado.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objects) {
        super.onPostExecute(objects);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        // A collected dispatcher means the result is discarded.
        if (dispatcher == null) return;

        dispatcher.dispatch("action_manejo_controle_reprodutivo_adicionar_medicamento",
                "extra_mapa", objects);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }

}
