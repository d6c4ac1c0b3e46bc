/*
 * Cancels the Saida held by NewSaidaStore on an IntentService worker thread and reports the result
 * to the ResultReceiver passed in the intent's "receiver" extra. The constructor obtains the
 * store, and onHandleIntent reads the Saida and asks the Saida DAO to cancel it. Afterwards it
 * sends code 3 with the same Saida under "saida", or, if an exception is thrown, logs it and sends
 * code 4 with a fixed "error" message.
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
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class RemoveSaidaService extends IntentService {

    public static final int EVENT_RESULT = 3;
    public static final int EVENT_ERROR = 4;

    private ResultReceiver receiver;
    private NewSaidaStore store;

    public RemoveSaidaService() {
        super(RemoveSaidaService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        final Dispatcher dispatcher = Dispatcher.get(new Bus());
        store = NewSaidaStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");

        // Read outside the try block, so only exceptions from cancelar or onResult are turned into
        // code 4.
        Saida saida = store.getSaida();
        try {
            getSaidaDao().cancelar(saida);
            onResult(saida);
        } catch (Exception e) {
            BioxCrashUtils.logException("RemoveSaidaService", e);
            onError();
        }
    }

    /**
     * The Saida sent back is the instance taken from the store, not a value returned by the DAO.
     */
    public void onResult(Saida saida) {
        final Bundle resultData = new Bundle();
        resultData.putSerializable("saida", saida);
        resultData.putString("result", "Saída removida com sucesso!");
        receiver.send(EVENT_RESULT, resultData);
    }

    public void onError() {
        final Bundle resultData = new Bundle();
        resultData.putString("error", "Falha ao remover a saída!");
        receiver.send(EVENT_ERROR, resultData);
    }

    private SaidaDao getSaidaDao() {
        return SingletonCache.getInstance(SaidaDaoSugar.class);
    }

}
