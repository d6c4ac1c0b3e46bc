/*
 * Searches the database for the animals a farm and producer still hold in stock, narrowed by sex,
 * BND inclusion, age, sector, localidade, producer list and whether they were counted in a date
 * range, and streams results to a ResultReceiver. The nested Builder packs these filters into
 * intent extras; onHandleIntent checks and unpacks them for processContagemAnimal, which runs the
 * phases in order: ID queries, count filtering in chunks of 500, header totals, summary rows in
 * steps of 250, then last-count dates in chunks of 500. Each phase posts events, and the static
 * shouldContinue flag is read between steps to stop early.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.TimingLogger;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.ResumoContagemAnimal;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * As an IntentService it handles each start intent on one worker thread, one after another, so a
 * second search queued through Builder.startService waits until the current onHandleIntent
 * returns.
 */
public class ConsultaContagemAnimaisService extends IntentService {

    /**
     * Passed to the IntentService superclass by the no-argument constructor, which uses it to name
     * the worker thread.
     */
    private static final String SERVICE_NAME = "ConsultaContagemAnimaisService";
    /**
     * Messages of the RuntimeExceptions that onHandleIntent throws when a required extra is
     * missing; they are raised before any query runs, so no event reaches the receiver in those
     * cases.
     */
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";
    public static final String ERROR_RESULT_RECEIVER_NULL = "Result receiver is null";
    public static final String ERROR_FAZENDA_ID_NULL = "Fazenda ID está vazio";
    public static final String ERROR_PRODUTOR_ID_NULL = "Produtor ID está vazio";
    public static final String ERROR_SETORES_LIST_NULL = "Setores está vazio";
    public static final String ERROR_LOCALIDADES_LIST_NULL = "Localidades está vazio";
    public static final String ERROR_PRODUTORES_LIST_NULL = "Produtores está vazio";

    /**
     * Keys of the request extras; Builder.startService writes each of them and onHandleIntent
     * reads them back, so a key changed here changes both sides at once.
     */
    private static final String EXTRA_BOOL_CONTADO = "extra_contado";
    private static final String EXTRA_BOOL_NAO_CONTADO = "extra_nao_contado";
    private static final String EXTRA_BOOL_NAO_BND = "extra_nao_bnd";
    private static final String EXTRA_BOOL_MACHOS = "extra_machos";
    private static final String EXTRA_BOOL_FEMEAS = "extra_femeas";
    private static final String EXTRA_DATE_DATA_INICIO = "extra_data_inicio";
    private static final String EXTRA_DATE_DATA_FIM = "extra_data_fim";
    private static final String EXTRA_INT_IDADE_MINIMA = "extra_idade_minima";
    private static final String EXTRA_INT_IDADE_MAXIMA = "extra_idade_maxima";
    private static final String EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id";
    private static final String EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id";
    private static final String EXTRA_LIST_SETORES = "extra_setores_list";
    private static final String EXTRA_LIST_LOCALIDADES = "extra_localidades_list";
    private static final String EXTRA_LIST_PRODUTORES = "extra_produtores_list";

    /**
     * Keys of the bundles sent to the receiver: header totals go with EVENT_UPDATE_HEADER, the
     * partial list and both totals with each partial event, the full list with the two complete
     * events and EVENT_SERVICE_FINISHED, and the error message with EVENT_ERROR.
     */
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    public static final String EXTRA_PARTIAL_LIST = "extra_partial_list";
    public static final String EXTRA_FULL_LIST = "animal_full_map";
    public static final String EXTRA_HEADER_TOTAL_MACHOS = "header_total_machos";
    public static final String EXTRA_HEADER_TOTAL_FEMEAS = "header_total_femeas";
    public static final String EXTRA_TOTAL_ELEMENTOS = "extra_total_elementos";
    public static final String EXTRA_TOTAL_PROCESSADO = "extra_total_processado";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    /**
     * Result codes in the order a full run sends them: EVENT_ERROR only if the ID queries throw,
     * EVENT_UPDATE_HEADER once, EVENT_LIST_CORE_PARTIAL per 250 IDs, EVENT_LIST_CORE_COMPLETE,
     * EVENT_LIST_DATA_PARTIAL per 500 rows, EVENT_LIST_DATA_COMPLETE, and last
     * EVENT_SERVICE_FINISHED from onHandleIntent.
     */
    public static final int EVENT_LIST_CORE_PARTIAL = 10;
    public static final int EVENT_LIST_CORE_COMPLETE = 11;
    public static final int EVENT_LIST_DATA_PARTIAL = 20;
    public static final int EVENT_LIST_DATA_COMPLETE = 21;
    public static final int EVENT_UPDATE_HEADER = 1;
    public static final int EVENT_SERVICE_FINISHED = 50;
    public static final int EVENT_ERROR = -1;

    /**
     * Chunk size for retrieveResumoList: with 600 IDs it sends partial events after rows 1-250,
     * 251-500 and 501-600.
     */
    private static final int STEP = 250;
    private static final double STEP_PERCENTAGE = 0.05;

    /**
     * Cancellation flag shared by every run: Builder.startService sets it to true, and each phase
     * reads it before sending an event; once it reads false the phase calls stopSelf and returns.
     * volatile makes a write from another thread visible to the worker thread.
     */
    public static volatile boolean shouldContinue = true;

    /**
     * Created lazily by getSimpleDateFormat and reused for every last-count date; it is only
     * reached from the worker thread that runs onHandleIntent.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Public no-argument constructor the system calls when Builder's explicit intent starts the
     * service; it passes the fixed SERVICE_NAME.
     */
    public ConsultaContagemAnimaisService() {
        this(SERVICE_NAME);
    }

    public ConsultaContagemAnimaisService(String name) {
        super(name);
    }

    /**
     * HH is the 24-hour field, so afternoon times show as 13 to 23.
     */
    private SimpleDateFormat getSimpleDateFormat() {
        if (null == simpleDateFormat)
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.getDefault());
        return simpleDateFormat;
    }

    /**
     * Validates and unpacks the request, runs processContagemAnimal, and sends the finished list
     * with EVENT_SERVICE_FINISHED. A missing bundle, receiver, farm or producer ID, or any of the
     * three ID lists throws a RuntimeException before any query runs.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // Builder puts the receiver with putExtra and the filters with putExtras, so both end up
        // in this one extras bundle.
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            throw new RuntimeException(ERROR_BUNDLE_NULL);
        }
        final ResultReceiver resultReceiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);
        if (null == resultReceiver) {
            throw new RuntimeException(ERROR_RESULT_RECEIVER_NULL);
        }

        final List<Long> setoresId = new ArrayList<>();
        final List<Long> localidadesId = new ArrayList<>();
        final List<Long> produtoresId = new ArrayList<>();

        // Absent booleans read as false, the same as an unchecked filter.
        final boolean contado = bundle.getBoolean(EXTRA_BOOL_CONTADO);
        final boolean naoContado = bundle.getBoolean(EXTRA_BOOL_NAO_CONTADO);
        final boolean naoBnd = bundle.getBoolean(EXTRA_BOOL_NAO_BND);
        final boolean machos = bundle.getBoolean(EXTRA_BOOL_MACHOS);
        final boolean femeas = bundle.getBoolean(EXTRA_BOOL_FEMEAS);

        // Either date may be null; listarAnimaisContados then leaves out that end of the range.
        final LocalDate dataInicio = (LocalDate) bundle.getSerializable(EXTRA_DATE_DATA_INICIO);
        final LocalDate dataFim = (LocalDate) bundle.getSerializable(EXTRA_DATE_DATA_FIM);

        // getInt gives 0 when the key is absent, so these boxed values are never null here.
        final Integer idadeMinima = bundle.getInt(EXTRA_INT_IDADE_MINIMA);
        final Integer idadeMaxima = bundle.getInt(EXTRA_INT_IDADE_MAXIMA);

        final Long fazendaId = bundle.getLong(EXTRA_LONG_FAZENDA_ID);
        final Long produtorId = bundle.getLong(EXTRA_LONG_PRODUTOR_ID);
        // getLong returns 0 for a missing key, so 0 is treated as an absent ID.
        if (0 == fazendaId) {
            throw new RuntimeException(ERROR_FAZENDA_ID_NULL);
        }
        if (0 == produtorId) {
            throw new RuntimeException(ERROR_PRODUTOR_ID_NULL);
        }

        // Setores
        final ArrayList<String> setoresArray = bundle.getStringArrayList(EXTRA_LIST_SETORES);
        // An empty list is accepted and means no restriction in getIdList; only a missing list is
        // an error.
        if (null == setoresArray) {
            throw new RuntimeException(ERROR_SETORES_LIST_NULL);
        } else
            for (String s : setoresArray) {
                // Each entry must be a decimal number string, as Builder writes it; anything else
                // throws NumberFormatException here.
                setoresId.add(Long.valueOf(s));
            }

        // Localidades
        final ArrayList<String> localidadesArray = bundle.getStringArrayList(EXTRA_LIST_LOCALIDADES);
        if (null == localidadesArray) {
            throw new RuntimeException(ERROR_LOCALIDADES_LIST_NULL);
        } else
            for (String s : localidadesArray) {
                localidadesId.add(Long.valueOf(s));
            }

        // Produtores
        final ArrayList<String> produtoresArray = bundle.getStringArrayList(EXTRA_LIST_PRODUTORES);
        if (null == produtoresArray) {
            throw new RuntimeException(ERROR_PRODUTORES_LIST_NULL);
        } else
            for (String s : produtoresArray) {
                produtoresId.add(Long.valueOf(s));
            }

        boolean contarMachos;
        boolean contarFemeas;
        // Selecting both sexes or neither counts both; only one flag set restricts to that sex.
        // For example machos=false and femeas=false give contarMachos=true and contarFemeas=true.
        if ((machos && femeas) || (!machos && !femeas)) {
            contarMachos = true;
            contarFemeas = true;
        } else {
            if (machos) {
                contarMachos = true;
                contarFemeas = false;
            } else {
                contarMachos = false;
                contarFemeas = true;
            }
        }

        // Returns null when the run stopped early because shouldContinue read false.
        ArrayList<ResumoContagemAnimal> fullList =
                processContagemAnimal(
                        resultReceiver, fazendaId, produtorId, contado, naoContado,
                        naoBnd, contarMachos, contarFemeas, dataInicio, dataFim,
                        idadeMinima, idadeMaxima, setoresId, localidadesId, produtoresId);
        // Null means a checkpoint already called stopSelf, so nothing more is sent.
        if (null != fullList) {
            // A cancel that arrives after processContagemAnimal's last check is still honoured
            // here: the final list is not sent and stopSelf is called.
            if (shouldContinue) {
                Bundle result = new Bundle();
                result.putParcelableArrayList(EXTRA_FULL_LIST, fullList);
                resultReceiver.send(EVENT_SERVICE_FINISHED, result);
            } else {
                stopSelf();
            }
        }
    }

    /**
     * Runs the search phases in order and returns the summary rows with their last-count dates
     * filled in, or null if shouldContinue read false at any checkpoint. The receiver learns of
     * each phase through events sent here and in retrieveResumoList and
     * calcularDataUltimaContagem.
     */
    private ArrayList<ResumoContagemAnimal> processContagemAnimal(
            ResultReceiver resultReceiver, Long fazendaId, Long produtorId, boolean contado,
            boolean naoContado, boolean naoBnd, boolean machos, boolean femeas,
            LocalDate dataInicio, LocalDate dataFim, Integer idadeMinima, Integer idadeMaxima,
            List<Long> setoresId, List<Long> localidadesId, List<Long> produtoresId) {
        ArrayList<ResumoContagemAnimal> resumoList;

        // TimingLogger writes its splits only when dumpToLog runs at the end of a full run, and
        // only if the Berrante tag is loggable at VERBOSE level.
        TimingLogger berranteLogger = new TimingLogger("Berrante", "processContagemAnimal");

        final List<Long> machosIdList = new ArrayList<>();
        final List<Long> femeasIdList = new ArrayList<>();
        try {
            // Query inicial recuperando apenas os ID's dos animais.
            if (machos) {
                // Each sex gets its own query, which keeps the two header totals apart.
                List<Long> consultaMachos = getIdList(
                        fazendaId, produtorId, Sexo.MACHO, naoBnd, idadeMinima, idadeMaxima,
                        setoresId, localidadesId, produtoresId);
                machosIdList.addAll(consultaMachos);
                berranteLogger.addSplit("initialQueryMachos:" + machosIdList.size());
            }
            if (femeas) {
                List<Long> consultaFemeas = getIdList(
                        fazendaId, produtorId, Sexo.FEMEA, naoBnd, idadeMinima, idadeMaxima,
                        setoresId, localidadesId, produtoresId);
                femeasIdList.addAll(consultaFemeas);
                berranteLogger.addSplit("initialQueryFemeas:" + femeasIdList.size());
            }
        } catch (Exception e) {
            // A thrown query is reported with EVENT_ERROR and logged, but the run goes on with
            // whatever IDs were added before the failure, so the later events describe only those
            // IDs.
            Bundle resultData = new Bundle();
            resultData.putString(EXTRA_ERROR_MESSAGE, e.getMessage());
            resultReceiver.send(EVENT_ERROR, resultData);
            BioxCrashUtils.logException("consulta contagem animais service", e);
        }

        // Filtra a lista de machos.
        final List<Long> filteredMachosIdList = new ArrayList<>();
        if (machos) {
            // Filtering runs in chunks of 500 IDs, which bounds each IN list; see
            // getFilteredIdList.
            List<Long> retrieved = getFilteredIdList(machosIdList, contado, naoContado, dataInicio, dataFim);
            filteredMachosIdList.addAll(retrieved);
            berranteLogger.addSplit("filterMachos");
        }
        // Filtra a lista de fêmeas.
        final List<Long> filteredFemeasIdList = new ArrayList<>();
        if (femeas) {
            List<Long> retrieved = getFilteredIdList(femeasIdList, contado, naoContado, dataInicio, dataFim);
            filteredFemeasIdList.addAll(retrieved);
            berranteLogger.addSplit("filterFemeas");
        }

        // O mesmo bundle é reutilizado em todos os envios seguintes.
        Bundle resultData = new Bundle();
        // Header totals are sent before any summary row is built, so the counts reach the receiver
        // first.
        if (shouldContinue) {
            resultData.putInt(EXTRA_HEADER_TOTAL_MACHOS, filteredMachosIdList.size());
            resultData.putInt(EXTRA_HEADER_TOTAL_FEMEAS, filteredFemeasIdList.size());
            resultReceiver.send(EVENT_UPDATE_HEADER, resultData);
        } else {
            stopSelf();
            return null;
        }

        // The set merges both lists and drops repeated IDs; its iteration order is unspecified, so
        // rows do not keep the query order.
        Set<Long> finalIdSet = new HashSet<>();
        finalIdSet.addAll(filteredFemeasIdList);
        finalIdSet.addAll(filteredMachosIdList);

        // A null here means retrieveResumoList already called stopSelf on a cancel.
        resumoList = retrieveResumoList(resultReceiver, new ArrayList<>(finalIdSet));
        if (null == resumoList) return null;

        if (shouldContinue) {
            // Because resultData is the header bundle, this event also carries the two header
            // totals alongside the full list.
            resultData.putParcelableArrayList(EXTRA_FULL_LIST, resumoList);
            resultReceiver.send(EVENT_LIST_CORE_COMPLETE, resultData);
            berranteLogger.addSplit("processingElements");
        } else {
            stopSelf();
            return null;
        }

        if (shouldContinue) {
            // Sets the date text on the very objects in resumoList, replacing the Calculando
            // placeholder, and sends partial events of its own.
            calcularDataUltimaContagem(resultReceiver, fazendaId, produtorId, resumoList);
            berranteLogger.addSplit("calcularUltimaContagem");
        } else {
            stopSelf();
            return null;
        }

        // Checked again because calcularDataUltimaContagem returns normally, without a null
        // result, when it stops on a cancel.
        if (shouldContinue) {
            // Put again under the same key, now with the last-count dates set, replacing the list
            // stored for EVENT_LIST_CORE_COMPLETE.
            resultData.putParcelableArrayList(EXTRA_FULL_LIST, resumoList);
            resultReceiver.send(EVENT_LIST_DATA_COMPLETE, resultData);
        } else {
            stopSelf();
            return null;
        }

        berranteLogger.dumpToLog();

        return resumoList;
    }

    // region: CONSULTAS SEQUENCIAIS
    //---------------------------------------------------------------------------------------------

    /**
     * Retorna uma lista de ID's de animais que estejam no estoque da Fazenda e Produtor, filtrados
     * por sexo, BND, idade, setores, localidades e produtores.
     *
     * @param fazendaId   ID da Fazenda
     * @param produtorId  ID do Produtor
     * @param sexoAnimal  Sexo dos animais desejado
     * @param inclusoBnd  Apenas animais sem inclusão no BND?
     * @param idadeMinima Idade minima dos animais, em meses
     * @return Uma lista de ID's de animais que satisfaçam as condições
     */
    private List<Long> getIdList(
            final Long fazendaId,
            final Long produtorId,
            final Sexo sexoAnimal,
            final boolean inclusoBnd,
            final Integer idadeMinima,
            final Integer idadeMaxima,
            List<Long> setoresID,
            List<Long> localidadesID,
            List<Long> produtoresID) throws Exception {

        // IDs are collected in cursor order after the age check; the SQL itself does not filter by
        // age.
        List<Long> idAnimalList = new ArrayList<>();

        // The SugarDb is read from SugarContext's private field named sugarDb by reflection to run
        // raw SQL; a missing field throws NoSuchFieldException, which this method passes up to
        // processContagemAnimal's catch.
        Field dbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
        dbField.setAccessible(true);
        SugarDb db = (SugarDb) dbField.get(SugarContext.getSugarContext());

        List<Object> parameterList = new ArrayList<>();
        // Joins stock to animal and its localidade; only stock rows of this farm and producer
        // whose animal has no DATA_SAIDA are returned, with the birth date needed for the age
        // check below.
        StringBuilder queryBuilder = new StringBuilder()
                .append("select e.ANIMAL_ID as idAnimal, a.DATA_NASCIMENTO as dataNascimento ")
                .append("from estoque e ")
                .append("inner join animal a on a.ID = e.ANIMAL_ID ")
                .append("inner join localidade l on l.ID = a.LOCALIDADE_ID ")
                .append("where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? and a.DATA_SAIDA IS NULL");

        // Added in the same order as the two ? placeholders; the optional filters below are
        // written as literals, so no further parameters are added.
        parameterList.add(fazendaId);
        parameterList.add(produtorId);

        // When true, only animals with a null DATA_INCLUSAO_BND remain; false leaves BND out of
        // the filter.
        if (inclusoBnd)
            queryBuilder.append(" and a.DATA_INCLUSAO_BND is null ");

        // A Sexo value with no case here adds no sex condition.
        switch (sexoAnimal) {
            case MACHO:
                queryBuilder.append(" and a.SEXO = 'MACHO' ");
                break;
            case FEMEA:
                queryBuilder.append(" and a.SEXO = 'FEMEA' ");
                break;
        }

        // Each non-empty list adds an IN clause of numeric IDs written straight into the SQL; an
        // empty list adds nothing and so means no restriction. For example setores [3, 8] becomes
        // l.SETOR_FAZENDA_ID IN ( 3,8).
        if (!setoresID.isEmpty()) {
            queryBuilder.append(" and l.SETOR_FAZENDA_ID IN ( ");
            String joinedIDs = TextUtils.join(",", setoresID);
            queryBuilder.append(joinedIDs);
            queryBuilder.append(") ");
        }
        if (!localidadesID.isEmpty()) {
            queryBuilder.append(" and a.LOCALIDADE_ID IN ( ");
            String joinedIDs = TextUtils.join(",", localidadesID);
            queryBuilder.append(joinedIDs);
            queryBuilder.append(") ");
        }
        if (!produtoresID.isEmpty()) {
            queryBuilder.append(" and a.ID_FORNECEDOR_ENTRADA IN ( ");
            String joinedIDs = TextUtils.join(",", produtoresID);
            queryBuilder.append(joinedIDs);
            queryBuilder.append(") ");
        }

        // The cursor is closed by try-with-resources even when the loop throws.
        try (Cursor c = db.getDB().rawQuery(queryBuilder.toString(), getParametrosString(parameterList.toArray()))) {
            while (c.moveToNext()) {
                // DATA_NASCIMENTO is read as epoch milliseconds and turned into a LocalDate in the
                // default time zone before the age in whole months is computed.
                Date dataNascimento = new Date(c.getLong(c.getColumnIndexOrThrow("dataNascimento")));
                Integer idadeAtualEmMeses = getIdadeAtualEmMeses(
                        new LocalDate(dataNascimento),
                        LocalDate.now());
                // Both checks test the same inclusive range: an animal of 12 months passes with
                // minimum 6 and maximum 24, and fails with minimum 13.
                boolean isValid = false;
                // Verifica se idade mínima é válida.
                if (idadeMinima >= BioxUtils.ANIMAL_AGE_MONTHS_MIN)
                    isValid = idadeAtualEmMeses >= idadeMinima && idadeAtualEmMeses <= idadeMaxima;
                // Verifica também o máximo.
                if (idadeMaxima <= BioxUtils.ANIMAL_AGE_MONTHS_MAX)
                    isValid = idadeAtualEmMeses >= idadeMinima && idadeAtualEmMeses <= idadeMaxima;
                // Only the ID column is kept; the birth date served the age check alone.
                if (isValid)
                    idAnimalList.add(c.getLong(c.getColumnIndexOrThrow("idAnimal")));
            }
        }

        return idAnimalList;
    }

    /**
     * Splits the IDs into consecutive chunks of 500, filters each with filterCurrentList and
     * concatenates the results in chunk order. With 1200 IDs: i=1 takes 0-500, i=2 takes 500-1000,
     * i=3 finds 1500 > 1200 and takes 1000-1200, and the loop stops once i*500 reaches count. An
     * empty input returns an empty list without any query.
     */
    private List<Long> getFilteredIdList(List<Long> idAnimalList, boolean isContado,
                                         boolean isNaoContado, LocalDate dataInicio, LocalDate dataFim) {
        final List<Long> result = new ArrayList<>();

        final int count = idAnimalList.size();
        int i = 0;

        while ((i * 500) < count) {
            i++;
            // Only a last, shorter chunk takes this branch; when count is a multiple of 500 every
            // chunk is full and goes to the else branch.
            if ((i * 500) > count) {
                result.addAll(
                        filterCurrentList(
                                idAnimalList.subList((i - 1) * 500, count),
                                isContado, isNaoContado, dataInicio, dataFim));
            } else {
                result.addAll(
                        filterCurrentList(
                                idAnimalList.subList((i - 1) * 500, i * 500),
                                isContado, isNaoContado, dataInicio, dataFim));
            }
        }

        return result;
    }

    /**
     * contado wins when both flags are true; with neither set the chunk passes through without a
     * database query, as the same subList view, which the caller's addAll copies.
     */
    private List<Long> filterCurrentList(final List<Long> idAnimalList,
                                         final boolean isContado, final boolean isNaoContado,
                                         final LocalDate dataInicio, final LocalDate dataFim) {
        List<Long> result;
        if (isContado) {
            result = listarAnimaisContados(idAnimalList, dataInicio, dataFim);
        } else {
            if (isNaoContado) {
                result = listarAnimaisNaoContados(idAnimalList, dataInicio, dataFim);
            } else {
                result = idAnimalList;
            }
        }
        return result;
    }

    //---------------------------------------------------------------------------------------------
    // endregion: CONSULTAS SEQUENCIAIS

    private void calcularDataUltimaContagem(ResultReceiver resultReceiver, Long fazendaId, Long produtorId,
                                            ArrayList<ResumoContagemAnimal> fullList) {
        // Fills in the last-count date of each row in chunks of 500 and sends every finished chunk
        // as EVENT_LIST_DATA_PARTIAL. The chunks are subList views of fullList, so the dates set
        // here land in the caller's list too. It returns without a value on cancel, so the caller
        // must read shouldContinue again.
        final int count = fullList.size();
        int i = 0;
        while ((i * 500) < count) {
            i++;
            final List<ResumoContagemAnimal> partialList;
            if ((i * 500) > count) {
                partialList = fullList.subList((i - 1) * 500, count);
            } else {
                partialList = fullList.subList((i - 1) * 500, i * 500);
            }
            // One query per animal runs before the cancel check, so a cancel takes effect only
            // after the current chunk of up to 500 queries.
            doCalculateDataUltimaContagem(partialList, fazendaId, produtorId);
            if (shouldContinue) {
                Bundle resultData = new Bundle();
                resultData.putInt(EXTRA_TOTAL_ELEMENTOS, count);
                // EXTRA_TOTAL_PROCESSADO is always 0 for this event, unlike the running total
                // retrieveResumoList sends.
                resultData.putInt(EXTRA_TOTAL_PROCESSADO, 0);
                // The view is copied into a new ArrayList because putParcelableArrayList takes an
                // ArrayList.
                resultData.putParcelableArrayList(EXTRA_PARTIAL_LIST, new ArrayList<>(partialList));
                resultReceiver.send(EVENT_LIST_DATA_PARTIAL, resultData);
            } else {
                stopSelf();
                return;
            }
        }
    }

    /**
     * Writes each row's last-count text in place: a formatted date, or S/C when none is found.
     */
    private void doCalculateDataUltimaContagem(final List<ResumoContagemAnimal> partialList, Long fazendaId, Long produtorId) {
        for (ResumoContagemAnimal rca : partialList) {
            String dataContagem = getDataUltimaContagemForAnimalID(fazendaId, produtorId, rca.getIdAnimal());
            rca.setStrDataContagem(dataContagem);
        }
    }

    /**
     * Looks up the most recent DATA_INCLUSAO of this animal among corral handling items whose
     * handling has CONTAGEM = 1 for this farm and producer, and formats it; returns S/C when there
     * is no such row or a step fails, after logging.
     */
    private String getDataUltimaContagemForAnimalID(Long fazendaId, Long produtorId, Long animalId) {
        Date date = null;
        try {
            Field dbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            dbField.setAccessible(true);
            SugarDb db = (SugarDb) dbField.get(SugarContext.getSugarContext());

            // Ordering by date descending with limit 1 makes the single row read below the latest
            // one.
            String sql = "select im.DATA_INCLUSAO as dataPesagem "
                    + "from item_manejo_curral im "
                    + "inner join manejo_curral m on m.ID = im.MANEJO_CURRAL_ID "
                    + "where m.FAZENDA__ID = ? and m.PRODUTOR_ID = ? and m.CONTAGEM = ? and im.ANIMAL_ID = ? "
                    + "order by dataPesagem desc limit 1";
            List<Object> args = new ArrayList<>();
            args.add(fazendaId);
            args.add(produtorId);
            // rawQuery takes its arguments as a String[], which Util.getParametrosString builds
            // from these four values.
            args.add(1);
            args.add(animalId);

            try (Cursor c = db.getDB().rawQuery(sql, Util.getParametrosString(args.toArray()))) {
                if (c.moveToNext()) {
                    // DATA_INCLUSAO holds epoch milliseconds, converted through a LocalDateTime in
                    // the default zone.
                    date = new LocalDateTime(c.getLong(c.getColumnIndexOrThrow("dataPesagem"))).toDate();
                }
            } catch (Exception e) {
                BioxCrashUtils.logException("getDataUltimaContagemForAnimalID", e);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            BioxCrashUtils.logException("getDataUltimaContagemForAnimalID", e);
        }

        // S/C is shown both for animals with no count and after a logged failure.
        if (null == date) {
            return "S/C";
        } else {
            return getSimpleDateFormat().format(date);
        }
    }

    // region: ROTINA DE CONSULTA PARCIAL
    //---------------------------------------------------------------------------------------------

    private ArrayList<ResumoContagemAnimal> retrieveResumoList(
            final ResultReceiver resultReceiver, final ArrayList<Long> fullList) {

        // Builds one ResumoContagemAnimal per ID in steps of STEP, sending each step as
        // EVENT_LIST_CORE_PARTIAL with the total ID count and the number of distinct rows built so
        // far; returns all rows, or null after stopSelf on a cancel. IDs with no row are skipped,
        // so the processed total can end below the total count.
        Set<ResumoContagemAnimal> finalSet = new HashSet<>();
        // One list is cleared and refilled on each step and put into that step's bundle.
        final ArrayList<ResumoContagemAnimal> partialList = new ArrayList<>();

        final int count = fullList.size();
        int i = 0;
        // Same chunking as getFilteredIdList with STEP in place of 500: 600 IDs give steps 0-250,
        // 250-500 and 500-600.
        while ((i * STEP) < count) {
            i++;
            partialList.clear();
            final List<Long> currentList;
            if ((i * STEP) > count) {
                currentList = fullList.subList((i - 1) * STEP, count);
            } else {
                currentList = fullList.subList((i - 1) * STEP, i * STEP);
            }
            for (Long id : currentList) {
                // Null comes back when the animal has no row or the database field cannot be read;
                // such IDs are left out.
                ResumoContagemAnimal rca = getResumoContagemForAnimalID(id);
                if (null != rca)
                    partialList.add(rca);
            }
            // The HashSet relies on ResumoContagemAnimal's equals and hashCode to drop repeats,
            // and its size is the processed total sent below.
            finalSet.addAll(partialList);
            if (shouldContinue) {
                Bundle resultData = new Bundle();
                resultData.putInt(EXTRA_TOTAL_ELEMENTOS, count);
                resultData.putInt(EXTRA_TOTAL_PROCESSADO, finalSet.size());
                resultData.putParcelableArrayList(EXTRA_PARTIAL_LIST, partialList);
                resultReceiver.send(EVENT_LIST_CORE_PARTIAL, resultData);
            } else {
                stopSelf();
                return null;
            }
        }

        // Copied from the set, so the row order is the set's iteration order, not the query order.
        return new ArrayList<>(finalSet);
    }

    //---------------------------------------------------------------------------------------------
    // endregion ROTINA DE CONSULTA PARCIAL

    private ResumoContagemAnimal getResumoContagemForAnimalID(Long animalId) {
        // Reads one animal's NUMERACAO_PADRAO, SEXO, RACA, birth date and BND inclusion date and
        // builds a summary row with the age in months and a Calculando placeholder that
        // calcularDataUltimaContagem later replaces. Only reflection failures are caught and
        // logged; a database error propagates to the caller.
        try {
            List<Object> animalIdParameter = new ArrayList<>();
            Field dbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            dbField.setAccessible(true);
            SugarDb db = (SugarDb) dbField.get(SugarContext.getSugarContext());
            String strQuery = "select NUMERACAO_PADRAO as NUMERACAO_PADRAO,SEXO as SEXO, RACA as RACA, "
                    + "DATA_NASCIMENTO as DATA_NASCIMENTO,DATA_INCLUSAO_BND as DATA_INCLUSAO_BND from animal where ID = ?"
                    + "order by NUMERACAO_PADRAO";
            animalIdParameter.add(animalId);

            try (Cursor c = db.getDB().rawQuery(strQuery, getParametrosString(animalIdParameter.toArray()))) {
                if (c.moveToNext()) {
                    String numeracaoPadrao = c.getString(c.getColumnIndexOrThrow("NUMERACAO_PADRAO"));
                    String sexo = c.getString(c.getColumnIndexOrThrow("SEXO"));
                    String raca = c.getString(c.getColumnIndexOrThrow("RACA"));
                    Long dataNascimentoLong = c.getLong(c.getColumnIndexOrThrow("DATA_NASCIMENTO"));
                    Date dataInclusaoBndDate = null;

                    // isNull is checked first so a null inclusion date gives an empty string
                    // instead of a date read from a null column.
                    if (!c.isNull(c.getColumnIndexOrThrow("DATA_INCLUSAO_BND"))) {
                        Long dataInclusaoBndLong = c.getLong(c.getColumnIndexOrThrow("DATA_INCLUSAO_BND"));
                        dataInclusaoBndDate = new Date(dataInclusaoBndLong);
                    }

                    // Age in whole months up to today, by the same rule as the age filter in
                    // getIdList.
                    Integer idade = getIdadeAtualEmMeses(new LocalDate(dataNascimentoLong), LocalDate.now());
                    String inclusaoBnd;
                    if (null == dataInclusaoBndDate)
                        inclusaoBnd = "";
                    else
                        inclusaoBnd = BioxDateUtils.formatarData(dataInclusaoBndDate);

                    return new ResumoContagemAnimal(
                            animalId, numeracaoPadrao, sexo, idade.toString(), raca, inclusaoBnd, "Calculando");
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            BioxCrashUtils.logException("getResumoContagemForAnimalID", e);
        }
        // Reached when the query finds no row or the reflection step failed.
        return null;
    }

    /**
     * Counts the days between the two dates and divides by 30.4375, rounding to two decimals and
     * then dropping the fraction. For 400 days: 400 / 30.4375 = 13.14, so 13 months. A dataInicio
     * after dataFim gives negative days and so a negative age.
     */
    private Integer getIdadeAtualEmMeses(final LocalDate dataInicio, final LocalDate dataFim) {
        BigDecimal birthDate = BigDecimal
                .valueOf(Days.daysBetween(dataInicio, dataFim).getDays());
        return birthDate.divide(BigDecimal.valueOf(30.4375), 2, RoundingMode.HALF_EVEN).intValue();
    }

    // region: LISTAR CONTADOS/NÃO CONTADOS
    //---------------------------------------------------------------------------------------------

    /**
     * Lista os animais contados dentro de um período de tempo, em um conjunto de ID's de animais
     * predefinidos.
     *
     * @param idAnimalList Lista de ID's de animais
     * @param dataInicio   Data de inicio do período
     * @param dataFim      Data de fim do período
     * @return Retorna a lista de animais contados dentro da lista de ID's
     */
    private List<Long> listarAnimaisContados(List<Long> idAnimalList, LocalDate dataInicio, LocalDate dataFim) {
        // Returns the IDs from the given list that have at least one count item whose
        // DATA_INCLUSAO lies in the optional range; distinct makes each ID appear once.
        List<Long> idsContados = new ArrayList<>();
        StringBuilder sql = new StringBuilder()
                .append("select distinct(im.ANIMAL_ID) as idAnimal ")
                .append("from item_manejo_curral im ")
                .append("inner join manejo_curral m on m.ID = im.MANEJO_CURRAL_ID ")
                .append("where im.ANIMAL_ID IN ( ");

        List<Object> parametros = new ArrayList<>();

        // getFilteredIdList only passes chunks with at least one ID and at most 500, which keeps
        // this literal IN list bounded.
        String joinedIds = TextUtils.join(",", idAnimalList);
        sql.append(joinedIds).append(") ");

        if (null != dataInicio) {
            sql.append("and im.DATA_INCLUSAO >= ? ");
            // The start bound is midnight at the start of dataInicio in the default zone, as epoch
            // milliseconds.
            parametros.add(dataInicio.toDateTimeAtStartOfDay().toDate().getTime());
        }

        if (null != dataFim) {
            sql.append("and im.DATA_INCLUSAO <= ? ");
            // The end bound is midnight after dataFim, so the whole last day is included: for
            // dataFim on day 10 the bound is day 11 at 00:00.
            parametros.add(dataFim.plusDays(1).toDateTimeAtStartOfDay().toDate().getTime());
        }

        // Only items of handlings flagged CONTAGEM = 1 count.
        sql.append("and m.CONTAGEM = ? ");
        parametros.add(1);

        try {
            Field dbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            dbField.setAccessible(true);
            SugarDb db = (SugarDb) dbField.get(SugarContext.getSugarContext());

            try (Cursor c = db.getDB().rawQuery(sql.toString(), getParametrosString(parametros.toArray()))) {
                while (c.moveToNext()) {
                    idsContados.add(c.getLong(c.getColumnIndexOrThrow("idAnimal")));
                }
            } catch (Exception e) {
                BioxCrashUtils.logException("listarAnimaisContados", e);
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("listarAnimaisContados", e);
        }

        return idsContados;
    }

    /**
     * Lista os animais não contados dentro de um período de tempo, em um conjunto de ID's de animais
     * predefinidos.
     *
     * @param idAnimalList Lista de ID's de animais
     * @param dataInicio   Data de inicio do período
     * @param dataFim      Data de fim do período
     * @return Retorna a lista de animais não contados dentro da lista de ID's
     */
    private List<Long> listarAnimaisNaoContados(List<Long> idAnimalList, LocalDate dataInicio, LocalDate dataFim) {
        // Copies the chunk so removeAll changes only the copy and not the caller's list, which is
        // a subList view of the full ID list. Returns the IDs with no count in the range: for [4,
        // 7, 9] with 7 counted it returns [4, 9].
        List<Long> naoContados = new ArrayList<>(idAnimalList);
        List<Long> animaisContados = listarAnimaisContados(naoContados, dataInicio, dataFim);
        if (animaisContados.isEmpty()) {
            return naoContados;
        } else {
            naoContados.removeAll(animaisContados);
            return naoContados;
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion: LISTAR CONTADOS/NÃO CONTADOS

    // region: AUXILIARES
    //---------------------------------------------------------------------------------------------

    private String[] getParametrosString(Object... parametros) {
        // Converts query arguments to the String[] that rawQuery takes, using toString on each:
        // [12L, 5L] becomes ["12", "5"]. An argument array that already is a String[] is returned
        // as is; a null element throws NullPointerException.
        String[] parametrosString;
        if (parametros instanceof String[]) {
            parametrosString = (String[]) parametros;
        } else {
            parametrosString = new String[parametros.length];
            for (int i = 0; i < parametros.length; i++) {
                parametrosString[i] = parametros[i].toString();
            }
        }
        return parametrosString;
    }

    //---------------------------------------------------------------------------------------------
    // endregion: AUXILIARES

    /**
     * {@link Builder} responsável por configurar todos os parâmetros para consulta de contagem de
     * animais
     */
    public static class Builder {

        /**
         * Holds the request until startService writes it: the intent targets this service, and the
         * farm and producer IDs are fixed at construction.
         */
        private final Intent intent;
        private final Bundle bundle;
        private final Context context;
        private final Long fazendaID;
        private final Long produtorID;

        /**
         * Booleans default to false, so unset flags mean no count filter, no BND filter and,
         * through onHandleIntent, both sexes.
         */
        private boolean contado, naoContado;
        private boolean naoBnd;
        private boolean machos;
        private boolean femeas;
        private LocalDate dataInicio;
        private LocalDate dataFim;
        /**
         * These start null and startService unboxes them with putInt, so setIdades must be called
         * with non-null values first or startService throws NullPointerException.
         */
        private Integer idadeMinima;
        private Integer idadeMaxima;
        /**
         * IDs are kept as strings because the Bundle carries them as string lists; onHandleIntent
         * parses them back to Long.
         */
        private ArrayList<String> setoresId;
        private ArrayList<String> localidadesId;
        private ArrayList<String> produtoresId;

        /**
         * The three ID lists start empty, which onHandleIntent accepts and getIdList treats as no
         * restriction. The farm and producer IDs must be non-null and non-zero: putLong unboxes
         * them and onHandleIntent rejects 0.
         */
        public Builder(Context context, Long fazendaId, Long produtorId) {
            this.context = context;
            this.intent = new Intent(context, ConsultaContagemAnimaisService.class);
            this.bundle = new Bundle();
            this.fazendaID = fazendaId;
            this.produtorID = produtorId;
            setoresId = new ArrayList<>();
            localidadesId = new ArrayList<>();
            produtoresId = new ArrayList<>();
        }

        /**
         * Setup do filtro Contado/Não contado
         *
         * @param contado    Possui contagem?
         * @param naoContado Não possui contagem?
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setContadoNaoContado(boolean contado, boolean naoContado) {
            // contado takes precedence over naoContado in filterCurrentList when both are true.
            this.contado = contado;
            this.naoContado = naoContado;
            return this;
        }

        /**
         * Setup do filtro BND
         *
         * @param naoBnd Não BND?
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setNaoBnd(boolean naoBnd) {
            // True keeps only animals with no BND inclusion date.
            this.naoBnd = naoBnd;
            return this;
        }

        /**
         * Setup do filtro por gênero
         *
         * @param machos Apenas machos?
         * @param femeas Apenas femeas?
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setMachosFemeas(boolean machos, boolean femeas) {
            // Setting both or neither searches both sexes; onHandleIntent resolves this.
            this.machos = machos;
            this.femeas = femeas;
            return this;
        }

        /**
         * Setup da data de "Inicio contagem" e "Fim contagem"
         *
         * @param dataInicio Data de inicio
         * @param dataFim    Data de fim
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setDataInicioDataFim(LocalDate dataInicio, LocalDate dataFim) {
            // A null date leaves that end of the count period open; the dates are used only by the
            // counted and not-counted filters.
            this.dataInicio = dataInicio;
            this.dataFim = dataFim;
            return this;
        }

        /**
         * Setup da idade mínima e máxima para filtro dos animais
         *
         * @param idadeMinima Idade mínima
         * @param idadeMaxima Idade máxima
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setIdades(Integer idadeMinima, Integer idadeMaxima) {
            // Bounds are inclusive and in whole months, and apply to every animal in getIdList.
            this.idadeMinima = idadeMinima;
            this.idadeMaxima = idadeMaxima;
            return this;
        }

        /**
         * Setup dos setores de filtro.
         *
         * @param setoresId Lista de ID's de setores.
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setSetores(List<Long> setoresId) {
            // Each call replaces the earlier selection rather than adding to it; an empty list
            // removes the sector filter.
            this.setoresId.clear();
            for (Long id : setoresId) {
                this.setoresId.add(id.toString());
            }
            return this;
        }

        /**
         * Setup das localidades de filtro.
         *
         * @param localidadesId Lista de ID's de localidades.
         * @return Retorno o objeto {@link Builder}, permitindo chamadas Fluent
         */
        public Builder setLocalidades(List<Long> localidadesId) {
            // Replaces any earlier selection; an empty list removes the localidade filter.
            this.localidadesId.clear();
            for (Long id : localidadesId) {
                this.localidadesId.add(id.toString());
            }
            return this;
        }

        /**
         * Setup dos produtores de filtro.
         *
         * @param produtoresId Lista de ID's de produtores.
         */
        public Builder setProdutores(List<Long> produtoresId) {
            // Replaces any earlier selection; these IDs are matched against the animal's
            // ID_FORNECEDOR_ENTRADA column.
            this.produtoresId.clear();
            for (Long id : produtoresId) {
                this.produtoresId.add(id.toString());
            }
            return this;
        }

        /**
         * Comando final para inicio da execução do processamento. A partir desse momento a consulta
         * será executada.
         */
        public void startService(BioxResultReceiver resultReceiver) {
            // Writes every field into the bundle, attaches the receiver, resets shouldContinue and
            // starts the service; the values are read back in onHandleIntent on the service's
            // worker thread.
            bundle.putBoolean(EXTRA_BOOL_CONTADO, this.contado);
            bundle.putBoolean(EXTRA_BOOL_NAO_CONTADO, this.naoContado);
            bundle.putBoolean(EXTRA_BOOL_NAO_BND, this.naoBnd);
            bundle.putBoolean(EXTRA_BOOL_MACHOS, this.machos);
            bundle.putBoolean(EXTRA_BOOL_FEMEAS, this.femeas);
            bundle.putSerializable(EXTRA_DATE_DATA_INICIO, this.dataInicio);
            bundle.putSerializable(EXTRA_DATE_DATA_FIM, this.dataFim);
            bundle.putInt(EXTRA_INT_IDADE_MINIMA, this.idadeMinima);
            bundle.putInt(EXTRA_INT_IDADE_MAXIMA, this.idadeMaxima);
            bundle.putLong(EXTRA_LONG_FAZENDA_ID, this.fazendaID);
            bundle.putLong(EXTRA_LONG_PRODUTOR_ID, this.produtorID);
            bundle.putStringArrayList(EXTRA_LIST_SETORES, this.setoresId);
            bundle.putStringArrayList(EXTRA_LIST_LOCALIDADES, this.localidadesId);
            bundle.putStringArrayList(EXTRA_LIST_PRODUTORES, this.produtoresId);

            // The receiver goes in as a Parcelable extra and is read back with getParcelable under
            // the same key.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
            // putExtras merges the bundle into the extras that already hold the receiver.
            intent.putExtras(bundle);

            // Reset before the start so a flag left false by an earlier cancel does not stop this
            // run at its first check.
            shouldContinue = true;
            this.context.startService(intent);
        }
    }

}
