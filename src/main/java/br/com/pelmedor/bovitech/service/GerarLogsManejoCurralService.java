/*
 * Regenerates the logs of the ManejoCurral held by GerarLogsManejoCurralStore on the IntentService
 * worker thread. It then tells the ResultReceiver passed under the "receiver" key whether the run
 * worked: EVENT_RESULT with a "result" message, or EVENT_ERROR with an "error" message.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.store.GerarLogsManejoCurralStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class GerarLogsManejoCurralService extends IntentService {

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    private ResultReceiver receiver;
    private GerarLogsManejoCurralStore store;

    public GerarLogsManejoCurralService() {
        super(GerarLogsManejoCurralService.class.getName());

        initDependencies();
    }

    /**
     * Each service instance gets the store through a Dispatcher wrapping a freshly created Otto
     * Bus.
     */
    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = GerarLogsManejoCurralStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Required, because onResult and onError call send on it with no null check.
        receiver = intent.getParcelableExtra("receiver");

        ManejoCurral manejoCurral = store.getManejo();
        // onResult is inside the try, so a failure while sending success is caught and answered
        // with EVENT_ERROR. Every exception is logged first.
        try {
            getManejoCurralDao().gerarLogsNovamente(manejoCurral);
            onResult();
        } catch (Exception e) {
            BioxCrashUtils.logException(GerarLogsManejoCurralService.class.getSimpleName(), e);
            onError();
        }
    }

    public void onResult() {
        Bundle bundle = new Bundle();
        bundle.putString("result", "geração de logs realizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString("error", "Falha ao gerar logs!");
        receiver.send(EVENT_ERROR, bundle);
    }


    private ManejoCurralDao getManejoCurralDao() {
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }
}
