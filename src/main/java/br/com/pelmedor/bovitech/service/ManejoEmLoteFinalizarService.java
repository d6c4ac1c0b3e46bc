/*
 * Moves a batch of animals to one destination locality through ManejoCurralDao.manejarEmLote and
 * signals EVENT_SERVICE_FINISHED to the caller's ResultReceiver. The nested Builder packs the
 * animal ids as strings, the destination id, and the farm and producer ids into the intent, then
 * starts the service. onHandleIntent validates the extras, turns the ids back into longs and runs
 * the batch. Validation failures throw RuntimeException with one of the ERROR_ constants, and
 * nothing is sent to the receiver.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.List;

public class ManejoEmLoteFinalizarService extends IntentService {

    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";

    public static final int EVENT_SERVICE_FINISHED = 420;

    public static final int EVENT_ERROR = -115;

    private static final String EXTRA_LIST_ANIMAIS = "extra_animais_list";
    private static final String EXTRA_LONG_LOCALIDADE_DESTINO_ID = "extra_localidade_destino_id";

    private static final String EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id";
    private static final String EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id";

    public static final String ERROR_RESULT_RECEIVER_NULL = "Result receiver is null";
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";
    public static final String ERROR_ANIMAIS_LIST_NULL = "Animais está vazio";
    public static final String ERROR_LOCALIDADE_DESTINO_ID_NULL = "Localidade destino ID está vazio";

    private static final String SERVICE_NAME = "ManejoEmLoteFinalizarService";

    public ManejoEmLoteFinalizarService() {
        this(SERVICE_NAME);
    }

    public ManejoEmLoteFinalizarService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Checks run in order: bundle, receiver, destination id, animal list; the first one that
        // fails throws and stops the run.
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            throw new RuntimeException(ERROR_BUNDLE_NULL);
        }

        ResultReceiver resultReceiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);

        if (resultReceiver == null) {
            throw new RuntimeException(ERROR_RESULT_RECEIVER_NULL);
        }

        List<Long> listAnimaisLong = new ArrayList<>();
        // getLong returns 0 for an absent key, so a missing destination and an explicit 0 both
        // fail the check below.
        Long localidadeDestinoID = bundle.getLong(EXTRA_LONG_LOCALIDADE_DESTINO_ID);
        ArrayList<String> listAnimaisStr = bundle.getStringArrayList(EXTRA_LIST_ANIMAIS);

        if (localidadeDestinoID == 0L) {
            throw new RuntimeException(ERROR_LOCALIDADE_DESTINO_ID_NULL);
        }

        if (listAnimaisStr == null) {
            throw new RuntimeException(ERROR_ANIMAIS_LIST_NULL);
        }

        // Long.valueOf throws NumberFormatException on a non-numeric id; an empty list passes
        // through, and manejarEmLote receives no ids.
        for (String animalIDStr : listAnimaisStr) {
            listAnimaisLong.add(Long.valueOf(animalIDStr));
        }

        final ManejoCurralDao manejoCurralDao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        manejoCurralDao.manejarEmLote(listAnimaisLong, localidadeDestinoID);

        Bundle resultBundle = new Bundle();
        // The finished event carries an empty bundle.
        resultReceiver.send(EVENT_SERVICE_FINISHED, resultBundle);
    }

    /**
     * Collects the batch parameters. startService must be called only after
     * setLocalidadeDestinoID, because putLong unboxes the Long field and a null value throws
     * NullPointerException; null farm or producer ids throw the same way.
     */
    public static class Builder {
        private final Intent intent;
        private final Bundle bundle;
        private final Context context;

        private ArrayList<String> animaisIDs;

        private final Long fazendaID;
        private final Long produtorID;
        private Long localidadeDestinoId;

        public Builder(Context context, Long fazendaID, Long produtorID) {
            this.context = context;
            this.intent = new Intent(context, ManejoEmLoteFinalizarService.class);
            this.bundle = new Bundle();

            this.fazendaID = fazendaID;
            this.produtorID = produtorID;

            this.animaisIDs = new ArrayList<>();
        }

        /**
         * Replaces any ids set before; each one is stored as its decimal string, which
         * onHandleIntent parses back.
         */
        public ManejoEmLoteFinalizarService.Builder setAnimais(List<Long> listAnimalID) {
            animaisIDs.clear();
            for (Long animalID : listAnimalID) {
                animaisIDs.add(animalID.toString());
            }
            return this;
        }

        public ManejoEmLoteFinalizarService.Builder setLocalidadeDestinoID(long localidadeDestinoID) {
            this.localidadeDestinoId = localidadeDestinoID;
            return this;
        }

        public void startService(BioxResultReceiver resultReceiver) {
            bundle.putLong(EXTRA_LONG_FAZENDA_ID, fazendaID);
            bundle.putLong(EXTRA_LONG_PRODUTOR_ID, produtorID);
            bundle.putLong(EXTRA_LONG_LOCALIDADE_DESTINO_ID, localidadeDestinoId);
            bundle.putStringArrayList(EXTRA_LIST_ANIMAIS, animaisIDs);

            // The receiver goes straight into the intent's extras and the bundle is merged into
            // them, so the service finds both in the same extras Bundle.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
            intent.putExtras(bundle);

            // Sets the static flag on ManejoEmLoteListarService before this service is started.
            ManejoEmLoteListarService.shouldContinue = true;
            context.startService(intent);
        }
    }
}
