/*
 * Runs in the background to build the animal list for a batch handling screen. A Builder packs the
 * farm, producer and origin-location IDs and a filter object into an Intent, and the service
 * answers through a ResultReceiver. onHandleIntent checks the extras and calls processarElementos.
 * That method loads a base list with one SQL query, narrows it by the reproductive filters, splits
 * it by sex, applies the counted or not-counted filter in chunks, then sends the header totals and
 * the list. The static shouldContinue flag and the per-instance destruido flag are checked between
 * stages, so a cancelled run stops and sends nothing further.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.TimingLogger;

import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemCriaDao;
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.ItemAnimalBase;
import br.com.pelmedor.bovitech.model.ItemManejoEmLote;
import br.com.pelmedor.bovitech.model.ItemManejoEmLoteAnimal;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroGeral;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroManejoEmLote;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroProdutores;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroReprodutivo;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroReprodutivoCria;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroReprodutivoDiagnostico;
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroReprodutivoMatriz;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

/**
 * IntentService handles each start on its worker thread, one intent at a time, so the SQL queries
 * and per-animal DAO lookups stay off the main thread. Results reach the caller only through the
 * ResultReceiver passed in the extras.
 */
public class ManejoEmLoteListarService extends IntentService {

    /**
     * Cancellation flag shared by every instance and read between processing stages. Once it is
     * false, later stages stop and send nothing more. Builder.startService sets it back to true
     * before each start, so a run also stops once its own service has been destroyed, as
     * stopService does on cancel, even if a newer start has set the flag back.
     */
    public static volatile boolean shouldContinue = true;
    /**
     * Set in onDestroy and read at the same checkpoints as shouldContinue. It is volatile because
     * onDestroy runs on the main thread while the checks run on the worker thread.
     */
    private volatile boolean destruido;
    private static final String SERVICE_NAME = "ManejoEmLoteListarService";

    /**
     * Keys for the request extras. Builder.startService writes them and onHandleIntent reads them,
     * so both sides must use the same strings.
     */
    private static final String EXTRA_FILTER_MANEJO_EM_LOTE = "extra_filter_manejo_em_lote";
    private static final String EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id";
    private static final String EXTRA_LONG_LOCALIDADE_ORIGEM_ID = "extra_localidade_origem_id";
    private static final String EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id";
    private static final String EXTRA_LIST_PRODUTORES = "extra_produtores_list";

    /**
     * Keys the receiver reads replies with. EXTRA_FULL_LIST carries an ArrayList of
     * ItemManejoEmLote, the two header keys carry int totals, and EXTRA_ERROR_MESSAGE carries the
     * message of a failed base query.
     */
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    public static final String EXTRA_FULL_LIST = "extra_animal_full_list";
    public static final String EXTRA_HEADER_TOTAL_MACHOS = "header_total_machos";
    public static final String EXTRA_HEADER_TOTAL_FEMEAS = "header_total_femeas";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    /**
     * Result codes, sent in this order on success: EVENT_UPDATE_HEADER with the two totals,
     * EVENT_LIST_CORE_COMPLETE with the totals and the list, then EVENT_SERVICE_FINISHED with the
     * list alone. EVENT_ERROR replaces all three when the base query fails.
     */
    public static final int EVENT_LIST_CORE_COMPLETE = 11;
    public static final int EVENT_UPDATE_HEADER = 1;
    public static final int EVENT_ERROR = -1;
    public static final int EVENT_SERVICE_FINISHED = 42;

    /**
     * Messages for the RuntimeExceptions that onHandleIntent throws on the worker thread when a
     * required extra is absent; they are not sent to the receiver.
     */
    public static final String ERROR_BUNDLE_NULL = "Bundle is null";
    public static final String ERROR_RESULT_RECEIVER_NULL = "Result receiver is null";
    public static final String ERROR_FAZENDA_ID_NULL = "Fazenda ID está vazio";
    public static final String ERROR_LOCALIDADE_ORIGEM_ID_NULL = "Localidade Origem ID está vazio";
    public static final String ERROR_PRODUTOR_ID_NULL = "Produtor ID está vazio";

    public ManejoEmLoteListarService() {
        this(SERVICE_NAME);
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public ManejoEmLoteListarService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so a run still on the worker thread sees it at its next
        // checkpoint.
        destruido = true;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Recuperando os parâmetros enviados
        Bundle bundle = intent.getExtras();
        // The receiver travels inside these same extras, so without a bundle there is nothing to
        // report to, and the failure is thrown instead.
        if (bundle == null) {
            throw new RuntimeException(ERROR_BUNDLE_NULL);
        }

        // Obtendo o receiver
        ResultReceiver resultReceiver = bundle.getParcelable(EXTRA_RESULT_RECEIVER);
        if (resultReceiver == null) {
            throw new RuntimeException(ERROR_RESULT_RECEIVER_NULL);
        }

        // Obtendo o filtro gigante
        ParametrosFiltroManejoEmLote filtroManejoEmLote = bundle.getParcelable(EXTRA_FILTER_MANEJO_EM_LOTE);

        // Obtendo os outros parâmetros
        long fazendaID = bundle.getLong(EXTRA_LONG_FAZENDA_ID);
        // getLong yields 0 for a missing key, so the checks below treat 0 as absent. These three
        // values are only validated here; the query reads the IDs carried inside the filter
        // object.
        long produtorID = bundle.getLong(EXTRA_LONG_PRODUTOR_ID);
        long localidadeOrigemID = bundle.getLong(EXTRA_LONG_LOCALIDADE_ORIGEM_ID);

        if (fazendaID == 0) {
            throw new RuntimeException(ERROR_FAZENDA_ID_NULL);
        }

        if (produtorID == 0) {
            throw new RuntimeException(ERROR_PRODUTOR_ID_NULL);
        }

        if (localidadeOrigemID == 0) {
            throw new RuntimeException(ERROR_LOCALIDADE_ORIGEM_ID_NULL);
        }

        // A null result means processarElementos has already sent EVENT_ERROR or stopped on
        // cancellation, so nothing more is sent.
        ArrayList<ItemManejoEmLote> fullList = processarElementos(resultReceiver, filtroManejoEmLote);

        if(fullList == null) {
            return;
        }

        // A cancel that arrives after EVENT_LIST_CORE_COMPLETE still suppresses
        // EVENT_SERVICE_FINISHED.
        if(!shouldContinue || destruido) {
            stopSelf();
            return;
        }
        // A fresh bundle, so EVENT_SERVICE_FINISHED carries only the list and not the header
        // totals sent earlier.
        bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_FULL_LIST, fullList);
        resultReceiver.send(EVENT_SERVICE_FINISHED, bundle);
    }

    /**
     * Returns the final list, or null after an error report or a cancellation. Each stage works on
     * the previous stage's output: base query, reproductive filter, split by sex description,
     * counted or not-counted filter per sex, then merge. The receiver gets the header totals
     * before the merged list.
     */
    private ArrayList<ItemManejoEmLote> processarElementos(ResultReceiver resultReceiver, ParametrosFiltroManejoEmLote filtros) {
        //  Recuperando as vaquinhas que atendem aos requisitos básicos
        TimingLogger timingLogger = new TimingLogger("Berrante", "processarElementos");
        List<ItemManejoEmLote> allAnimalList = null;
        try {
            // getWrapperManejoEmLoteInitialList logs its own exceptions and rethrows them, so its
            // query failures arrive here.
            allAnimalList = new ArrayList<>(getWrapperManejoEmLoteInitialList(filtros));
            // TimingLogger records splits only when its tag is loggable at VERBOSE, so these calls
            // do little otherwise.
            timingLogger.addSplit("initialQuery:" + allAnimalList.size());
        } catch (Exception e) {
            // The base query wraps its failures in RuntimeException, so this message is the
            // wrapper's, built from the cause's toString.
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_ERROR_MESSAGE, e.getMessage());
            BioxCrashUtils.logException(SERVICE_NAME, e);
            resultReceiver.send(EVENT_ERROR, bundle);
            return null;
        }

        // filtro reprodutivo
        allAnimalList = listarAnimaisFiltroReprodutivo(allAnimalList, filtros);

        // Cancellation checkpoint. stopSelf plus a null return make onHandleIntent leave without
        // sending anything.
        if(!shouldContinue || destruido) {
            stopSelf();
            return null;
        }

        // Separar as vaquinhas dos bezerrinhos
        List<ItemManejoEmLote> machos = new ArrayList<>();
        List<ItemManejoEmLote> femeas = new ArrayList<>();

        // Any sex description other than the male one goes to femeas.
        for (ItemManejoEmLote item : allAnimalList) {
            if (item.getDescricaoSexo().equals(Sexo.MACHO.getDescricao())) {
                machos.add(item);
            } else {
                femeas.add(item);
            }
        }

        // Checkpoints follow each stage, so a cancel costs at most the stage in progress.
        if(!shouldContinue || destruido) {
            stopSelf();
            return null;
        }

        List<ItemManejoEmLote> filteredList = new ArrayList<>();
        List<ItemManejoEmLote> femeasFiltered = new ArrayList<>();

        // Tem alguns filtros do reprodutivo selecionados?
        if (filtros.getFiltroReprodutivo().usandoPeloMenosUmDosFiltros()) {
            filteredList.addAll(getFilteredList(machos, filtros));
            timingLogger.addSplit("filterMachos");
            femeasFiltered.addAll(getFilteredList(femeas, filtros));
            timingLogger.addSplit("filterFemeas");

            // getFilteredList pairs mothers with calves only inside a chunk of one sex list. Here
            // the male calves of the filtered females are looked up again across all of machos,
            // and any already in filteredList are skipped before adding.
            if (filtros.getFiltroGeral().getContados() && filtros.getFiltroReprodutivo().getFiltroMatrizes().getComCriaAoPe()) {
                List<ItemManejoEmLote> criasMachos = filtrarCriasDasMatrizes(femeasFiltered, machos);
                criasMachos.removeAll(filteredList);
                filteredList.addAll(criasMachos);
            }

        } else {
            // agora para machos
            if (filtros.processMachos()) {
                // Without reproductive filters, an unselected sex is skipped entirely, so its
                // header total is zero.
                filteredList.addAll(getFilteredList(machos, filtros));
                timingLogger.addSplit("filterMachos");
            }

            // agora para femeas
            if (filtros.processFemeas()) {
                femeasFiltered.addAll(getFilteredList(femeas, filtros));
                timingLogger.addSplit("filterFemeas");
            }
        }

        if(!shouldContinue || destruido) {
            stopSelf();
            return null;
        }

        // The totals are the sizes of the two sex lists before they are merged and deduplicated
        // below.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_HEADER_TOTAL_MACHOS, filteredList.size());
        bundle.putInt(EXTRA_HEADER_TOTAL_FEMEAS, femeasFiltered.size());

        resultReceiver.send(EVENT_UPDATE_HEADER, bundle);

        // The HashSet collapses items that are equal under ItemManejoEmLote's equals and hashCode.
        // The resulting order follows the set, not either source list.
        Set<ItemManejoEmLote> resultSet = new HashSet<>();
        resultSet.addAll(femeasFiltered);
        resultSet.addAll(filteredList);

        ArrayList<ItemManejoEmLote> fullList = new ArrayList<>(resultSet);

        if(!shouldContinue || destruido) {
            stopSelf();
            return null;
        }

        // The header bundle is reused, so this reply carries the two totals alongside the list.
        bundle.putParcelableArrayList(EXTRA_FULL_LIST, fullList);
        resultReceiver.send(EVENT_LIST_CORE_COMPLETE, bundle);

        timingLogger.addSplit("processingElements");
        timingLogger.dumpToLog();

        return fullList;
    }

    /**
     * Loads every stocked animal with no exit date for the filter's farm, producer and location,
     * together with its latest weighing. It keeps those whose age and weight lie inside both the
     * fixed BioxUtils bounds and the filter's bounds. Failures are logged and rethrown wrapped,
     * and the cursor is closed either way.
     */
    private List<ItemManejoEmLote> getWrapperManejoEmLoteInitialList(ParametrosFiltroManejoEmLote filtro) {
        List<ItemManejoEmLote> vaquinhas = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The SugarDb is read from Sugar ORM's private field "sugarDb" by reflection. If that
            // field is absent, the exception is logged and rethrown.
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

            List<Object> parameterList = new ArrayList<>();

            // The p2 self-join keeps only each animal's latest weighing. A p1 row survives "p2.id
            // IS NULL" only when no weighing of the same animal is later, or on the same date with
            // a higher id. With weighings on the 1st and the 5th, the 1st pairs with the 5th and
            // is dropped, and the 5th is kept.
            StringBuilder stringBuilder = new StringBuilder()
                    .append("select e.ANIMAL_ID as id, ")
                    .append("a.NUMERACAO_PADRAO as numeracao_padrao, ") // 1
                    .append("b.tipo as tipo, ") // 2
                    .append("a.RACA as raca, ") //3
                    .append("a.SEXO as sexo, ") // 4
                    .append("a.DATA_NASCIMENTO as data, ") //5
                    .append("p1.peso as peso ")
                    .append("from estoque e ")
                    .append("inner join animal a on (a.ID = e.ANIMAL_ID) ")
                    .append("inner join brinco b on (b.ID = a.IDENTIFICACAO_PADRAO_ID) ")
                    .append("inner join localidade l on (l.ID = a.LOCALIDADE_ID) ")
                    .append("left join animal_pesagem p1 on (a.ID = p1.ANIMAL_ID) ")
                    .append("left outer join animal_pesagem p2 on (a.ID = p2.ANIMAL_ID ")
                    .append("and ")
                    .append("(p1.data < p2.data or p1.data = p2.data and p1.id < p2.id)) ")
                    .append("where e.FAZENDA_ID = ? ")
                    .append("and e.PRODUTOR_ID = ? ")
                    .append("and a.DATA_SAIDA IS NULL ")
                    .append("and l.ID = ? ")
                    .append("and p2.id IS NULL ");

            // These three values fill the first three placeholders in order. The optional clauses
            // below append their own values after them, in the same order as their placeholders.
            parameterList.add(filtro.getFazendaID());
            parameterList.add(filtro.getProdutorID());
            parameterList.add(filtro.getLocalidadeOrigemID());

            // The start date becomes midnight of that day in the default time zone, expressed in
            // milliseconds, to compare with the numeric DATA column.
            if (filtro.getFiltroGeral().getDataPesagemInicio() != null) {
                stringBuilder.append(" and p1.DATA >= ? ");
                Date d = filtro.getFiltroGeral().getDataPesagemInicio().toDateTimeAtStartOfDay().toDate();
                parameterList.add(d.getTime());
            }

            if (filtro.getFiltroGeral().getDataPesagemFim() != null) {
                stringBuilder.append(" and p1.DATA <= ? ");
                // The end date is moved to midnight of the next day, so the whole end day is
                // included. An end of the 10th gives a bound at the start of the 11th.
                Date d = filtro.getFiltroGeral().getDataPesagemFim().plusDays(1).toDateTimeAtStartOfDay().toDate();
                parameterList.add(d.getTime());
            }

            if (filtro.getFiltroGeral().getNaoBND()) {
                // Não deve ter a dataInclusaoBND
                stringBuilder.append(" and a.DATA_INCLUSAO_BND is null ");
            }

            // Filtro de produtores feito direto no SQL
            if (!filtro.getFiltroProdutores().getProdutores().isEmpty()) {
                // The producer IDs are written into the SQL text rather than bound; they are the
                // strings the Builder made from Long values. An empty list adds no clause.
                stringBuilder.append(" and a.ID_FORNECEDOR_ENTRADA IN ( ");
                stringBuilder.append(TextUtils.join(",", filtro.getFiltroProdutores().getProdutores()));
                stringBuilder.append(") ");
            }

            SQLiteDatabase db = sugarDb.getDB();

            // getParametrosString turns each bound value into its String form, as rawQuery takes
            // only strings.
            cursor = db.rawQuery(stringBuilder.toString(), getParametrosString(parameterList.toArray()));
            while (cursor.moveToNext()) {

                Long animalID = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                Date dataNascimento = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("data")));
                Double pesoFinal = cursor.getDouble(cursor.getColumnIndexOrThrow("peso"));

                String numeracao = cursor.getString(cursor.getColumnIndexOrThrow("numeracao_padrao"));
                String raca = cursor.getString(cursor.getColumnIndexOrThrow("raca"));
                String sexo = cursor.getString(cursor.getColumnIndexOrThrow("sexo"));

                // Age in months from the birth date, which is stored as milliseconds; the range
                // checks below depend on it.
                Integer idadeEmMeses = BioxDateUtils.getMesesDesdeData(dataNascimento);
                String tipoIdentificacao = cursor.getString(cursor.getColumnIndexOrThrow("tipo"));

                // Raca, Sexo and TipoIdentificacao are resolved with valueOf, so a stored name
                // with no matching constant throws IllegalArgumentException. That ends the loop
                // through the catch below, which rethrows it.
                ItemManejoEmLote wrapperItem = new ItemManejoEmLoteAnimal(animalID, numeracao,
                        Raca.valueOf(raca), Sexo.valueOf(sexo), idadeEmMeses, pesoFinal, TipoIdentificacao.valueOf(tipoIdentificacao));
                // Every loaded item starts marked.
                wrapperItem.setMarcado(true);

                // An animal is kept only when its age is inside both the BioxUtils limits and
                // idadeMinima to idadeMaxima, and its weight is inside both the BioxUtils limits
                // and pesoMinimo to pesoMaximo; all bounds are inclusive. With ages 12 to 24 in
                // the filter, a 25-month animal is dropped whatever its weight. addToHeader
                // re-tests the same filter bounds.
                if (idadeEmMeses >= BioxUtils.ANIMAL_AGE_MONTHS_MIN && idadeEmMeses <= BioxUtils.ANIMAL_AGE_MONTHS_MAX
                        && idadeEmMeses >= filtro.getFiltroGeral().getIdadeMinima() && idadeEmMeses <= filtro.getFiltroGeral().getIdadeMaxima()) {
                    boolean addToHeader = idadeEmMeses <= filtro.getFiltroGeral().getIdadeMaxima() && idadeEmMeses >= filtro.getFiltroGeral().getIdadeMinima();

                    if ((pesoFinal >= BioxUtils.ANIMAL_PESO_MIN && pesoFinal <= BioxUtils.ANIMAL_PESO_MAX
                            && pesoFinal >= filtro.getFiltroGeral().getPesoMinimo() && pesoFinal <= filtro.getFiltroGeral().getPesoMaximo())) {
                        addToHeader = addToHeader && (pesoFinal <= filtro.getFiltroGeral().getPesoMaximo() && pesoFinal >= filtro.getFiltroGeral().getPesoMinimo());

                        if (addToHeader)
                            vaquinhas.add(wrapperItem);
                    }
                }

            }
        } catch (Exception e) {
            BioxCrashUtils.logException("ManejoEmLoteListarService getWrapperManejoEmLoteInitialList", e);
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vaquinhas;
    }

    /**
     * Buscando a lista de animais que atendem os filtros gerais, em blocos de 500
     */
    private List<ItemManejoEmLote> getFilteredList(List<ItemManejoEmLote> vaquinhas, ParametrosFiltroManejoEmLote filtros) {
        List<ItemManejoEmLote> filteredList = new ArrayList<>();
        int size = vaquinhas.size();
        int i = 0;
        // The list is walked in chunks of 500, which bounds the IN list of the count query. With
        // 1203 items the chunks are 0 to 500, 500 to 1000 and 1000 to 1203. An empty list runs no
        // chunk and returns empty.
        while (i * 500 < size) {
            int fromIndex = i * 500;
            i++;
            int toIndex = (i * 500) > size ? size : (i * 500);
            // subList is a view over vaquinhas, which is not modified while the chunks are used.
            final List<ItemManejoEmLote> listPart = vaquinhas.subList(fromIndex, toIndex);

            // Counted takes precedence: when both counted and not-counted are set, only the
            // counted filter runs. When neither is set, every chunk passes through unchanged.
            if (filtros.getFiltroGeral().getContados()) {
                filteredList.addAll(listarAnimaisContados(listPart, filtros));

                // filteredList already holds the results of earlier parts, so mothers from any
                // earlier part are matched. Calves, however, are only searched in the current
                // part. A calf that listarAnimaisContados already returned is not added a second
                // time here.
                if (filtros.getFiltroReprodutivo().getFiltroMatrizes().getComCriaAoPe()) {
                    // Agora precisamos pegar as crias dessas mamães que ja estavam ok;
                    List<ItemManejoEmLote> crias = filtrarCriasDasMatrizes(filteredList, listPart);
                    crias.removeAll(filteredList);
                    filteredList.addAll(crias);
                }
            } else if (filtros.getFiltroGeral().getNaoContados()) {
                filteredList.addAll(listarAnimaisNaoContados(listPart, filtros));
            } else {
                filteredList.addAll(listPart);
            }
        }

        return filteredList;
    }

    /**
     * Returns the items of elementosCompletos whose matrizID belongs to an animal in outraLista,
     * in the order of elementosCompletos. listarAnimaisFiltroReprodutivo assigns matrizID to
     * calves, so only calves linked there can match.
     */
    private List<ItemManejoEmLote> filtrarCriasDasMatrizes(List<ItemManejoEmLote> outraLista, List<ItemManejoEmLote> elementosCompletos) {
        //  Buscando os IDs para achar filhotes
        Set<Long> matrizIDS = outraLista.stream().map(ItemAnimalBase::getAnimalID).collect(Collectors.toSet());

        // Buscando possíveis filhotes
        List<ItemManejoEmLote> filhotes = elementosCompletos
                .stream()
                .filter(item -> matrizIDS.contains(item.getMatrizID()))
                .collect(Collectors.toList());

        return new ArrayList<>(filhotes);
    }

    /**
     * Applies the matrix, diagnosis and calf filters in that order. The survivors are keyed by
     * animal ID, so an animal kept both as a mother and as a calf appears once. With no
     * reproductive filter the input list is returned as is. When only the calf filter is used,
     * each animal is tested as a calf itself.
     */
    private List<ItemManejoEmLote> listarAnimaisFiltroReprodutivo(
            List<ItemManejoEmLote> allAnimalList, ParametrosFiltroManejoEmLote filtro) {

        Map<Long, ItemManejoEmLote> animais = new HashMap<>();
        ParametrosFiltroReprodutivoMatriz filtroMatrizes = filtro.getFiltroReprodutivo().getFiltroMatrizes();
        ParametrosFiltroReprodutivoCria filtroCrias = filtro.getFiltroReprodutivo().getFiltroCrias();
        ParametrosFiltroReprodutivoDiagnostico filtroDiagnosticos = filtro.getFiltroReprodutivo().getFiltroDiagnosticos();

        LongSparseArray<ItemManejoEmLote> matrizes = new LongSparseArray<>();
        LongSparseArray<ItemManejoEmLote> diagnostico = new LongSparseArray<>();

        if (!filtro.getFiltroReprodutivo().usandoPeloMenosUmDosFiltros()) {
            return allAnimalList;
        }

        // Filtro especial
        if (filtro.getFiltroReprodutivo().usandoApenasFiltroCrias()) {
            for (ItemManejoEmLote e : allAnimalList) {
                ItemManejoEmLote filhote = filtrarPorFiltroCria(e, filtro);

                if (filhote != null) {
                    animais.put(filhote.getAnimalID(), filhote);
                }
            }

            return new ArrayList<>(animais.values());
        }

        // filtro para matrizes
        for (ItemManejoEmLote e : allAnimalList) {
            ItemManejoEmLote matriz = filtrarPorFiltroMatriz(e, filtro);

            if (matriz == null && filtroMatrizes.getUsarFiltro()) continue;

            matrizes.put(e.getAnimalID(), e);
        }

        // filtro para diagnosticos
        for (ItemManejoEmLote e : BioxUtils.asList(matrizes)) {
            ItemManejoEmLote diagnosticoItem = filtrarPorFiltroDiagnostico(e, filtro);

            if (diagnosticoItem == null && filtroDiagnosticos.getUsarFiltro()) continue;

            diagnostico.put(e.getAnimalID(), e);
        }

        // Males are dropped here. Outside the calf-only branch, a male survives only as the last
        // calf of a kept female.
        for (ItemManejoEmLote matriz : BioxUtils.asList(diagnostico)) {
            if (matriz.getDescricaoSexo().equals(Sexo.MACHO.getDescricao())) continue;

            // The last calf is searched in the whole input list, not just the survivors, so a calf
            // dropped by the earlier stages can still be returned here.
            ItemManejoEmLote cria = filtrarUltimaCriaMatriz(allAnimalList, matriz, filtro);

            if (filtroCrias.getUsarFiltro()) {
                cria = filtrarPorFiltroCria(cria, filtro);
            }

            // With cria ao pé, a mother is kept only together with a found calf, and the calf is
            // tagged with her ID for filtrarCriasDasMatrizes. A cow whose last calf was born
            // before the birth limit is dropped.
            if (filtroMatrizes.getComCriaAoPe()) {
                if (cria != null) {
                    cria.setMatrizID(matriz.getAnimalID());
                    animais.put(matriz.getAnimalID(), matriz);
                    animais.put(cria.getAnimalID(), cria);
                }
                continue;
            }

            // With the calf filter but no cria ao pé, the mother is kept when her last calf
            // passes; the calf itself is not added.
            if (filtroCrias.getUsarFiltro()) {
                if (cria != null) {
                    animais.put(matriz.getAnimalID(), matriz);
                }
                continue;
            }

            animais.put(matriz.getAnimalID(), matriz);
        }

        return new ArrayList<>(animais.values());
    }

    /**
     * Returns the animal when it qualifies as a mother under the matrix filter, otherwise null,
     * including when the filter is off. Cheap checks come first, so the DAO lookups only happen
     * for females older than BioxUtils.ANIMAL_AGE_MONTHS_12 months.
     */
    private ItemManejoEmLote filtrarPorFiltroMatriz(ItemManejoEmLote animal, ParametrosFiltroManejoEmLote filtroManejoEmLote) {
        ParametrosFiltroReprodutivoMatriz filtroMatriz = filtroManejoEmLote.getFiltroReprodutivo().getFiltroMatrizes();

        if (!filtroMatriz.getUsarFiltro()) {
            return null;
        }

        // Só fazendo matriz para femeas
        if (Sexo.MACHO.getDescricao().equals(animal.getDescricaoSexo())) {
            return null;
        }

        // Só fazendo matriz para idade acima de um ano
        if (animal.getIdadeEmMeses() <= BioxUtils.ANIMAL_AGE_MONTHS_12) {
            return null;
        }

        ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(
                filtroManejoEmLote.getProdutorID(),
                filtroManejoEmLote.getFazendaID(),
                animal.getAnimalID());

        if (controleReprodutivo == null) return null;

        CausaDescarte causaDescarte = controleReprodutivo.getCausaDescarte();

        // Abortamos aqui se ela quer descartadas e essa não é descartada
        if (filtroMatriz.getDescartada()) {
            if (causaDescarte == null) return null;

            if (!filtroMatriz.getCausaDescarte().contains(causaDescarte)) return null;
        }

        if (filtroMatriz.usarFiltroPorEstagioGestacao()) {
            Produtor produtor = controleReprodutivo.getProdutor();
            Fazenda fazenda = controleReprodutivo.getFazenda();

            // The latest unfinished gestation wins. Only when there is none is the latest finished
            // one used.
            Gestacao gestacao = getGestacaoDao()
                    .obterUltimaGestacaoNaoFinalizada(produtor, fazenda, controleReprodutivo.getMatriz());

            if (gestacao == null) {
                gestacao = getGestacaoDao().obterUltimaGestacaoFinalizada(produtor, fazenda, controleReprodutivo.getMatriz());
            }

            if (gestacao == null) return null;

            // Reabsorbed and diagnosis-failure share the perda-or-falha flag. A stage not listed
            // here, or one whose flag is off, falls through to null.
            switch (gestacao.getEstagioGestacao()) {
                case PRENHE:
                    if (filtroMatriz.getPrenhe()) return animal;
                    break;

                case ABORTADO:
                    if (filtroMatriz.getAbortada()) return animal;
                    break;

                case PARIU:
                    if (filtroMatriz.getParida()) return animal;
                    break;

                case REABSORVIDO:
                case FALHA_DIAGNOSTICO:
                    if (filtroMatriz.getPerdaOuFalha()) return animal;
                    break;
            }

        } else {
            // With no gestation-stage selection, a mother that passed the discard check is
            // accepted.
            return animal;
        }

        return null;
    }

    /**
     * Finds the mother's last birth in her reproductive control and returns the item of
     * elementosCompletos with the same numeroSisbov, or null. The calf is refused when a one-sex
     * selection excludes it or when it was born before the limit. Each call scans the whole list,
     * so cost grows with mothers times animals.
     */
    private ItemManejoEmLote filtrarUltimaCriaMatriz(List<ItemManejoEmLote> elementosCompletos, ItemManejoEmLote matriz, ParametrosFiltroManejoEmLote filtroManejoEmLote) {
        // The limit is today minus BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO months, taken from
        // the device date on each call.
        LocalDate dataLimiteNacimento = new LocalDate().minusMonths(BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO);
        // Buscando controle reprodutivo e pegando o ultimo parto do animal
        ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(
                filtroManejoEmLote.getProdutorID(),
                filtroManejoEmLote.getFazendaID(),
                matriz.getAnimalID());

        if (controleReprodutivo == null) return null;

        ItemCria ultimoParto = controleReprodutivo.obterUltimoParto();

        if (ultimoParto == null) return null;

        // Filtrando por requisitos básicos
        if (filtroManejoEmLote.processMachos() && !filtroManejoEmLote.processFemeas() && ultimoParto.getSexo().equals(Sexo.FEMEA)) {
            return null;
        }

        if (filtroManejoEmLote.processFemeas() && !filtroManejoEmLote.processMachos() && ultimoParto.getSexo().equals(Sexo.MACHO)) {
            return null;
        }

        if (BioxDateUtils.converterDateInLocalDate(ultimoParto.getDataNascimento()).isBefore(dataLimiteNacimento)) {
            return null;
        }

        for (ItemManejoEmLote animalManejoEmLote : elementosCompletos) {
            if (animalManejoEmLote.getNumeroSisbov().equals(ultimoParto.getNumeroSisbov())) return animalManejoEmLote;
        }

        return null;
    }

    /**
     * Returns the animal when its calf record passes the birth range, the one-sex selection and a
     * selected health state; otherwise null. A null animal is accepted, so results of
     * filtrarUltimaCriaMatriz can be passed straight in.
     */
    private ItemManejoEmLote filtrarPorFiltroCria(ItemManejoEmLote animal, ParametrosFiltroManejoEmLote filtroManejoEmLote) {
        ParametrosFiltroReprodutivoCria filtroCria = filtroManejoEmLote.getFiltroReprodutivo().getFiltroCrias();

        if (!filtroCria.getUsarFiltro()) {
            return null;
        }

        if (animal == null) {
            return null;
        }

        // Calves are found by numeroSisbov, so an animal whose number has no calf record never
        // passes.
        ItemCria cria = getItemCriaDao().obterItemCriaFromNumeroSisbov(animal.getNumeroSisbov());

        if (cria == null) {
            return null;
        }

        // Filtro por data
        LocalDate dataNascimento = BioxDateUtils.converterDateInLocalDate(cria.getDataNascimento());

        // Each end of the birth range applies when it is set, and both ends are inclusive. With
        // 1st to 10th, a calf born on the 1st or the 10th passes.
        if (filtroCria.getDataNascimentoInicio() != null && dataNascimento.isBefore(filtroCria.getDataNascimentoInicio())) {
            return null;
        }
        if (filtroCria.getDataNascimentoFim() != null && dataNascimento.isAfter(filtroCria.getDataNascimentoFim())) {
            return null;
        }

        // Separando cria e matriz
        if (filtroManejoEmLote.processMachos() && !filtroManejoEmLote.processFemeas() && cria.getSexo().equals(Sexo.FEMEA)) {
            return null;
        }

        if (filtroManejoEmLote.processFemeas() && !filtroManejoEmLote.processMachos() && cria.getSexo().equals(Sexo.MACHO)) {
            return null;
        }

        // Uma das condições será satisfeita
        switch (cria.getEstadoCria()) {
            case SAUDAVEL:
                if (filtroCria.getSaudaveis()) return animal;
                break;

            case MA_FORMACAO:
                if (filtroCria.getMalformadas()) return animal;
                break;

            case DEBILITADO:
                if (filtroCria.getDebilitadas()) return animal;
                break;
        }

        return null;
    }

    /**
     * Returns the female when her latest diagnosis falls in the date range and its state is
     * selected, otherwise null. A female with no diagnosis never passes.
     */
    private ItemManejoEmLote filtrarPorFiltroDiagnostico(ItemManejoEmLote matriz, ParametrosFiltroManejoEmLote filtroManejoEmLote) {
        ParametrosFiltroReprodutivoDiagnostico filtroDiagnostico = filtroManejoEmLote.getFiltroReprodutivo().getFiltroDiagnosticos();

        if (!filtroDiagnostico.getUsarFiltro()) {
            return null;
        }

        if (Sexo.MACHO.getDescricao().equals(matriz.getDescricaoSexo())) {
            return null;
        }

        ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(
                filtroManejoEmLote.getProdutorID(),
                filtroManejoEmLote.getFazendaID(),
                matriz.getAnimalID());

        if (controleReprodutivo == null) {
            return null;
        }

        ItemDiagnostico itemDiagnostico = controleReprodutivo.obterUltimoDiagnostico();

        if (itemDiagnostico != null) {
            // Converting to LocalDate means the time of day plays no part in the range test.
            LocalDate dataDiagnostico = BioxDateUtils.converterDateInLocalDate(itemDiagnostico.getDataDiagnostico());

            // As with the birth range, both ends here are inclusive: with 1st to 10th, a diagnosis
            // on the 10th passes. The range is only applied when both dates are set.
            if (filtroDiagnostico.getDataDiagnosticoInicio() != null && filtroDiagnostico.getDataDiagnosticoFim() != null) {
                if (dataDiagnostico.isAfter(filtroDiagnostico.getDataDiagnosticoFim())
                        || dataDiagnostico.isBefore(filtroDiagnostico.getDataDiagnosticoInicio())) {
                    return null;
                }
            }

            // Only CHEIA and VAZIA are accepted, each behind its own flag.
            switch (itemDiagnostico.getEstadoDiagnostico()) {
                case CHEIA:
                    if (filtroDiagnostico.getCheias()) return matriz;
                    break;

                case VAZIA:
                    if (filtroDiagnostico.getVazias()) return matriz;
                    break;
            }
        }

        return null;
    }

    /**
     * Returns the animals of vaquinhas that appear in a handling item whose handling has CONTAGEM
     * 1, optionally within the inclusion date range. IDs go into the IN clause, while dates and
     * the flag are bound. Items are mapped back through the LongSparseArray, so the result holds
     * the input objects. On a query failure it logs and returns whatever was read before the
     * failure.
     */
    private List<ItemManejoEmLote> listarAnimaisContados(
            final List<ItemManejoEmLote> vaquinhas,
            final ParametrosFiltroManejoEmLote filtro) {

        List<ItemManejoEmLote> animaisFiltrados = new ArrayList<>();
        List<Long> idValues = new ArrayList<>();
        LongSparseArray<ItemManejoEmLote> ids = new LongSparseArray<>();
        for (ItemManejoEmLote e : vaquinhas) {
            ids.put(e.getAnimalID(), e);
            idValues.add(e.getAnimalID());
        }

        // distinct keeps each animal once even when it was counted in several handlings.
        StringBuilder stringBuilder = new StringBuilder()
                .append("select distinct(im.ANIMAL_ID) as idAnimal ")
                .append("from item_manejo_curral im ")
                .append("inner join manejo_curral m on m.ID = im.MANEJO_CURRAL_ID where im.ANIMAL_ID IN ( ");

        List<Object> parameterList = new ArrayList<>();

        stringBuilder.append(TextUtils.join(",", idValues));
        stringBuilder.append(") ");

        // Filtro de data inclusão
        if (filtro.getFiltroGeral().getDataContagemInicio() != null) {
            stringBuilder.append("and im.DATA_INCLUSAO >= ? ");
            Date d = filtro.getFiltroGeral().getDataContagemInicio().toDateTimeAtStartOfDay().toDate();
            parameterList.add(d.getTime());
        }

        // As with weighing, the end date becomes midnight of the next day, so inclusions on the
        // end day are counted.
        if (filtro.getFiltroGeral().getDataContagemFim() != null) {
            stringBuilder.append("and im.DATA_INCLUSAO <= ? ");
            Date d = filtro.getFiltroGeral().getDataContagemFim().plusDays(1).toDateTimeAtStartOfDay().toDate();
            parameterList.add(d.getTime());
        }

        // Only handlings whose CONTAGEM is 1 qualify.
        stringBuilder.append("and m.CONTAGEM = ? ");
        parameterList.add(1);

        Cursor cursor = null;
        try {
            Field sugardbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugardbField.setAccessible(true);
            SugarDb sugarDB = (SugarDb) sugardbField.get(SugarContext.getSugarContext());
            SQLiteDatabase db = sugarDB.getDB();

            cursor = db.rawQuery(stringBuilder.toString(), getParametrosString(parameterList.toArray()));

            while (cursor.moveToNext()) {
                Long idAnimal = cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal"));
                animaisFiltrados.add(ids.get(idAnimal));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException(SERVICE_NAME, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return animaisFiltrados;
    }

    /**
     * Returns a copy of the chunk minus the counted animals, matched by equals. The input list is
     * left unchanged.
     */
    private List<ItemManejoEmLote> listarAnimaisNaoContados(List<ItemManejoEmLote> vaquinhas, ParametrosFiltroManejoEmLote filtro) {
        List<ItemManejoEmLote> animaisFiltrados = new ArrayList<>(vaquinhas);
        final List<ItemManejoEmLote> contados = listarAnimaisContados(animaisFiltrados, filtro);

        if (contados.isEmpty()) return animaisFiltrados;

        animaisFiltrados.removeAll(contados);

        return animaisFiltrados;
    }

    /**
     * Converts each argument to its toString text; an argument already typed String[] is returned
     * as is. Callers here pass the Object[] from toArray, so the conversion always runs, and a
     * null element would throw NullPointerException.
     */
    private String[] getParametrosString(Object... parametros) {
        if (!(parametros instanceof String[])) {
            String[] stringParameters = new String[parametros.length];

            for (int i = 0; i < parametros.length; i++) {
                stringParameters[i] = parametros[i].toString();
            }
            parametros = stringParameters;
        }
        return (String[]) parametros;
    }

    /**
     * These accessors fetch the DAO from SingletonCache on each call. The reproductive filters
     * call them once or more per animal.
     */
    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }

    private ItemCriaDao getItemCriaDao() {
        return SingletonCache.getInstance(ItemCriaDaoSugar.class);
    }

    /**
     * Collects request values through chainable setters. startService turns them into a
     * ParametrosFiltroManejoEmLote plus the extras that onHandleIntent expects. Call
     * setLocalidadeOrigemID before startService, since putLong unboxes that Long and the service
     * throws on a zero ID.
     */
    public static class Builder {

        private final Context context;
        private final Intent intent;
        private final Bundle bundle;

        private final Long fazendaID;
        private final Long produtorID;
        private Long localidadeOrigemId;

        private boolean contado;
        private boolean naoContado;
        private boolean naoBnd;
        private boolean machos;
        private boolean femeas;

        private LocalDate dataContagemInicio;
        private LocalDate dataContagemFim;

        private Integer idadeMinima;
        private Integer idadeMaxima;
        private Integer pesoMinimo;
        private Integer pesoMaximo;
        private LocalDate dataPesagemInicio;
        private LocalDate dataPesagemFim;

        private boolean matrizesUsarFiltro;
        private boolean matrizesPrenhes;
        private boolean matrizesParidas;
        private boolean matrizesAbortadas;
        private boolean matrizesPerdasFalhas;
        private boolean matrizesDescartadas;
        /**
         * Starts empty. setFiltroReprodutivoMatrizDescartadas replaces it with the caller's list
         * object itself.
         */
        private List<CausaDescarte> causasDescarte;
        private boolean matrizesComCriaAoPe;

        private boolean shouldFiltrarPorCria;
        private boolean criasSaudaveis;
        private boolean criasMalformadas;
        private boolean criasDebilitadas;
        private LocalDate dataNascimentoInicio;
        private LocalDate dataNascimentoFim;

        private boolean diagnosticoUsarFiltro;
        private boolean diagnosticoCheia;
        private boolean diagnosticoVazia;
        private LocalDate dataDiagnosticoInicio;
        private LocalDate dataDiagnosticoFim;
        /**
         * Producer IDs as text, filled by setProdutores and joined into the IN clause of the base
         * query.
         */
        private ArrayList<String> produtoresId;

        public Builder(Context context, Long fazendaID, Long produtorID) {
            this.context = context;
            this.intent = new Intent(context, ManejoEmLoteListarService.class);
            this.bundle = new Bundle();
            this.fazendaID = fazendaID;
            this.produtorID = produtorID;
            causasDescarte = new ArrayList<>();
            produtoresId = new ArrayList<>();
        }

        public Builder setLocalidadeOrigemID(long localidadeOrigemId) {
            this.localidadeOrigemId = localidadeOrigemId;
            return this;
        }

        public Builder setContadoNaoContado(boolean contado, boolean naoContado) {
            this.contado = contado;
            this.naoContado = naoContado;
            return this;
        }

        public Builder setNaoBnd(boolean naoBnd) {
            this.naoBnd = naoBnd;
            return this;
        }

        public Builder setMachosFemeas(boolean machos, boolean femeas) {
            this.machos = machos;
            this.femeas = femeas;
            return this;
        }

        public Builder setDataContagemInicioFim(LocalDate dataContagemInicio, LocalDate dataContagemFim) {
            this.dataContagemInicio = dataContagemInicio;
            this.dataContagemFim = dataContagemFim;
            return this;
        }

        public Builder setIdades(Integer idadeMinima, Integer idadeMaxima) {
            this.idadeMinima = idadeMinima;
            this.idadeMaxima = idadeMaxima;
            return this;
        }

        public Builder setPesos(Integer pesoMinimo, Integer pesoMaximo) {
            this.pesoMinimo = pesoMinimo;
            this.pesoMaximo = pesoMaximo;
            return this;
        }

        public Builder setDataPesagemInicioFim(LocalDate dataPesagemInicio, LocalDate dataPesagemFim) {
            this.dataPesagemInicio = dataPesagemInicio;
            this.dataPesagemFim = dataPesagemFim;
            return this;
        }

        public Builder setFiltroReprodutivoMatriz(boolean matrizesUsarFiltro, boolean matrizesPrenhes,
                                                  boolean matrizesParidas, boolean matrizesAbortadas,
                                                  boolean matrizesPerdasFalhas) {
            this.matrizesUsarFiltro = matrizesUsarFiltro;
            this.matrizesPrenhes = matrizesPrenhes;
            this.matrizesParidas = matrizesParidas;
            this.matrizesAbortadas = matrizesAbortadas;
            this.matrizesPerdasFalhas = matrizesPerdasFalhas;
            return this;
        }

        public Builder setFiltroReprodutivoMatrizDescartadas(boolean matrizesDescartadas, List<CausaDescarte> causasDescarte) {
            this.matrizesDescartadas = matrizesDescartadas;
            this.causasDescarte = causasDescarte;
            return this;
        }

        public Builder setFiltroReprodutivoMatrizCriaAoPe(boolean matrizesComCriaAoPe) {
            this.matrizesComCriaAoPe = matrizesComCriaAoPe;
            return this;
        }

        public Builder setFiltroReprodutivoCria(boolean shouldFiltrarPorCria, boolean criasSaudaveis, boolean criasMalformadas, boolean criasDebilitadas) {
            this.shouldFiltrarPorCria = shouldFiltrarPorCria;
            this.criasSaudaveis = criasSaudaveis;
            this.criasMalformadas = criasMalformadas;
            this.criasDebilitadas = criasDebilitadas;
            return this;
        }

        public Builder setDataNascimentoInicioFim(LocalDate dataNascimentoInicio, LocalDate dataNascimentoFim) {
            this.dataNascimentoInicio = dataNascimentoInicio;
            this.dataNascimentoFim = dataNascimentoFim;
            return this;
        }

        public Builder setFiltroReprodutivoDiagnostico(boolean diagnosticoUsarFiltro, boolean diagnosticoCheia, boolean diagnosticoVazia) {
            this.diagnosticoUsarFiltro = diagnosticoUsarFiltro;
            this.diagnosticoCheia = diagnosticoCheia;
            this.diagnosticoVazia = diagnosticoVazia;
            return this;
        }

        public Builder setDataDiagnosticoInicioFim(LocalDate dataDiagnosticoInicio, LocalDate dataDiagnosticoFim) {
            this.dataDiagnosticoInicio = dataDiagnosticoInicio;
            this.dataDiagnosticoFim = dataDiagnosticoFim;

            return this;
        }

        /**
         * Replaces any earlier selection. A null element in produtores would throw on toString.
         */
        public Builder setProdutores(List<Long> produtores) {
            this.produtoresId.clear();
            for (Long index : produtores) {
                this.produtoresId.add(index.toString());
            }
            return this;
        }

        /**
         * Built from the field values at the moment startService runs, so setter calls made
         * afterwards do not reach the service.
         */
        private ParametrosFiltroManejoEmLote buildFilterParams() {
            final ParametrosFiltroGeral filtroGeral = new ParametrosFiltroGeral(
                    contado, naoContado, naoBnd,
                    machos, femeas,
                    dataContagemInicio, dataContagemFim,
                    idadeMinima, idadeMaxima,
                    pesoMinimo, pesoMaximo,
                    dataPesagemInicio, dataPesagemFim);

            // Montando o filtro reprodutivo
            final ParametrosFiltroReprodutivoMatriz filtroReprodutivoMatriz = new ParametrosFiltroReprodutivoMatriz(
                    matrizesUsarFiltro, matrizesPrenhes, matrizesParidas, matrizesAbortadas, matrizesPerdasFalhas, matrizesDescartadas, causasDescarte, matrizesComCriaAoPe
            );
            // The calf filter turns on when explicitly requested, or when any state flag or either
            // birth date is set. With only criasSaudaveis true, usarFiltroCria is true even though
            // shouldFiltrarPorCria is false.
            final boolean usarFiltroCria = shouldFiltrarPorCria || criasSaudaveis || criasMalformadas || criasDebilitadas || (dataNascimentoInicio != null || dataNascimentoFim != null);
            final ParametrosFiltroReprodutivoCria filtroReprodutivoCria = new ParametrosFiltroReprodutivoCria.Builder().usarFiltro(usarFiltroCria)
                    .criasSaudaveis(criasSaudaveis)
                    .criasMalformadas(criasMalformadas)
                    .criasDebilitadas(criasDebilitadas)
                    .dataInicio(dataNascimentoInicio)
                    .dataFim(dataNascimentoFim)
                    .build();
            final ParametrosFiltroReprodutivoDiagnostico filtroReprodutivoDiagnostico = new ParametrosFiltroReprodutivoDiagnostico(
                    diagnosticoUsarFiltro, diagnosticoCheia, diagnosticoVazia, dataDiagnosticoInicio, dataDiagnosticoFim
            );
            final ParametrosFiltroReprodutivo filtroReprodutivo = new ParametrosFiltroReprodutivo(
                    filtroReprodutivoMatriz, filtroReprodutivoCria, filtroReprodutivoDiagnostico
            );

            final ParametrosFiltroProdutores filtroProdutores = new ParametrosFiltroProdutores(this.produtoresId);

            // The arguments run producer, then farm, then origin location.
            return new ParametrosFiltroManejoEmLote(
                    produtorID,
                    fazendaID,
                    localidadeOrigemId,
                    filtroGeral,
                    filtroReprodutivo,
                    filtroProdutores
            );
        }

        public void startService(BioxResultReceiver resultReceiver) {
            // fazendaID and produtorID are unboxed here, so neither may be null.
            bundle.putLong(EXTRA_LONG_FAZENDA_ID, fazendaID);
            bundle.putLong(EXTRA_LONG_PRODUTOR_ID, produtorID);
            bundle.putLong(EXTRA_LONG_LOCALIDADE_ORIGEM_ID, localidadeOrigemId);

            // Extraindo o objeto filtro gigante
            bundle.putParcelable(EXTRA_FILTER_MANEJO_EM_LOTE, buildFilterParams());
            // The producer IDs also travel inside the filter object built above.
            bundle.putStringArrayList(EXTRA_LIST_PRODUTORES, this.produtoresId);

            // putExtra adds the receiver, then putExtras merges the bundle, so onHandleIntent
            // finds every value in one extras bundle.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
            intent.putExtras(bundle);

            shouldContinue = true;

            // Iniciando o service
            context.startService(intent);
        }
    }
}
