/*
 * Concludes a controle reprodutivo de nascimento by id, optionally updating its counts of loose
 * male and female calves, and reports back through a ResultReceiver. Callers use the nested
 * Builder, which packs the id, the counts and the receiver into the intent extras and starts the
 * service. onHandleIntent validates those extras, and processElements loads the record through its
 * DAO, applies the counts and picks the estorno or plain conclusion. The result or an error
 * message is then sent with code 1 or -1, and no state is kept between intents.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

public class FinalizarControleReprodutivoNascimentoService extends IntentService {

    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    public static final String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO = "controle_reprodutivo_nascimento";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String ERROR_CONTROLE_REPRODUTIVO_NASCIMENTO_NULL = "Controle reprodutivo é invalido";
    public static final String ERROR_RESULT_RECEIVER_NULL = "Result receiver is null";
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";

    public static final String EXTRA_INT_QUANTIDADE_CRIAS_MACHOS = "extra_quantidade_crias_machos";
    public static final String EXTRA_INT_QUANTIDADE_CRIAS_FEMEAS = "extra_quantidade_crias_femeas";

    /**
     * Private, so callers outside this class can't name this key and rely on Builder.startService
     * to set it.
     */
    private static final String EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID =
            "extra_controle_reprodutivo_nascimento_id";

    public static final int EVENT_SERVICE_FINISHED = 1;
    public static final int EVENT_ERROR = -1;

    private static final String ERROR_MESSAGE_DEFAULT = "erro ao finalizar controle reprodutivo";
    private static final String SERVICE_NAME = FinalizarControleReprodutivoNascimentoService
            .class.getSimpleName();

    /**
     * Android instantiates the service through this no-argument constructor. It passes the simple
     * class name, which IntentService uses to name its worker thread.
     */
    public FinalizarControleReprodutivoNascimentoService() {
        this(SERVICE_NAME);
    }
    public FinalizarControleReprodutivoNascimentoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // These checks run before the try, so a missing bundle, receiver or id ends in a thrown
        // RuntimeException rather than an EVENT_ERROR message.
        if (bundle == null) throw new RuntimeException(ERROR_BUNDLE_NULL);

        ResultReceiver resultReceiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);
        if (resultReceiver == null) throw new RuntimeException(ERROR_RESULT_RECEIVER_NULL);

        // Bundle.getLong and getInt return 0 for an absent key, so the id reads 0 when missing and
        // the counts are never null here.
        Long controleReprodutivoNascimentoId = bundle.getLong(EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID);
        Integer quantidadeCriasMachos = bundle.getInt(EXTRA_INT_QUANTIDADE_CRIAS_MACHOS);
        Integer quantidadeCriasFemeas = bundle.getInt(EXTRA_INT_QUANTIDADE_CRIAS_FEMEAS);

        // An id of 0 is rejected, whether it was absent or actually sent as 0.
        if (controleReprodutivoNascimentoId == 0) throw new RuntimeException(ERROR_CONTROLE_REPRODUTIVO_NASCIMENTO_NULL);

        Bundle resultBundle = new Bundle();

        try {
            ControleReprodutivoNascimento controleReprodutivoNascimento = processElements(
                    controleReprodutivoNascimentoId,
                    quantidadeCriasMachos,
                    quantidadeCriasFemeas);

            resultBundle.putSerializable(EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO, controleReprodutivoNascimento);
            resultReceiver.send(EVENT_SERVICE_FINISHED, resultBundle);
        } catch (Exception error) {
            BioxCrashUtils.logException(
                    FinalizarControleReprodutivoNascimentoService.class.getSimpleName(),
                    error);

            resultBundle.putString(EXTRA_ERROR_MESSAGE, ERROR_MESSAGE_DEFAULT);
            resultReceiver.send(EVENT_ERROR, resultBundle);
        }

    }

    /**
     * metodo que processa todas as informacoes para efetivar a finalizacao
     * do controle reprodutivo de nascimento
     *
     * @param controleReprodutivoNascimentoId id do controle reprodutivo de nascimento
     * @param quantidadeCriasMachos quantidade de machos avulsos
     * @param quantidadeCriasFemeas quantidade de femeas avulsas
     * @return controle reprodutivo de nascimento concluido
     */
    private ControleReprodutivoNascimento processElements(
            Long controleReprodutivoNascimentoId,
            Integer quantidadeCriasMachos,
            Integer quantidadeCriasFemeas) {

        ControleReprodutivoNascimentoDao controleReprodutivoNascimentoDao = SingletonCache
                .getInstance(ControleReprodutivoNascimentoDaoSugar.class);

        // If obterPorId yields null, the setter calls throw, and onHandleIntent's catch turns that
        // into EVENT_ERROR.
        ControleReprodutivoNascimento controleReprodutivoNascimento = controleReprodutivoNascimentoDao
                .obterPorId(controleReprodutivoNascimentoId);

        // The counts come from getInt, so these checks pass. A count the Builder left unset
        // arrives as 0 and is set as 0.
        if (quantidadeCriasMachos != null)
            controleReprodutivoNascimento.setQuantidadeMachosAvulsos(quantidadeCriasMachos);

        if (quantidadeCriasFemeas != null)
            controleReprodutivoNascimento.setQuantidadeFemeasAvulsos(quantidadeCriasFemeas);

        // A record that references an estornado controle is concluded with concluirComEstorno,
        // otherwise with concluir. The DAO's return value is what gets sent to the receiver.
        return controleReprodutivoNascimento.getIdControleReprodutivoNascimentoEstornado() != null
               ? controleReprodutivoNascimentoDao.concluirComEstorno(controleReprodutivoNascimento)
               : controleReprodutivoNascimentoDao.concluir(controleReprodutivoNascimento);
    }

    /**
     * Assembles the start intent: the intent and bundle are created once in the constructor and
     * filled in startService.
     */
    public static class Builder {
        private final Context context;
        private final Intent intent;
        private final Bundle bundle;

        private final Long controleReprodutivoNascimentoID;

        private Integer quantidadeCriasMachos;
        private Integer quantidadeCriasFemeas;

        public Builder(
                Context context,
                Long controleReprodutivoNascimentoID) {

            this.context = context;
            intent = new Intent(context, FinalizarControleReprodutivoNascimentoService.class);
            bundle = new Bundle();
            this.controleReprodutivoNascimentoID = controleReprodutivoNascimentoID;
        }

        public Builder setQuantidadeCriasMachos(Integer quantidadeCriasMachos){
            this.quantidadeCriasMachos = quantidadeCriasMachos;
            return this;
        }
        public Builder setQuantidadeCriasFemeas(Integer quantidadeCriasFemeas){
            this.quantidadeCriasFemeas = quantidadeCriasFemeas;
            return this;
        }

        public void startService(BioxResultReceiver resultReceiver) {
            // putLong unboxes the id, so a null controleReprodutivoNascimentoID throws
            // NullPointerException here before the service starts.
            bundle.putLong(EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID, controleReprodutivoNascimentoID);
            // putInt unboxes the counts, so a count is only added when its setter supplied a
            // non-null value.
            if (quantidadeCriasMachos != null)
                bundle.putInt(EXTRA_INT_QUANTIDADE_CRIAS_MACHOS, quantidadeCriasMachos);
            if (quantidadeCriasFemeas != null)
                bundle.putInt(EXTRA_INT_QUANTIDADE_CRIAS_FEMEAS, quantidadeCriasFemeas);

            // The receiver goes in as its own extra, and putExtras then merges the bundle.
            // getExtras on the service side therefore returns all of them in one Bundle.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
            intent.putExtras(bundle);
            context.startService(intent);
        }
    }
}
