/*
 * Replaces the medication list of a birth-control record with the ones chosen on screen and saves
 * it, in the background, then reports to a dispatcher. It loads every Medicamento ordered by name
 * into a map by id, clears the record's medications, and builds one link per wrapper, resolving
 * each wrapper's medication id through that map. It then saves the record. The result holds a
 * success flag, the record and an error message when a medication was rejected or an exception
 * occurred.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoControleReprodutivoNascimento;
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

public class ControleReprodutivoNascimentoUpdateItensMedicamentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoUpdateItensMedicamentoTask(Dispatcher dispatcher) {
        // Referencia ao dispatcher para dar o Callback ao final da task
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> resultado = new HashMap<>();
        boolean sucesso = false;
        // params[0] must be a Map holding the record and the wrapper list under these extra_ keys.
        Map<String, Object> dados = (Map<String, Object>) params[0];
        Map<Long, Medicamento> medicamentoMap = new HashMap<>();
        // All medications are listed with no filter, ordered by nome, and copied into a new list
        // before the map is built.
        List<Medicamento> medicamentoList = new ArrayList<>(getMedicamentoDao().listar("nome", null));
        ControleReprodutivoNascimento crNascimento = (ControleReprodutivoNascimento) dados.get("extra_controle_reprodutivo_nascimento");
        List<WrapperMedicamento> wrapperMedicamentoList = (List<WrapperMedicamento>) dados.get("extra_medicamento_wrapper_list");

        for (Medicamento m : medicamentoList) {
            // Keyed by id; a wrapper whose id is not in this map gets a null medication in its
            // link.
            medicamentoMap.put(m.getId(), m);
        }

        try {
            // Existing medications are cleared first, so an empty wrapper list saves the record
            // with none and reports success.
            crNascimento.removeAllMedicamentos();
            boolean adicionados = true;

            for (WrapperMedicamento wm : wrapperMedicamentoList) {
                MedicamentoControleReprodutivoNascimento mcrn = new MedicamentoControleReprodutivoNascimento();
                mcrn.setControleReprodutivoNascimento(crNascimento);
                mcrn.setConfirma(wm.confirmarAplicacao());
                mcrn.setMedicamento(medicamentoMap.get(wm.getMedicamentoID()));
                // addMedicamentos is called for every wrapper. For wrappers A, B and C with B
                // rejected, A and C stay on the record and sucesso ends up false with a message.
                if (!crNascimento.addMedicamentos(mcrn)) {
                    adicionados = false;
                    resultado.put("extra_error_message", "erro ao adicionar medicamento.");
                }
            }
            // The record is saved even when some medication was rejected; sucesso takes
            // adicionados only after salvar returns.
            crNascimento = getControleReprodutivoNascimentoDao().salvar(crNascimento);
            sucesso = adicionados;
        } catch (Exception e) {
            // On an exception sucesso stays false, and crNascimento is the in-memory object, with
            // its medications already cleared if removeAllMedicamentos had run.
            resultado.put("extra_error_message", "erro ao adicionar medicamento.");
            BioxCrashUtils.logException("controle reprodutivo nascimento update itens medicamento", e);
        }

        // Both keys are put in either outcome.
        resultado.put("extra_sucesso", sucesso);
        resultado.put("extra_controle_reprodutivo_nascimento", crNascimento);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objectObjectMap) {
        super.onPostExecute(objectObjectMap);

        // Verificar se a referencia para o dispatcher ainda é válida. Caso tenha sido coletada pelo GC não é mais possível dar o retorno este objeto.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // The receiver gets the map under extra_mapa and must match this action name.
        dispatcher.dispatch("action_update_items_medicamentos", "extra_mapa", objectObjectMap);
    }

    /**
     * Each getter returns the DAO singleton held by SingletonCache for that class.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }

}
