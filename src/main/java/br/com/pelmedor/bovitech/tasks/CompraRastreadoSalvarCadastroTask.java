/*
 * Saves a tracked-purchase Entrada on a background thread and dispatches the outcome as
 * "salvar-cadastro". The map always holds "sucesso" and "entidade", plus "mensagem" on failure.
 * Before saving an entrada that has items, it reloads the stored version by id. If the calendar
 * day has changed, it copies the entrada's date into each item's identification date. Any
 * exception is logged and reported as a failure instead of propagating.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class CompraRastreadoSalvarCadastroTask extends AsyncTask<Entrada, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CompraRastreadoSalvarCadastroTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Entrada ... params) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);

        Map<String, Object> wrapperResposta = new HashMap<>();

        boolean sucesso = false;
        Entrada entrada = params[0];

        try {
            // An entrada with no items skips the stored-version lookup and goes straight to
            // saving. If the lookup yields null, the NullPointerException from getData lands in
            // the catch and is reported as a failure.
            if(!entrada.getItens().isEmpty()) {
                Entrada entradaDb = entradaDao.obterPorId(entrada.getId());
                // Converting both dates to LocalDate drops the time of day. 10:00 and 15:00 on the
                // same day leave the items alone, but any change of day rewrites every item.
                LocalDate localDateEntradaDB = new LocalDate(entradaDb.getData());
                LocalDate localDateEntradaAtual = new LocalDate(entrada.getData());

                // data da entrada alterada: atualiza a data de identificacao dos itens
                if(localDateEntradaDB.compareTo(localDateEntradaAtual) != 0) {
                    for(ItemEntrada item : entrada.getItens()) {
                        item.setDataIdentificacao(entrada.getData());
                    }
                }
            }

            // On success the entrada is replaced by what salvar returns. On failure "entidade"
            // holds the unsaved instance, whose item dates may already have been changed.
            entrada = entradaDao.salvar(entrada);
            sucesso = true;
        } catch (Exception e) {
            wrapperResposta.put("mensagem", "Falha ao salvar o cadastro!");
            BioxCrashUtils.logException("salvar compra rastreado", e);
        }

        // sucesso is true only when salvar returned without throwing.
        wrapperResposta.put("sucesso", sucesso);
        wrapperResposta.put("entidade", entrada);

        return wrapperResposta;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resposta) {
        super.onPostExecute(resposta);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null) {
            return;
        }

        dispatcher.dispatch("salvar-cadastro", "mapa", resposta);
    }
}
