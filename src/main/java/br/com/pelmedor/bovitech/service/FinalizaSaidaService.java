/*
 * Concludes the saída held in NewSaidaStore and reports back to the caller's ResultReceiver.
 * onHandleIntent takes the store's saída and calls the DAO's concluirComEstorno when its estorno
 * flag is set, or concluir otherwise. Then onResult sends code 1 with the saída under
 * "extra_SAIDA", or onError sends code 2 with a message. The store is wired in the constructor
 * through a Dispatcher on a new Otto Bus.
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

public class FinalizaSaidaService extends IntentService {

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;

    private ResultReceiver receiver;

    private NewSaidaStore store;

    public FinalizaSaidaService() {
        super(FinalizaSaidaService.class.getName());

        initDependencies();
    }


    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = NewSaidaStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");

        // Outside the try: a failure reading the store ends the intent without a message to the
        // receiver.
        Saida saida = store.getSaida();

        try {
            if (saida.getEstorno()) {
                saida = getSaidaDao().concluirComEstorno(saida);
            } else {
                saida = getSaidaDao().concluir(saida);
            }
            // Inside the try, so an exception while sending the success Bundle is also logged and
            // answered with onError.
            onResult(saida);
        } catch (Exception e) {
        	// The log tag comes from the class's simple name, so it follows a rename of the class.
        	BioxCrashUtils.logException(FinalizaSaidaService.class.getSimpleName(), e);

            onError();
        }
    }

    public void onResult(Saida saida) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_SAIDA", saida);
        bundle.putString("result", "Saída finalizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString("error", "Falha ao finalizar a saída!");

        receiver.send(EVENT_ERROR, bundle);
    }

    private SaidaDao getSaidaDao(){
        return SingletonCache.getInstance(SaidaDaoSugar.class);
    }
}
