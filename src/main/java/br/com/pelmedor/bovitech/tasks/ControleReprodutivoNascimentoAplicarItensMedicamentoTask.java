/*
 * Turns the medications ticked on screen into applied-medication records for one calf, in the
 * background, and sends them to a weakly held dispatcher under "action_aplicacao_medicamentos".
 * The records are built but not saved here. They are returned under
 * "extra_medicamentos_aplicados", the key the add-item task reads before saving each one. A static
 * SugarRecord setting is set to zero for the duration of the work and restored afterwards.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoNascimentoAplicarItensMedicamentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoAplicarItensMedicamentoTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final Map<String, Object> mapa = new HashMap<>();
        boolean sucesso = false;
        final Map<String, Object> extras = (Map<String, Object>) params[0];
        // The previous depth is kept so the finally block can restore it, leaving the static
        // setting as it was for other code even when the work throws.
        final int objGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 0;
        try {
            final ControleReprodutivoNascimento controleReprodutivoNascimento = (ControleReprodutivoNascimento)
                    extras.get("extra_controle_reprodutivo_nascimento");
            final List<WrapperMedicamento> wrapperMedicamentoList = (List) extras.get("extra_medicamento_wrapper_list");
            List<MedicamentoAplicadoControleReprodutivoNascimento> medicamentoAplicadoControleReprodutivoNascimentoList = new ArrayList<>();
            // The same calf SISBOV number is stamped on every record built in this run.
            final String numeroSisbovCria = (String) extras.get("extra_numero_sisbov_cria");
            try {
                // Only wrappers flagged as applied produce a record. Each is linked to the same
                // control and to the medication loaded by its id. For example, three wrappers with
                // only the second applied give a list of one.
                for (final WrapperMedicamento wrapperMedicamento : wrapperMedicamentoList) {
                    if (wrapperMedicamento.isAplicado()) {
                        final MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicadoControleReprodutivoNascimento = new MedicamentoAplicadoControleReprodutivoNascimento();
                        medicamentoAplicadoControleReprodutivoNascimento.setControleReprodutivoNascimento(controleReprodutivoNascimento);
                        medicamentoAplicadoControleReprodutivoNascimento.setSisbov(numeroSisbovCria);
                        final Medicamento medicamento = getMedicamentoDao().obterPorId(wrapperMedicamento.getMedicamentoID());
                        medicamentoAplicadoControleReprodutivoNascimento.setMedicamento(medicamento);
                        medicamentoAplicadoControleReprodutivoNascimentoList.add(medicamentoAplicadoControleReprodutivoNascimento);
                    }
                }
                // Reached only if every wrapper was processed. An exception leaves sucesso false
                // but still returns the records built before it.
                sucesso = true;
            } catch (final Exception e) {
                mapa.put("extra_error_message", "erro ao aplicar medicamentos.");
                BioxCrashUtils.logException("aplicar itens de medicamento", e);
            }
            mapa.put("extra_sucesso", sucesso);
            mapa.put("extra_medicamentos_aplicados", medicamentoAplicadoControleReprodutivoNascimentoList);
        } finally {
            SugarRecord.objGraphDepth = objGraphDepth;
        }

        return mapa;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_aplicacao_medicamentos", "extra_mapa", mapa);
    }

    /**
     * Fetched from the singleton cache on each loop pass that needs a medication lookup.
     */
    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }
}
