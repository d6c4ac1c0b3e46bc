/*
 * Cancels the Morte held by NewMorteStore on an IntentService worker thread and reports the result
 * to the ResultReceiver passed in the intent's "receiver" extra. The constructor obtains the
 * store, and onHandleIntent reads the Morte and asks the Morte DAO to cancel it. Afterwards it
 * sends code 3 with the same Morte under "extra_morte", or, if an exception is thrown, logs it and
 * sends code 4 with a fixed "error" message. The "result" and "error" keys match the other removal
 * services, but the object key here is "extra_morte".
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
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class RemoveMorteService extends IntentService {

    public static final int EVENT_RESULT = 3;
    public static final int EVENT_ERROR = 4;

    private ResultReceiver receiver;
    private NewMorteStore store;

    public RemoveMorteService() {
        super(RemoveMorteService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        final Dispatcher dispatcher = Dispatcher.get(new Bus());
        store = NewMorteStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");

        // Read outside the try block, so only exceptions from cancelar or onResult are turned into
        // code 4.
        Morte morte = store.getMorte();
        try {
            getMorteDao().cancelar(morte);
            onResult(morte);
        } catch (Exception e) {
            BioxCrashUtils.logException("RemoverMorteService", e);
            onError();
        }
    }

    /**
     * The Morte sent back is the instance taken from the store, not a value returned by the DAO.
     */
    public void onResult(Morte morte) {
        final Bundle resultData = new Bundle();
        resultData.putSerializable("extra_morte", morte);
        resultData.putString("result", "Morte removida com sucesso!");
        receiver.send(EVENT_RESULT, resultData);
    }

    public void onError() {
        final Bundle resultData = new Bundle();
        resultData.putString("error", "Falha ao remover a morte!");
        receiver.send(EVENT_ERROR, resultData);
    }

    private MorteDao getMorteDao() {
        return SingletonCache.getInstance(MorteDaoSugar.class);
    }

}
