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

import java.util.Objects;

public class FinalizaManejoService extends IntentService {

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
    public static final int EVENT_RESULT = 1;

    /**
     * constante que identifica que o servico
     * terminou com erro
     */
    public static final int EVENT_ERROR = 2;

    /**
     * receiver que recebe o resultado do servico
     */
    private ResultReceiver receiver;

    /**
     * referencia a store do manejo
     */
    private ManejoStore store;

    public FinalizaManejoService() {
        super(FinalizaManejoService.class.getName());

        initDependencies();
    }

    private void initDependencies() {
        Bus bus = new Bus();
        Dispatcher dispatcher = Dispatcher.get(bus);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent throws NullPointerException here, before the store is read and outside the
        // try.
        receiver = Objects.requireNonNull(intent).getParcelableExtra(EXTRA_RECEIVER);

        ManejoCurral manejoCurral = store.getManejoCurral();

        try {
            ManejoCurralDao dao = getManejoCurralDao();
            // The finalized object returned by the DAO replaces the one from the store.
            manejoCurral = dao.finalizar(manejoCurral);
            onResult(manejoCurral);
        } catch (Exception error) {
            BioxCrashUtils.logException("FinalizarManejoCurralService", error);

            // Unlike the sibling services, this forwards the exception's own message. getMessage
            // may return null, so receivers must accept a null value under EXTRA_ERRO.
            onError(error.getMessage());
        }

    }

    /**
     * Metodo disparado quando o servico concluir seu trabalho
     * @param manejoCurral manejo de curral finalizado
     */
    public void onResult(ManejoCurral manejoCurral) {
        Bundle notificacaoDTO = new Bundle();
        // Uses the same "manejo" key as ExcluirManejoAnimalService, but with result codes 1 and 2
        // instead of 3 and 4.
        notificacaoDTO.putSerializable("manejo", manejoCurral);

        receiver.send(EVENT_RESULT, notificacaoDTO);
    }

    /**
     * Metodo disparado caso ocorra algum problema
     */
    public void onError(String error) {
        Bundle notificacaoDTO = new Bundle();
        notificacaoDTO.putString(EXTRA_ERRO, error);

        receiver.send(EVENT_ERROR, notificacaoDTO);
    }

    /**
     * Recupera a instancia singleton
     *
     * @return instancia singleton de ManejoCurralDao
     */
    private ManejoCurralDao getManejoCurralDao() {
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }

}
