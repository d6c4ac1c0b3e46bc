package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

/**
 * intent service para remover o manejo de curral atual da store
 */
public class ExcluirManejoAnimalService extends IntentService {

    /**
     * chave do ResultReceiver no intent
     */
    public static final String EXTRA_RECEIVER = "receiver";

    /**
     * chave da mensagem de erro no resultado
     */
    public static final String EXTRA_ERRO = "erro";

    /**
     * constante que identifica que o servico
     * terminou sem erro
     */
    public static final int EVENT_RESULT = 3;

    /**
     * constante que identifica que o servico
     * terminou com erro
     */
    public static final int EVENT_ERROR = 4;

    /**
     * receiver que recebe o resultado do servico
     */
    private ResultReceiver receiver;

    /**
     * referencia a store de manejo
     */
    private ManejoStore store;

    /**
     * The store is resolved here, in the constructor, so the manejo to remove is read from the
     * store and never from the intent.
     */
    public ExcluirManejoAnimalService() {
        super(ExcluirManejoAnimalService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Callers must put a ResultReceiver under EXTRA_RECEIVER, because both onSuccess and
        // onError call send on it.
        receiver = intent.getParcelableExtra(EXTRA_RECEIVER);

        ManejoCurral manejoCurral = store.getManejoCurral();

        try {
            ManejoCurralDao dao = getManejoCurralDao();
            // The object returned by remover, not the one read from the store, is what gets sent
            // back to the caller.
            manejoCurral = dao.remover(manejoCurral);

            onSuccess(manejoCurral);
        } catch (Exception error) {
            // Any exception is logged and reported as EVENT_ERROR with a fixed message, so the
            // cause never reaches the receiver.
            BioxCrashUtils.logException(
                    ExcluirManejoAnimalService.class.getSimpleName(),
                    error
            );

            onError();
        }
    }

    /**
     * metodo acionado quando o servico eh concluido
     */
    public void onSuccess(ManejoCurral manejoCurral) {
        Bundle bundle = new Bundle();
        // The receiver reads the removed manejo under the key "manejo".
        bundle.putSerializable("manejo", manejoCurral);
        receiver.send(EVENT_RESULT, bundle);
    }

    /**
     * metodo disparado caso ocorra um erro
     */
    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERRO, "Falha ao remover o manejo!");
        receiver.send(EVENT_ERROR, bundle);
    }

    private ManejoCurralDao getManejoCurralDao(){
        // The DAO is fetched from SingletonCache on every call rather than kept in a field.
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }
}
