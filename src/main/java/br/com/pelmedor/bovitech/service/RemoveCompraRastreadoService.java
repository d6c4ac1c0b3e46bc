/*
 * Cancels the Entrada currently held by CompraRastreadoStore on an IntentService worker thread,
 * using the DAO's cancelarCompraRastreado. It reports the outcome to the ResultReceiver passed in
 * the intent's "receiver" extra. The constructor wires the store before any intent arrives.
 * onHandleIntent then reads the Entrada from the store, hands it to the DAO, and ends in onResult
 * or, if an exception is thrown, in onError. Success sends code 3 with the DAO's returned Entrada
 * under "entrada", and any exception is logged and turned into code 4 with a fixed message under
 * "error".
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class RemoveCompraRastreadoService extends IntentService {

    /**
     * Result codes the receiver uses to tell success (3) from failure (4); the other removal
     * services use the same pair.
     */
    public static final int EVENT_RESULT = 3;
    public static final int EVENT_ERROR = 4;

    /**
     * The DAO is taken once from SingletonCache when the service object is created.
     */
    private EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);

    private CompraRastreadoStore store;
    private ResultReceiver receiver;

    public RemoveCompraRastreadoService() {
        super(RemoveCompraRastreadoService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The receiver is kept in a field because onResult and onError read it from there rather
        // than taking it as a parameter.
        receiver = intent.getParcelableExtra("receiver");
        Entrada entrada = store.getEntrada();
        try {
            // The DAO's returned Entrada replaces the one read from the store, so the caller
            // receives what the DAO returned, not the instance read before the call.
            entrada = entradaDao.cancelarCompraRastreado(entrada);
            onResult(entrada);
        } catch (Exception e) {
            BioxCrashUtils.logException("RemoveCompraRastreadoService", e);
            onError();
        }
    }

    public void onResult(Entrada vendaRastreado) {
        Bundle resultData = new Bundle();
        resultData.putSerializable("entrada", vendaRastreado);
        resultData.putString("result", "Entrada removida com sucesso!");
        receiver.send(EVENT_RESULT, resultData);
    }

    public void onError() {
        Bundle resultData = new Bundle();
        resultData.putString("error", "Falha ao remover a entrada!");
        receiver.send(EVENT_ERROR, resultData);
    }

}
