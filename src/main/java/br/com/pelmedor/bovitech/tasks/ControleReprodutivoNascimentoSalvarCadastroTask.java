/*
 * Saves a birth-control record in the background after moving it to state COLETA_DADOS, then
 * reports to a dispatcher. The record comes directly as the first task parameter rather than
 * inside a map. The result map carries a success flag, the record and, on failure, an error
 * message. onPostExecute delivers it under the register-collection action if the dispatcher is
 * still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ControleReprodutivoNascimentoSalvarCadastroTask extends AsyncTask<ControleReprodutivoNascimento, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoSalvarCadastroTask(Dispatcher dispatcher) {
        // Referencia ao dispatcher para dar o Callback ao final da task
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(ControleReprodutivoNascimento... controleReprodutivo) {
        boolean sucesso;
        // Only the first parameter is used; any further records passed to execute are ignored.
        ControleReprodutivoNascimento controleReprodutivoNascimento = controleReprodutivo[0];
        Map<String, Object> mapaResultado = new HashMap<>();

        try {
            // The state is set before saving, so if salvar throws, the returned in-memory object
            // is already in COLETA_DADOS.
            controleReprodutivoNascimento.setEstado(EstadoControleReprodutivoNascimento.COLETA_DADOS);
            // The object returned by salvar replaces the local reference and is what the receiver
            // gets; if salvar throws, the original object is returned instead.
            controleReprodutivoNascimento = getControleReprodutivoDao().salvar(controleReprodutivoNascimento);
            sucesso = true;
        } catch (Exception e) {
            sucesso = false;
            mapaResultado.put("extra_error_message", "erro ao salvar cadastro");
            BioxCrashUtils.logException("salvar cadastro controle reprodutivo nascimento", e);
        }

        // Both keys are put in either outcome, and the error message is added only in the catch.
        mapaResultado.put("extra_sucesso", sucesso);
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
        dispatcher.dispatch("action_controle_reprodutivo_cadastrar_coleta", "extra_mapa", objectObjectMap);
    }


    /**
     * Returns the DAO singleton held by SingletonCache.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

}
