/*
 * Runs estornarCompraRastreado on the Entrada held in EstornoCompraRastreadoStore and reports to
 * the ResultReceiver passed as the "receiver" extra. The store is obtained when the service is
 * constructed, and onHandleIntent reads the Entrada from it, so the store must hold that Entrada
 * before the intent is handled. The Entrada returned by the DAO goes to onResult, and any
 * exception is logged and turned into onError.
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
import br.com.pelmedor.bovitech.store.EstornoCompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class EstornoCompraRastreadoService extends IntentService {
	public static final int EVENT_RESULT = 4;
	public static final int EVENT_ERROR = 5;
	/**
	 * Obtained once per service instance through EstornoCompraRastreadoStore.get, given a
	 * Dispatcher built on a new Bus.
	 */
	private EstornoCompraRastreadoStore store;
	private ResultReceiver receiver;
	
	public EstornoCompraRastreadoService() {
		super(EstornoCompraRastreadoService.class.getName());
		initDependencies();
	}

    private void initDependencies() {
        store = EstornoCompraRastreadoStore.get(Dispatcher.get(new Bus()));
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		// Stored in a field because onResult and onError read it rather than taking it as a
		// parameter.
		receiver = intent.getParcelableExtra("receiver");
		final Entrada entrada = store.getEntrada();
		try {
			Entrada entradaEstornada = getEntradaDao().estornarCompraRastreado(entrada);
			onResult(entradaEstornada);
		} catch (Exception e) {
            BioxCrashUtils.logException("EstornoCompraRastreadoService", e);
			onError();
		}
	}

	/**
	 * Sends the Entrada returned by estornarCompraRastreado, not the one read from the store,
	 * under "entrada" with EVENT_RESULT.
	 */
	public void onResult(Entrada entrada) {
		Bundle resultData = new Bundle();
		resultData.putSerializable("entrada", entrada);
		resultData.putString("result", "Estorno realizado com sucesso!");
		receiver.send(EVENT_RESULT, resultData);
	}
	
	public void onError() {
		Bundle resultData = new Bundle();
		resultData.putString("error", "Falha ao estornar a compra de rastreados!");
		receiver.send(EVENT_ERROR, resultData);
	}

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
}
