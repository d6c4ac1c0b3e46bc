/*
 * Concludes the entrada por compra rastreada held in CompraRastreadoStore and reports back through
 * the caller's ResultReceiver. The store's entrada only supplies an id, and the record is reloaded
 * from EntradaDao. Its estorno flag picks between the DAO's plain and estorno conclusion, and then
 * onResult or onError sends a Bundle with code 5 or 6. The store is wired in the constructor
 * through a Dispatcher built on a new Otto Bus.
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

/**
 * IntentService que finaliza a entrada por compra rastreada
 */
public class FinalizaCompraRastreadoService extends IntentService {
    /**
     * Constante EVENT_RESULT
     */
    public static final int EVENT_RESULT = 5;

    /**
     * Constante EVENT_ERROR
     */
    public static final int EVENT_ERROR = 6;

    /**
     * {@link ResultReceiver} recebido de quem chamou FinalizaCompraRastreadoService
     */
    private ResultReceiver receiver;

    /**
     * {@link CompraRastreadoStore}
     */
    private CompraRastreadoStore store;

    public FinalizaCompraRastreadoService() {
        super(FinalizaCompraRastreadoService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = CompraRastreadoStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");
        Entrada entrada = store.getEntrada();
        // Both the store read and this reload sit before the try, so a failure in either is not
        // sent to the receiver. Because of the reload, the estorno check and the conclusion work
        // on the DAO's copy rather than the store's.
        entrada = getEntradaDao().obterPorId(entrada.getId());

        try {
            // Example: an entrada with estorno true goes to concluirComEstornoCompraRastreado,
            // otherwise to concluirCompraRastreado. The returned entity replaces the local one,
            // and onResult sends it under "entrada".
            if (entrada.getEstorno()) {
                entrada = getEntradaDao().concluirComEstornoCompraRastreado(entrada);
            } else {
                entrada = getEntradaDao().concluirCompraRastreado(entrada);
            }
            onResult(entrada);
        } catch (Exception e) {
        	BioxCrashUtils.logException("FinalizarCompraRastreadoService", e);

            onError();
        }
    }

    /**
     * Metodo acionado ao finalizar a entrada por compra rastreada com sucesso   
     * @param entrada entrada finalizada
     */
    public void onResult(Entrada entrada) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entrada", entrada);
        bundle.putString("result", "Entrada finalizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    /**
     * Metodo acionado ao nao finalizar com sucesso a entrada por compra rastreada
     */
    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString("error", "Falha ao finalizar a entrada!");

        receiver.send(EVENT_ERROR, bundle);
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }

}
