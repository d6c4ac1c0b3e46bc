/*
 * Calls estornar on the Saida held in EstornoSaidaStore and reports to the ResultReceiver in the
 * "receiver" extra. The store is resolved in the constructor, so the Saida must be placed in it
 * before the intent is handled. The returned Saida goes to onResult. On any exception, onError
 * sends the exception's own message, or a fixed text when that message is null.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.store.EstornoSaidaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class EstornoSaidaService extends IntentService {
	public static final int EVENT_RESULT = 1;
	public static final int EVENT_ERROR = 2;
	private EstornoSaidaStore store;
	private ResultReceiver receiver;
	
	public EstornoSaidaService() {
		super(EstornoSaidaService.class.getName());
		initDependencies();
	}

    private void initDependencies() {
        store = EstornoSaidaStore.get(Dispatcher.get(new Bus()));
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		receiver = intent.getParcelableExtra("receiver");
		final Saida saida = store.getSaida();
		try {
			final Saida saidaEstornada = getSaidaDao().estornar(saida);
			onResult(saidaEstornada);
		} catch (Exception e) {
            BioxCrashUtils.logException("EstornoSaidaService", e);
			// Passing the exception message lets the receiver show the reason given by the DAO
			// instead of a generic text.
			onError(e.getMessage());
		}
	}

	/**
	 * Sends the Saida returned by estornar under "saida", with a fixed message under "result".
	 */
	public void onResult(Saida saida) {
		Bundle resultData = new Bundle();
		resultData.putSerializable("saida", saida);
		resultData.putString("result", "Estorno realizado com sucesso!");
		receiver.send(EVENT_RESULT, resultData);
	}
	
	/**
	 * A null message, as from an exception created without one, falls back to the fixed text;
	 * otherwise the message itself is sent under "error".
	 */
	public void onError(String message) {
		Bundle resultData = new Bundle();
        if (message == null) {
		    resultData.putString("error", "Falha ao estornar a saída!");
        } else {
            resultData.putString("error", message);
        }
		receiver.send(EVENT_ERROR, resultData);
	}

    private SaidaDao getSaidaDao() {
        return SingletonCache.getInstance(SaidaDaoSugar.class);
    }
}
