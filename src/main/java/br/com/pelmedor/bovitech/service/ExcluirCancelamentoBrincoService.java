/*
 * Deletes the CancelamentoBrinco held in CancelamentoBrincoStore through
 * CancelamentoBrincoDao.remover and reports to the ResultReceiver in the "receiver" extra. The
 * store is resolved when the service is constructed, so the record must be placed in it before the
 * intent is handled. onResult sends the object returned by remover, and any exception is logged
 * and turned into onError.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class ExcluirCancelamentoBrincoService extends IntentService {
	public static final int EVENT_RESULT = 1;
	public static final int EVENT_ERROR = 2;
	/**
	 * Obtained through a Dispatcher over a new Bus; onHandleIntent reads the record to delete from
	 * it.
	 */
	private CancelamentoBrincoStore store;
	private ResultReceiver receiver;

	public ExcluirCancelamentoBrincoService() {
		super(ExcluirCancelamentoBrincoService.class.getName());
		initDependencies();
	}

    private void initDependencies() {
        store = CancelamentoBrincoStore.get(Dispatcher.get(new Bus()));
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		// Kept in a field so that onResult and onError can send to it without a parameter.
		receiver = intent.getParcelableExtra("receiver");
		final CancelamentoBrinco cancelamentoBrinco = store.getCancelamentoBrinco();
		try {
			final CancelamentoBrinco cancelamentoRemovido = getCancelamentoBrincoDao().remover(cancelamentoBrinco);
			onResult(cancelamentoRemovido);
		} catch (Exception e) {
            BioxCrashUtils.logException("ExcluirCancelamentoBrincoService", e);
			onError();
		}
	}

	/**
	 * The success bundle carries the removed record under "cancelamento-brinco" and a fixed
	 * message under "result", sent with EVENT_RESULT.
	 */
	public void onResult(CancelamentoBrinco cancelamentoBrinco) {
		Bundle resultData = new Bundle();
		resultData.putSerializable("cancelamento-brinco", cancelamentoBrinco);
		resultData.putString("result", "Cancelamento de brinco excluído com sucesso!");
		receiver.send(EVENT_RESULT, resultData);
	}

	/**
	 * The error bundle carries only a fixed message under "error"; the exception details go to the
	 * crash logger alone.
	 */
	public void onError() {
		Bundle resultData = new Bundle();
		resultData.putString("error", "Falha ao excluir o cancelamento de brinco!");
		receiver.send(EVENT_ERROR, resultData);
	}

    private CancelamentoBrincoDao getCancelamentoBrincoDao() {
        return SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);
    }
}
