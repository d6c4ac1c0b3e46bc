/*
 * Cancels a birth-control record in the background through the DAO's cancelar and reports the
 * outcome to a dispatcher. The caller passes a map holding the record under
 * extra_controle_reprodutivo_nascimento. doInBackground returns a map with the success flag, the
 * same record object and, on failure, an error message. onPostExecute delivers it under the
 * remove-collection action if the dispatcher is still reachable.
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

public class ControleReprodutivoNascimentoRemoverTipoATask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoRemoverTipoATask(Dispatcher dispatcher) {
        // Referencia ao dispatcher para dar o Callback ao final da task
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> mapaResultado = new HashMap<>();
        boolean sucesso;
        // A parameter that is not a Map fails this cast outside the try block, so it is thrown
        // instead of becoming a failure result.
        Map<String, Object> mapaDados = (Map<String, Object>) objects[0];
        ControleReprodutivoNascimento controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapaDados.get("extra_controle_reprodutivo_nascimento");

        try {
            // sucesso is true only if cancelar returns without throwing.
            getControleReprodutivoNascimentoDao().cancelar(controleReprodutivoNascimento);
            sucesso = true;
        } catch (Exception e) {
            sucesso = false;
            BioxCrashUtils.logException("ControleReprodutivoNascimentoRemoverTipoATask", e);
            mapaResultado.put("extra_error_message", "erro ao salvar cadastro");
        }

        mapaResultado.put("extra_sucesso", sucesso);
        // The same record object is returned in both outcomes, so the receiver sees whatever
        // cancelar changed on it.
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
        dispatcher.dispatch("action_controle_reprodutivo_remover_coleta", "extra_mapa", objectObjectMap);
    }


    /**
     * Returns the DAO singleton held by SingletonCache.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

}
