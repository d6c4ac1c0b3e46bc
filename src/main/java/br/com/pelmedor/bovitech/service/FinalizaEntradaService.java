/*
 * Concludes the entrada held in EntradaStore and reports the outcome through the caller's
 * ResultReceiver. It refuses a non-estorno entrada whose collected numbers match animals already
 * active in stock. onHandleIntent picks the path from the estorno flag, and onResult or onError
 * each send one Bundle with code 1 or 2. The error Bundle also carries the conflicting animals.
 * The store is wired in the constructor via a Dispatcher on a new Otto Bus.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinalizaEntradaService extends IntentService {

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;

    private ResultReceiver receiver;

    private EntradaStore store;

    public FinalizaEntradaService() {
        super(FinalizaEntradaService.class.getName());

        initDependencies();
    }


    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");

        Entrada entrada = store.getEntrada();
        // Starts as an empty list so the catch block has a non-null list to send. After a failure
        // in the estorno path or during the stock query, the error carries no animals.
        List<Map<String, Object>> animais = new ArrayList<>();
        try {
            // An estorno entrada skips the stock check and goes straight to concluirComEstorno.
            if (entrada.getEstorno()) {
                entrada = getEntradaDao().concluirComEstorno(entrada);
                onResult(entrada);
            } else {
                animais = getEstoqueDao().listarNumerosDeAnimaisAtivosPorNumeracaoColetadaNaEntrada(entrada);
                // Example: an empty list concludes the entrada and sends code 1. Two matching
                // records send code 2 with those two maps under "animais", and concluir is not
                // called.
                if (animais.isEmpty()) {
                    onResult(getEntradaDao().concluir(entrada));
                } else {//Não permitir concluir uma entrada que tenha brincos no mesmo estoque já ativos
                    onError(animais);
                }
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("FinalizarEntradaService", e);

            onError(animais);
        }
    }

    public void onResult(Entrada entrada) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entrada", entrada);
        bundle.putString("result", "Entrada finalizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    public void onError(List<Map<String, Object>> animais) {
        Bundle bundle = new Bundle();
        bundle.putString("error", "Falha ao finalizar a entrada!\n");
        // The cast requires the list instance to be Serializable; the ArrayList created in
        // onHandleIntent is.
        bundle.putSerializable("animais", (Serializable) animais);

        receiver.send(EVENT_ERROR, bundle);
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }
    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
