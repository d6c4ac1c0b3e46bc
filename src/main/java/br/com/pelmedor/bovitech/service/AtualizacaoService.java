/*
 * Runs one server sync job per intent, either first-time setup or a routine sync chosen by the
 * "processo" extra, and relays progress from the Atualizacao library back to the caller's
 * ResultReceiver. onHandleIntent registers this service as the library's static event listener,
 * starts the job on a new thread and blocks on a latch until that thread ends, so the intent stays
 * in progress for the whole job. Each library callback packs its figures into a Bundle and sends
 * it under one EVENT_ code. Failures are logged and sent as EVENT_ERROR.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.util.SingletonCache;
import br.com.ralvotec.RalvoTecException;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class AtualizacaoService extends IntentService implements Atualizacao.Event {
    private static final String TAG = AtualizacaoService.class.getSimpleName();

    /**
     * Values of the "processo" extra that pick the job in the worker thread. Any other value,
     * including the -1 default, ends in the generic error.
     */
    public static final int INICIALIZAR = 0;
    public static final int SINCRONIZAR = 1;


    /**
     * Result codes passed to receiver.send. Each code pairs with the Bundle keys its callback
     * writes, so a receiver must read the matching key, e.g. "parcial" for EVENT_PREPARANDO and
     * EVENT_IMPORTANDO, "total" for EVENT_IMPORTADO.
     */
    public static final int EVENT_INICIAR = 0;
    public static final int EVENT_PREPARAR = 1;
    public static final int EVENT_PREPARANDO = 2;
    public static final int EVENT_PREPARADO = 3;
    public static final int EVENT_ENVIAR = 4;
    public static final int EVENT_ENVIADO = 5;
    public static final int EVENT_ENVIO_ERRO = 6;
    public static final int EVENT_DELETAR = 7;
    public static final int EVENT_DELETADO = 8;
    public static final int EVENT_IMPORTAR = 9;
    public static final int EVENT_IMPORTANDO = 10;
    public static final int EVENT_IMPORTADO = 11;
    public static final int EVENT_FINISH_SYNC = 12;
    public static final int EVENT_IMPORTACAO_ERRO = 13;

    public static final int EVENT_ERROR = 14;
    public static final int EVENT_PAGINACAO_PARCIAL = 15;
    public static final int EVENT_NOTIFICAR = 16;

    /**
     * User-facing texts sent under the "error" key. The network text is chosen for
     * RalvoTecException and the generic one for every other exception.
     */
    private static final String ERROR_NETWORK = "Falha de conexão com o servidor. Entre em contato com o suporte.";
    private static final String ERROR_CONNECTION_SERVER = "Falha ao conectar com o servidor. Tente novamente em alguns instantes.";
    private static final String ERROR_GENERIC = "Ocorreu uma falha ao conectar com o servidor! Tente novamente mais tarde.";

    /**
     * Overwritten from each intent and read by the worker thread and the callbacks. IntentService
     * handles intents one at a time and onHandleIntent waits for the worker, so one job's values
     * are not replaced while it runs.
     */
    private ResultReceiver receiver;
    private int processo = -1;
    private String login;
    private String password;
    private String email;
    private String fone;

    public AtualizacaoService() {
        super(AtualizacaoService.class.getName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // requireNonNull throws NullPointerException right away for a null intent, before any
        // thread starts.
        receiver = Objects.requireNonNull(intent).getParcelableExtra("receiver");
        processo = intent.getIntExtra("processo", -1);
        login = intent.getStringExtra("login");
        password = intent.getStringExtra("password");

        // Count of one. The worker's finally block counts it down whether the job succeeds, throws
        // or reaches the default case, so the await below is released once the thread ends.
        final CountDownLatch doneSignal = new CountDownLatch(1);

        // Registered before the thread starts so the library's first progress event already
        // reaches this service.
        Atualizacao.setEvent(this);

        new Thread() {
            @Override
            public void run() {
                // Set for the job's duration and cleared in the finally block, even on failure.
                BioxCrashUtils.setSincronizacaoAtiva(true);
                try {
                    switch (processo) {
                        case INICIALIZAR:
                            email = intent.getStringExtra("email");
                            fone = intent.getStringExtra("fone");
                            Atualizacao.inicializar(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, login, password, email, fone, "br.com.pelmedor.bovitech");
                            break;
                        // The table is ensured before the sync and pending commands run only after
                        // it. The current farm is re-read last, so Fazenda.fazendaCorrente
                        // reflects any change those commands wrote to its row.
                        case SINCRONIZAR:
                            // Verificar se a tabela COMANDO_REMOTO existe e criar se necessário
                            ComandoRemotoExecutor.garantirTabelaExiste();

                            Atualizacao.sincronizar(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, login, password, "br.com.pelmedor.bovitech");

                            // Executar comandos remotos pendentes após sincronização
                            ComandoRemotoExecutor.executarComandosPendentes();

                            // Recarregar fazendaCorrente após a execução dos comandos remotos
                            Fazenda.fazendaCorrente = getFazendaDao().obterPorId(
                                    Fazenda.fazendaCorrente.getId());
                            break;
                        // Example: an intent without "processo" yields -1 and lands here. The
                        // RuntimeException is then caught below and reported with ERROR_GENERIC.
                        default:
                            throw new RuntimeException("Processo não existe!");
                    }

                } catch (RalvoTecException e) {
                    // Library failures get the network message. All other exceptions fall to the
                    // next catch.
                    BioxCrashUtils.logException("AtualizacaoService RalvoTecException", e);
                    dispatchError(ERROR_NETWORK, e);
                } catch (Exception e) {
                    BioxCrashUtils.logException("AtualizacaoService GenericException", e);
                    dispatchError(ERROR_GENERIC, e);
                } finally {
                    BioxCrashUtils.setSincronizacaoAtiva(false);
                    doneSignal.countDown();
                }
            }
        }.start();

        // Blocking here keeps onHandleIntent running until the worker finishes. On interrupt,
        // e.getMessage() is sent; when it is null, dispatchError substitutes the cause's detail.
        try {
            doneSignal.await();
        } catch (InterruptedException e) {
            BioxCrashUtils.logException("Atualizacao Service InterruptedException", e);
            dispatchError(e.getMessage(), e);
        }
    }

    /**
     * Shared DAO instance from SingletonCache, used to re-read the current farm after remote
     * commands.
     */
    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    /**
     * Sends both counts even when they are zero.
     */
    @Override
    public void onIniciar(int countApp, int countServer) {
        Bundle bundle = new Bundle();
        bundle.putInt("countApp", countApp);
        bundle.putInt("countServer", countServer);
        receiver.send(EVENT_INICIAR, bundle);
    }

    /**
     * Progress callbacks from here to onImportando skip counts of zero or below. For example,
     * onPreparar(0) sends nothing, so the receiver gets no EVENT_PREPARAR for an empty batch.
     */
    @Override
    public void onPreparar(int i) {
        if(i > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("preparar", "preparar: " + i + " registros para envio...");
            bundle.putInt("total", i);
            receiver.send(EVENT_PREPARAR, bundle);
        }
    }

    @Override
    public void onPreparando(int i) {
        if(i > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("preparando", i + " registros preparados...");
            bundle.putInt("parcial", i);
            receiver.send(EVENT_PREPARANDO, bundle);
        }
    }

    @Override
    public void onPreparado(int total) {
        if(total > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("preparado", total + " registros preparados para envio ao servidor!");
            receiver.send(EVENT_PREPARADO, bundle);
        }
    }

    @Override
    public void onEnviar(int total) {
        if(total > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("enviar", "Aguarde, atualizando o servidor. (Total de registros: " + total + ")");
            receiver.send(EVENT_ENVIAR, bundle);
        }
    }

    @Override
    public void onEnviado(int total) {
        if(total > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("enviado", total + " registros enviados com sucesso ao servidor!");
            bundle.putInt("total", total);
            receiver.send(EVENT_ENVIADO, bundle);
        }
    }

    /**
     * This and the error, completion and notification callbacks below send unconditionally, with
     * no count check.
     */
    @Override
    public void onEnvioErro(String mensagem) {
        Bundle bundle = new Bundle();
        bundle.putString("envio_erro", mensagem);
        receiver.send(EVENT_ENVIO_ERRO, bundle);
    }

    @Override
    public void onDeletar(int total) {
        if(total > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("deletar", "Logs de atualização do Berrante App a serem deletados: " + total);
            receiver.send(EVENT_DELETAR, bundle);
        }
    }

    @Override
    public void onDeletado(int totalDeletados) {
        if(totalDeletados > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("deletado", totalDeletados + " logs deletados!");
            receiver.send(EVENT_DELETADO, bundle);
        }
    }

    @Override
    public void onImportar(int total) {
        if(total > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("importar", "Importar " + total + " registros do servidor no Berrante App.");
            bundle.putInt("total", total);
            receiver.send(EVENT_IMPORTAR, bundle);
        }
    }

    @Override
    public void onImportando(int i) {
        if(i > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("parcial", i);
            receiver.send(EVENT_IMPORTANDO, bundle);
        }
    }

    @Override
    public void onImportado(int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("total", total);
        receiver.send(EVENT_IMPORTADO, bundle);
    }

    @Override
    public void onFinishSync() {
        Bundle bundle = new Bundle();
        bundle.putString("mensagem", "Berrante sincronizado!");
        receiver.send(EVENT_FINISH_SYNC, bundle);
    }

    @Override
    public void onImportacaoErro(String mensagem, int processados) {
        Bundle bundle = new Bundle();
        // Example: message "timeout" with 40 processed gives "Erro : [timeout] durante a
        // importação com 40 registros processados!".
        bundle.putString("importacao_erro", "Erro : [" + mensagem + "] durante a importação com "
                + processados + " registros processados!");
        receiver.send(EVENT_IMPORTACAO_ERRO, bundle);
    }

    @Override
    public void onNotificar(String percentual, String mensagem) {
        Bundle bundle = new Bundle();
        bundle.putString("percentual", percentual);
        bundle.putString("mensagem", mensagem);
        receiver.send(EVENT_NOTIFICAR, bundle);
    }

    /**
     * The fixed error text takes precedence. The exception detail, preferably the root cause's
     * message, is used only when error is null. A failure while finding the root cause leaves the
     * localized message in place. Only the text is sent, since callers log the exception itself.
     */
    private void dispatchError(String error, Exception cause) {
        String detalhe = cause.getLocalizedMessage();

        try {
            detalhe = ExceptionUtils.getRootCause(cause).getMessage();
        } catch (Exception ignored) {
        }

        if (error == null) {
            error = detalhe;
        }

        Bundle bundle = new Bundle();
        bundle.putString("error", error);
        receiver.send(EVENT_ERROR, bundle);
    }
}
