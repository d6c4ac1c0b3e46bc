/*
 * Writes one PDF per Saida record in the background and reports progress and the resulting file
 * paths through an optional ResultReceiver. The Builder turns a list of WrapperDiaEletronico into
 * three string lists in the intent extras: record ids, plus two flags stored as "TRUE" or "FALSE".
 * onHandleIntent checks the lists. processLists then reloads each record, writes its PDF and sends
 * an EVENT_UPDATE after each one, and EVENT_FINISH delivers the paths at the end. Position is the
 * only link between the lists, so index i in each list describes the same record.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperDiaEletronico;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentAnexoXI;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.view.report.DiaEletronicoAnimalReport;
import br.com.pelmedor.bovitech.view.report.DiaEletronicoAnimalReportImpl;
import br.com.valriza.domain.util.SingletonCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GerarDIAPdfService extends IntentService {
    /**
     * Key of the EVENT_FINISH bundle. Its value is an ArrayList of the paths of the PDFs actually
     * written, which can be fewer than the records requested.
     */
    public static final String EXTRA_FILE_LIST = "file_list";
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    private static final String SERVICE_NAME = GerarDIAPdfService.class.getSimpleName();
    public static final String EXTRA_SAIDA_LIST = "extra_saida_list";
    public static final String EXTRA_COTAHILTON_LIST = "extra_cotahilton_list";
    public static final String EXTRA_NAOLIBERADO_LIST = "extra_naoliberado_list";
    /**
     * Keys of each EVENT_UPDATE bundle: the total number of records and how many have been handled
     * so far, counted from 1.
     */
    public static final String EXTRA_UPDATE_TOTAL = "update_total";
    public static final String EXTRA_UPDATE_PROCESSADO = "update_processado";
    public static final String ERROR_SIZE_NOT_EQUALS = "Tamanho listas difere.";
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";
    public static final String ERROR_SAIDA_LIST_NULL = "Lista de produtos vazia.";
    public static final String ERROR_COTA_HILTON_LIST_NULL = "Lista de frequencia vazia.";
    public static final String ERROR_NAO_LIBERADOS_LIST_NULL = "Lista de ações vazia.";
    /**
     * Flags travel as strings. processLists treats only an exact, case-sensitive "TRUE" as set, so
     * "true" or any other value reads as false.
     */
    private static final String BOOLEAN_TRUE = "TRUE";
    private static final String BOOLEAN_FALSE = "FALSE";
    public static final int EVENT_FINISH = 2;
    public static final int EVENT_UPDATE = 1;
    public static final int EVENT_ERROR = 0;

    private DiaEletronicoAnimalReport diaEletronicoReport;
    private SaidaDao saidaDao;

    public GerarDIAPdfService() {
        this(SERVICE_NAME);
    }

    public GerarDIAPdfService(String name) {
        super(name);
        initDependencies();
    }

    private void initDependencies() {
        saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        diaEletronicoReport = SingletonCache.getInstance(DiaEletronicoAnimalReportImpl.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras there are no lists to read, so the exception leaves onHandleIntent and no
        // receiver is notified.
        if (bundle == null)
            throw new RuntimeException(ERROR_BUNDLE_NULL);
        List<String> saidaIds = bundle.getStringArrayList(EXTRA_SAIDA_LIST);
        List<String> cotaHiltonIds = bundle.getStringArrayList(EXTRA_COTAHILTON_LIST);
        List<String> naoLiberadoIds = bundle.getStringArrayList(EXTRA_NAOLIBERADO_LIST);
        if (saidaIds == null)
            throw new RuntimeException(ERROR_SAIDA_LIST_NULL);
        if (cotaHiltonIds == null)
            throw new RuntimeException(ERROR_COTA_HILTON_LIST_NULL);
        if (naoLiberadoIds == null)
            throw new RuntimeException(ERROR_NAO_LIBERADOS_LIST_NULL);
        // processLists reads all three lists with the same index i. A mismatch such as three ids
        // with two flags is rejected here rather than failing part way through.
        int size = saidaIds.size();
        if (cotaHiltonIds.size() != size || naoLiberadoIds.size() != size)
            throw new RuntimeException(ERROR_SIZE_NOT_EQUALS);
        // The receiver is optional. Builder.startService() without a callback leaves it out, and
        // every notification below is skipped when it is null.
        ResultReceiver receiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);
        List<String> filesName = processLists(saidaIds, cotaHiltonIds, naoLiberadoIds, receiver);
        ArrayList<String> fileList = new ArrayList<>(filesName);
        if (receiver != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putStringArrayList(EXTRA_FILE_LIST, fileList);
            receiver.send(EVENT_FINISH, resultBundle);
        }
    }

    private List<String> processLists(List<String> saidaIds, List<String> cotaHiltonIds, List<String> naoLiberadoIds, ResultReceiver receiver) {
        List<WrapperDiaEletronico> saidaList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        List<String> filesName = new ArrayList<>();
        // The first pass loads every record and its obterQuantidadeAnimaisSaida value before any
        // PDF is written. A non-numeric id makes Long.parseLong throw NumberFormatException, which
        // is not caught.
        for (int i = 0; i < saidaIds.size(); i++) {
            Saida saida = saidaDao.obterPorId(Long.parseLong(saidaIds.get(i)));
            Integer quantidadeAnimais = saidaDao.obterQuantidadeAnimaisSaida(saida.getId());
            WrapperDiaEletronico wrapperDiaEletronico = new WrapperDiaEletronico(saida, quantidadeAnimais);
            boolean isCotaHilton = cotaHiltonIds.get(i).equals(BOOLEAN_TRUE);
            boolean isNaoLiberado = naoLiberadoIds.get(i).equals(BOOLEAN_TRUE);
            wrapperDiaEletronico.setCotaHiltonChecked(isCotaHilton);
            wrapperDiaEletronico.setNaoLiberadoChecked(isNaoLiberado);
            saidaList.add(wrapperDiaEletronico);
        }
        for (int i = 0; i < saidaList.size(); i++) {
            WrapperDiaEletronico saida = saidaList.get(i);
            try {
                // The second argument counts down: with three records, i = 0, 1, 2 gives 3, 2, 1.
                BioxDocumentAnexoXI documentAnexoXI = new BioxDocumentAnexoXI(saida.getSaida(), saidaList.size() - i);
                File pdf = BioxStorageUtils.createFileForDocument(this, documentAnexoXI);
                // When no file can be created the record is skipped. The continue also skips its
                // progress update, so the processed count the receiver sees jumps past it.
                if (pdf == null)
                    continue;
                FileOutputStream outputStream = new FileOutputStream(pdf);
                diaEletronicoReport.gerarRelatorio(saida.getSaida(), saida.isCotaHiltonChecked(), saida.isNaoLiberadoChecked(), outputStream);
                // Each PDF is inserted at the front, so the paths come back in reverse input
                // order. Records A, B, C yield C, B, A, which matches their countdown numbers 1,
                // 2, 3.
                fileList.add(0, pdf);
            } catch (FileNotFoundException e) {
                BioxCrashUtils.logException(SERVICE_NAME, e);
            }
            if (receiver != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_UPDATE_TOTAL, saidaList.size());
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
     * Collects the extras for one run and starts the service.
     */
    public static class Builder {
        private final Context context;
        private final Bundle bundle;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, GerarDIAPdfService.class);
            this.bundle = new Bundle();
        }

        /**
         * Each wrapper adds its id and its two flags at the same index, which keeps the three
         * lists aligned.
         */
        public Builder setDIAs(List<WrapperDiaEletronico> dias) {
            ArrayList<String> saidasIdList = new ArrayList<>();
            ArrayList<String> cotaHiltonIdList = new ArrayList<>();
            ArrayList<String> naoLiberadoIdList = new ArrayList<>();
            for (WrapperDiaEletronico dia : dias) {
                saidasIdList.add(dia.getSaida().getId().toString());
                cotaHiltonIdList.add(dia.isCotaHiltonChecked() ? BOOLEAN_TRUE : BOOLEAN_FALSE);
                naoLiberadoIdList.add(dia.isNaoLiberadoChecked() ? BOOLEAN_TRUE : BOOLEAN_FALSE);
            }
            bundle.putStringArrayList(EXTRA_SAIDA_LIST, saidasIdList);
            bundle.putStringArrayList(EXTRA_COTAHILTON_LIST, cotaHiltonIdList);
            bundle.putStringArrayList(EXTRA_NAOLIBERADO_LIST, naoLiberadoIdList);
            return this;
        }

        /**
         * The receiver goes straight onto the intent rather than into the bundle. onHandleIntent
         * still reads it, because both end up in the same extras.
         */
        public void startService(BioxResultReceiver callback) {
            this.intent.putExtra(EXTRA_RESULT_RECEIVER, callback);
            startService();
        }

        /**
         * The bundle is copied into the intent here, so setDIAs must come first. Without it the
         * service throws ERROR_SAIDA_LIST_NULL.
         */
        public void startService() {
            this.intent.putExtras(bundle);
            context.startService(intent);
        }
    }
}
