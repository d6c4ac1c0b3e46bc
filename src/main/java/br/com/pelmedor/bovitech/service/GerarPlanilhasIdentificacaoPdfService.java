/*
 * Writes one PDF per PlanilhaIdentificacao record in the background and reports progress and the
 * resulting file paths through an optional ResultReceiver. The Builder stores three string lists
 * in the intent extras: record ids, each record's getNumero() as the initial number, and a DAO
 * count as the final number. onHandleIntent checks the lists. processLists reloads each record,
 * builds a report holding just that record and sends an EVENT_UPDATE after each one, and
 * EVENT_FINISH delivers the paths in input order.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDaoSugar;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentPlanilha;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.view.report.PlanilhaIdentificacaoReport;
import br.com.pelmedor.bovitech.view.report.PlanilhaIdentificacaoReportImpl;
import br.com.valriza.domain.util.SingletonCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GerarPlanilhasIdentificacaoPdfService extends IntentService {
    /**
     * Key of the EVENT_FINISH bundle holding the paths of the PDFs actually written. Skipped
     * records leave no entry.
     */
    public static final String EXTRA_FILE_LIST = "file_list";
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    private static final String SERVICE_NAME = GerarPlanilhasIdentificacaoPdfService.class.getSimpleName();
    /**
     * This is the same key string as GerarDIAPdfService.EXTRA_SAIDA_LIST, but here it holds
     * PlanilhaIdentificacao ids.
     */
    public static final String EXTRA_ELEMENTS_LIST = "extra_saida_list";
    public static final String EXTRA_NUMBER_INITIAL_LIST = "extra_number_initial_list";
    public static final String EXTRA_NUMBER_FINAL_LIST = "extra_number_final_list";
    /**
     * Keys of each EVENT_UPDATE bundle: the total number of records and how many have been handled
     * so far, counted from 1.
     */
    public static final String EXTRA_UPDATE_TOTAL = "update_total";
    public static final String EXTRA_UPDATE_PROCESSADO = "update_processado";
    public static final String ERROR_SIZE_NOT_EQUALS = "Tamanho listas difere.";
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";
    public static final String ERROR_ELEMENTS_LIST_NULL = "Lista de planilhas vazia.";
    public static final String ERROR_NUMBER_FINAL_LIST_NULL = "Lista de numeros finais vazia.";
    public static final String ERROR_NUMBER_INITIAL_LIST_NULL = "Lista de numeros iniciais vazia.";
    /**
     * Codes passed to ResultReceiver.send: EVENT_UPDATE for each record and EVENT_FINISH once at
     * the end.
     */
    public static final int EVENT_FINISH = 2;
    public static final int EVENT_UPDATE = 1;
    public static final int EVENT_ERROR = 0;

    private PlanilhaIdentificacaoReport planilhaIdentificacaoReport;

    private PlanilhaIdentificacaoDao planilhaDao;

    public GerarPlanilhasIdentificacaoPdfService() {
        this(SERVICE_NAME);
    }

    /**
     * Dependencies are fetched from SingletonCache during construction, so they are set before the
     * first intent is handled.
     */
    public GerarPlanilhasIdentificacaoPdfService(String name) {
        super(name);
        initDependencies();
    }

    private void initDependencies() {
        planilhaDao = SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
        planilhaIdentificacaoReport = SingletonCache.getInstance(PlanilhaIdentificacaoReportImpl.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Missing extras, or any missing list, throw out of onHandleIntent before the receiver is
        // read, so no notification is sent.
        if (bundle == null)
            throw new RuntimeException(ERROR_BUNDLE_NULL);
        List<String> elementsIds = bundle.getStringArrayList(EXTRA_ELEMENTS_LIST);
        List<String> numberInitisalListIds = bundle.getStringArrayList(EXTRA_NUMBER_INITIAL_LIST);
        List<String> numberFinalListIds = bundle.getStringArrayList(EXTRA_NUMBER_FINAL_LIST);
        if (elementsIds == null)
            throw new RuntimeException(ERROR_ELEMENTS_LIST_NULL);
        if (numberInitisalListIds == null)
            throw new RuntimeException(ERROR_NUMBER_INITIAL_LIST_NULL);
        if (numberFinalListIds == null)
            throw new RuntimeException(ERROR_NUMBER_FINAL_LIST_NULL);
        // All three lists are read with the same index. For example, two ids with one initial
        // number are rejected here.
        int size = elementsIds.size();
        if (numberInitisalListIds.size() != size || numberFinalListIds.size() != size)
            throw new RuntimeException(ERROR_SIZE_NOT_EQUALS);
        // The receiver is absent when the service is started through startService() with no
        // callback, and then every notification is skipped.
        ResultReceiver receiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);
        List<String> filesName = processLists(receiver, elementsIds, numberInitisalListIds, numberFinalListIds);
        ArrayList<String> fileList = new ArrayList<>(filesName);
        if (receiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putStringArrayList(EXTRA_FILE_LIST, fileList);
            receiver.send(EVENT_FINISH, resultBundle);
        }
    }

    private List<String> processLists(ResultReceiver receiver, List<String> elementsIds, List<String> numberInitisalListIds, List<String> numberFinalListIds) {
        List<PlanilhaIdentificacao> elements = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        List<String> filesName = new ArrayList<>();
        // All records are loaded before any PDF is written. A non-numeric id throws
        // NumberFormatException, which is not caught.
        for (int i = 0; i < elementsIds.size(); i++) {
            Long id = Long.parseLong(elementsIds.get(i));
            elements.add(planilhaDao.obterPorId(id));
        }
        for (int i = 0; i < elements.size(); i++) {
            PlanilhaIdentificacao planilhaIdentificacao = elements.get(i);
            try {
                // The initial and final numbers reach the document as the strings the Builder
                // produced, without parsing.
                BioxDocumentPlanilha bioxDocumentPlanilha = new BioxDocumentPlanilha(numberInitisalListIds.get(i), numberFinalListIds.get(i));
                File pdf = BioxStorageUtils.createFileForDocument(this, bioxDocumentPlanilha);
                // A null file skips the record, and the continue also skips its progress update.
                if (pdf == null)
                    continue;
                FileOutputStream outputStream = new FileOutputStream(pdf);
                // A single-element list makes each PDF cover exactly one record instead of one
                // combined report.
                List<PlanilhaIdentificacao> planilhaList = new ArrayList<>();
                planilhaList.add(planilhaIdentificacao);
                planilhaIdentificacaoReport.gerarRelatorio(planilhaList, outputStream);
                // Each PDF is appended, so the paths keep the input order.
                fileList.add(pdf);
            } catch (FileNotFoundException e) {
                BioxCrashUtils.logException(SERVICE_NAME, e);
            }
            if (receiver != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_UPDATE_TOTAL, elements.size());
                bundle.putInt(EXTRA_UPDATE_PROCESSADO, i + 1);
                receiver.send(EVENT_UPDATE, bundle);
            }
        }
        for (File file : fileList) {
            filesName.add(file.getPath());
        }
        return filesName;
    }

    /**
     * Collects the extras for one run. setWrapperElements must be called before startService, or
     * the service throws ERROR_ELEMENTS_LIST_NULL.
     */
    public static class Builder {
        private final Context context;
        private final Bundle bundle;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, GerarPlanilhasIdentificacaoPdfService.class);
            this.bundle = new Bundle();
        }

        /**
         * Runs one count query per element on the caller's thread. Example: two records sharing
         * getFazenda() and getLote(), numbered 1 and 2, where the count is 5, give initial ["1",
         * "2"] and final ["5", "5"].
         */
        public Builder setWrapperElements(List<PlanilhaIdentificacao> elements) {
            PlanilhaIdentificacaoDao planilhaDao = SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
            ArrayList<String> elementsIdList = new ArrayList<>();
            ArrayList<String> numberInitialList = new ArrayList<>();
            ArrayList<String> numberFinalList = new ArrayList<>();
            for (PlanilhaIdentificacao esp : elements) {
                elementsIdList.add(esp.getId().toString());
                numberInitialList.add(esp.getNumero().toString());
                Integer finalNumber = planilhaDao.count(esp.getFazenda(), esp.getLote());
                numberFinalList.add(finalNumber.toString());
            }
            bundle.putStringArrayList(EXTRA_ELEMENTS_LIST, elementsIdList);
            bundle.putStringArrayList(EXTRA_NUMBER_INITIAL_LIST, numberInitialList);
            bundle.putStringArrayList(EXTRA_NUMBER_FINAL_LIST, numberFinalList);
            return this;
        }

        /**
         * The receiver is put on the intent directly, and onHandleIntent still finds it because
         * both land in the same extras.
         */
        public void startService(BioxResultReceiver callback) {
            this.intent.putExtra(EXTRA_RESULT_RECEIVER, callback);
            startService();
        }

        /**
         * putExtras copies the bundle at this point, so later changes to the Builder's bundle do
         * not affect this start.
         */
        public void startService() {
            this.intent.putExtras(bundle);
            context.startService(intent);
        }
    }
}
