/*
 * Cancels a birth-control record in the background through the DAO's cancelar and reports to a
 * dispatcher. It also returns the record's id as read before cancelling. The caller passes a map
 * holding the record under extra_controle_reprodutivo_nascimento. The result carries a success
 * flag, that id, the record and, on failure, an error message, and onPostExecute delivers it if
 * the dispatcher is still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ControleReprodutivoNascimentoRemoverTipoBTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoRemoverTipoBTask(Dispatcher dispatcher) {
        // Referencia ao dispatcher para dar o Callback ao final da task
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> mapaResultado = new HashMap<>();
        boolean sucesso;
        // A non-Map parameter, or a missing record that makes getId throw below, fails outside the
        // try block and produces no failure map.
        Map<String, Object> mapaDados = (Map<String, Object>) objects[0];
        ControleReprodutivoNascimento controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapaDados.get("extra_controle_reprodutivo_nascimento");
        // Read before cancelar runs, so the receiver gets the id as it was before cancelling,
        // whatever cancelar does to the object.
        Long id = controleReprodutivoNascimento.getId();

        try {
            getControleReprodutivoNascimentoDao().cancelar(controleReprodutivoNascimento);
            // sucesso is true only if cancelar returns without throwing.
            sucesso = true;
        } catch (Exception e) {
            sucesso = false;
            BioxCrashUtils.logException("ControleReprodutivoNascimentoRemoverTipoBTask", e);
            mapaResultado.put("extra_error_message", "erro ao salvar cadastro");
        }

        mapaResultado.put("extra_sucesso", sucesso);
        // The id is returned under its own key, separate from the record, and is put in both
        // outcomes.
        mapaResultado.put("extra_controle_reprodutivo_nascimento_id", id);
        mapaResultado.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);

        return mapaResultado;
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
        dispatcher.dispatch("action_controle_reprodutivo_nascimento_remover", "extra_mapa", objectObjectMap);
    }


    /**
     * Returns the DAO singleton held by SingletonCache.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

}
