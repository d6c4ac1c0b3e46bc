/*
 * Finalizes the cancelamento de brinco currently held by CancelamentoBrincoStore and reports the
 * outcome to a ResultReceiver supplied by the caller. The constructor wires the store through a
 * Dispatcher built on a new Otto Bus. onHandleIntent then reads the receiver, takes the store's
 * current entity and passes it to the DAO's finalizar. Either onResult or onError then sends one
 * Bundle to that receiver.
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

public class FinalizaCancelamentoBrincoService extends IntentService {

    /**
     * Result codes seen by the receiver: 1 with the finished entity and a success message, 2 with
     * an error message under "error".
     */
    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;

    private ResultReceiver receiver;

    private CancelamentoBrincoStore store;

    public FinalizaCancelamentoBrincoService() {
        super(FinalizaCancelamentoBrincoService.class.getName());

        initDependencies();
    }

    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = CancelamentoBrincoStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The receiver field is overwritten for each intent. IntentService handles intents one at
        // a time on its worker thread, so onResult and onError read the receiver set here.
        receiver = intent.getParcelableExtra("receiver");

        // This read is outside the try, so a failure here ends the intent without any message to
        // the receiver.
        CancelamentoBrinco cancelamentoBrinco = store.getCancelamentoBrinco();

        try {
            CancelamentoBrincoDao dao = getCancelamentoBrincoDao();
            cancelamentoBrinco = dao.finalizar(cancelamentoBrinco);
            // onResult runs inside the try, so an exception while sending the success Bundle is
            // also logged and answered with onError.
            onResult(cancelamentoBrinco);
        } catch (Exception error) {
            BioxCrashUtils.logException("FinalizarCancelamentoBrincoService", error);

            onError();
        }

    }

    /**
     * Metodo disparado quando o servico concluir seu trabalho
     *
     * @param cancelamentoBrinco cancelamento de brinco finalizado
     */
    public void onResult(CancelamentoBrinco cancelamentoBrinco) {
        Bundle notificacaoDTO = new Bundle();
        notificacaoDTO.putSerializable("cancelamento-brinco", cancelamentoBrinco);
        notificacaoDTO.putString("result", "Cancelamento de brinco finalizado com sucesso!");

        receiver.send(EVENT_RESULT, notificacaoDTO);
    }

    /**
     * Metodo disparado caso ocorra algum problema
     */
    public void onError() {
        Bundle notificacaoDTO = new Bundle();
        notificacaoDTO.putString("error", "Falha ao finalizar o cancelamento de brinco!");

        receiver.send(EVENT_ERROR, notificacaoDTO);
    }

    /**
     * Recupera a instancia singleton
     *
     * @return instancia singleton de CancelamentoBrincoDao
     */
    private CancelamentoBrincoDao getCancelamentoBrincoDao() {
        return SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);
    }

}
