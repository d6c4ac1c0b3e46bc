/*
 * Concludes the morte held in NewMorteStore and reports the outcome to the caller's
 * ResultReceiver. The constructor wires the store through a Dispatcher on a new Otto Bus.
 * onHandleIntent reads the receiver and picks concluirComEstorno or concluir from the morte's
 * estorno flag. It then sends code 1 with the finished morte under "extra_MORTE", or code 2 with
 * an error message.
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

public class FinalizaMorteService extends IntentService {

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;

    /**
     * Set anew for each intent. Intents are handled one at a time on the IntentService worker
     * thread.
     */
    private ResultReceiver receiver;

    private NewMorteStore store;

    public FinalizaMorteService() {
        super(FinalizaMorteService.class.getName());

        initDependencies();
    }


    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = NewMorteStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");

        // Read outside the try, so a failure here is not reported to the receiver.
        Morte morte = store.getMorte();

        try {
            if (morte.getEstorno()) {
                morte = getMorteDao().concluirComEstorno(morte);
            } else {
                morte = getMorteDao().concluir(morte);
            }
            // Inside the try, so an exception while sending the success Bundle is logged and
            // answered with onError as well.
            onResult(morte);
        } catch (Exception e) {
        	BioxCrashUtils.logException("FinalizarMorteService", e);

            onError();
        }
    }

    public void onResult(Morte morte) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_MORTE", morte);
        bundle.putString("result", "Morte finalizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString("error", "Falha ao finalizar a morte!");

        receiver.send(EVENT_ERROR, bundle);
    }

    private MorteDao getMorteDao(){
        return SingletonCache.getInstance(MorteDaoSugar.class);
    }
}
