/*
 * Regenerates the logs of an Entrada on the IntentService worker thread and reports the outcome to
 * a caller-supplied ResultReceiver. The intent carries only that receiver, under the "receiver"
 * key. The Entrada and the limparTabelaAtualizacao flag are read from GerarLogsEntradaStore and
 * passed to EntradaDao.gerarLogsNovamente.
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
import br.com.pelmedor.bovitech.store.GerarLogsEntradaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

public class GerarLogsEntradaService extends IntentService {

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    private ResultReceiver receiver;
    private GerarLogsEntradaStore store;

    public GerarLogsEntradaService() {
        super(GerarLogsEntradaService.class.getName());

        initDependencies();
    }

    /**
     * The store is obtained through a Dispatcher built on a newly created Otto Bus.
     */
    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = GerarLogsEntradaStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onResult and onError call send on this receiver without a null check, so the caller must
        // supply it.
        receiver = intent.getParcelableExtra("receiver");

        Entrada entrada = store.getEntrada();
        Boolean limparTabelaAtualizacao = store.getLimparTabelaAtualizacao();

        try {
            // Any exception from the regeneration, or from sending the success result, is logged
            // and reported as EVENT_ERROR instead of escaping the service.
            getEntradaDao().gerarLogsNovamente(entrada, limparTabelaAtualizacao);
            onResult();
        } catch (Exception e) {
            BioxCrashUtils.logException(GerarLogsEntradaService.class.getSimpleName(), e);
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


    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
}
