/*
 * Adds one medication to a birth reproductive control in the background, saves the control, and
 * reports the outcome to a dispatcher. The caller passes one map of extras holding the control,
 * the medication and a confirm flag. The result map always carries "extra_sucesso" and the
 * control. It also carries "extra_error_message" when a duplicate is found or an exception occurs.
 * The dispatcher is held weakly, so a dispatcher that has been collected gets no result.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ControleReprodutivoNascimentoAdicionarItemMedicamentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Weak so the task does not keep the screen's dispatcher alive; onPostExecute drops the result
     * if it has been cleared.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoAdicionarItemMedicamentoTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final Map<String, Object> mapa = new HashMap<>();
        boolean sucesso = false;

        final Map<String, Object> extras = (Map<String, Object>) params[0];
        ControleReprodutivoNascimento controleReprodutivoNascimento = (ControleReprodutivoNascimento)
                extras.get("extra_controle_reprodutivo_nascimento");
        final Medicamento medicamento = (Medicamento) extras.get("extra_medicamento");

                // Unboxed outside the try block, so the confirm extra must be present; a missing
                // value throws instead of producing an error message.
                final boolean confirmar = (boolean) extras.get("extra_confirmar_medicamento");

        try {
            final MedicamentoControleReprodutivoNascimento item = new MedicamentoControleReprodutivoNascimento();
            item.setControleReprodutivoNascimento(controleReprodutivoNascimento);
            item.setMedicamento(medicamento);
            item.setConfirma(confirmar);

            // Stays true only if no medication already on the control equals the new one, compared
            // with equals.
            boolean fAlterado = true;
            // Verifica se medicamento já foi adicionado.
            for (final MedicamentoControleReprodutivoNascimento medicamentoControleReproNasc : controleReprodutivoNascimento.getMedicamentos()) {
                if (medicamentoControleReproNasc.getMedicamento().equals(medicamento)) {
                    fAlterado = false;
                    break;
                }
            }

            if (fAlterado) {
                // Runs only for a medication not yet on the control. The save runs whatever
                // addMedicamentos returns. Its returned control replaces the local one, so the map
                // carries the saved instance.
                sucesso = controleReprodutivoNascimento.addMedicamentos(item);
                controleReprodutivoNascimento = getControleReprodutivoNascimentoDao()
                        .salvar(controleReprodutivoNascimento);
            } else {
                mapa.put("extra_error_message", "Medicamento j\u00e1 adicionado.");
            }
        } catch (final Exception exception) {
            BioxCrashUtils.logException("ControleReprodutivoNascimentoAdicionarItemMedicamentoTask", exception);
            sucesso = false;
            mapa.put("extra_error_message", "erro ao adicionar medicamento.");
        }

        mapa.put("extra_sucesso", sucesso);
        mapa.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);

        return mapa;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_controle_reprodutivo_adicionar_item_medicamento", "extra_mapa", mapa);
    }

    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }
}
