/*
 * Sets the shared current context (producer, its business unit and farm) from an input map off the
 * main thread, and reports whether it worked under "extra_sucesso" through action
 * "action_finalizar_definicao_contexto". These static fields are what EstornoSaidaIniciarTask and
 * FinalizarAplicacaoProdutosTask read, so those tasks see whatever this task last set.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.UnidadeEmpresarial;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FinalizarDefinicaoContextoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public FinalizarDefinicaoContextoTask(Dispatcher dispatcher){
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapaRetorno = new HashMap<>();
        boolean sucesso = false;
        Map<String, Object> extras = (Map<String, Object>) params[0];
        // The casts sit outside the try, so a value of the wrong type throws out of doInBackground
        // instead of being logged.
        Produtor produtor = (Produtor) extras.get("extra_produtor");
        Fazenda fazenda = (Fazenda) extras.get("extra_fazenda");
        try {

            Produtor.produtorCorrente = produtor;
            // With a null producer, produtorCorrente has already been set to null when this line
            // throws NullPointerException. The catch then logs it, sucesso stays false and
            // fazendaCorrente keeps its old value.
            UnidadeEmpresarial.unidadeEmpresarialCorrente = Produtor.produtorCorrente.getUnidadeEmpresarial();

            Fazenda.fazendaCorrente = fazenda;

            sucesso = true;
        }catch (Exception ex){
            BioxCrashUtils.logException("FinalizarDefinicaoContextoTask", ex);
            // Only the failure path adds "mensagem"; on success the map holds just "extra_sucesso"
            // = true.
            mapaRetorno.put("mensagem", "erro ao definir contexto");
        }
        mapaRetorno.put("extra_sucesso", sucesso);
        return mapaRetorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null )
            return;
        dispatcher.dispatch("action_finalizar_definicao_contexto", "mapa", result);
    }
}
