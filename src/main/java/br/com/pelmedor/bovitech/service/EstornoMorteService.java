/*
 * Calls estornar on the Morte held in EstornoMorteStore and reports to the ResultReceiver in the
 * "receiver" extra. The store is resolved in the constructor, and onHandleIntent reads the Morte
 * from it, so the Morte must be set there before the intent is handled. The Morte returned by
 * MorteDao goes to onResult, and any exception is logged and answered with a fixed onError
 * message.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.store.EstornoMorteStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class EstornoMorteService extends IntentService {
	/**
	 * Result codes that onResult and onError pass to receiver.send.
	 */
	public static final int EVENT_RESULT = 1;
	public static final int EVENT_ERROR = 2;
	private EstornoMorteStore store;
	private ResultReceiver receiver;
	
	public EstornoMorteService() {
		super(EstornoMorteService.class.getName());
		initDependencies();
	}

    private void initDependencies() {
        store = EstornoMorteStore.get(Dispatcher.get(new Bus()));
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		// Kept in a field because onResult and onError read it.
		receiver = intent.getParcelableExtra("receiver");
		final Morte morte = store.getMorte();
		try {
			final Morte morteEstornada = getMorteDao().estornar(morte);
			onResult(morteEstornada);
		} catch (Exception e) {
            BioxCrashUtils.logException("EstornorMorteService", e);
			onError();
		}
	}

	/**
	 * Sends the Morte returned by estornar under "extra_morte", with a fixed success message under
	 * "result".
	 */
	public void onResult(Morte morte) {
		Bundle resultData = new Bundle();
		resultData.putSerializable("extra_morte", morte);
		resultData.putString("result", "Estorno realizado com sucesso!");
		receiver.send(EVENT_RESULT, resultData);
	}
	
	public void onError() {
		Bundle resultData = new Bundle();
		resultData.putString("error", "Falha ao estornar a saída!");
		receiver.send(EVENT_ERROR, resultData);
	}

    private MorteDao getMorteDao() {
        return SingletonCache.getInstance(MorteDaoSugar.class);
    }
}
