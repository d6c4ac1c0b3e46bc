/*
 * Builds the weighed-animals report for the given filters and fills RelatorioConsultaPesagemStore
 * with one entry per animal, then tells the caller through a ResultReceiver. Filter values arrive
 * as intent extras. Depending on the animais-fazenda flag, the pesagem DAO returns matching animal
 * ids either from animals on the farm or from animals that left. For each id the animal is loaded
 * and its weighings are reduced to one or two points, each holding the date, the recorded weight
 * and the evolved weight from AnimalDao.evoluirPeso. Sugar's objGraphDepth is set to zero for the
 * whole run and restored in finally, and any exception is logged and reported as EVENT_ERROR.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.SparseArray;
import android.util.TimingLogger;

import br.com.pelmedor.bovitech.action.MapaAnimalActions;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AnimalPesagemDao;
import br.com.pelmedor.bovitech.domain.AnimalPesagemDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoGanho;
import br.com.pelmedor.bovitech.store.RelatorioConsultaPesagemStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.LocalDate;

public class ListaAnimaisPesadosService extends IntentService {

    /**
     * Extra keys for the caller's receiver and for the message strings sent with the two result
     * codes.
     */
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    public static final String EXTRA_MESSAGE = "MESSAGE";
    public static final String EXTRA_ERROR = "ERROR";
    public static final int EVENT_RESULT = 0x00001;
    public static final int EVENT_ERROR = 0x00002;

    /**
     * Holds the result list, which is reset to the id count and then appended once per animal in
     * id order.
     */
    private RelatorioConsultaPesagemStore pesagemStore;

    private ResultReceiver receiver;

    public ListaAnimaisPesadosService() {
        super(ListaAnimaisPesadosService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        this.pesagemStore = RelatorioConsultaPesagemStore.get(Dispatcher.get(new Bus()));
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Splits are written to the log under the Berrante tag only when the loop finishes; a
        // failure skips dumpToLog.
        final TimingLogger timingLogger = new TimingLogger("Berrante", "onHandleIntent");

        // Saved so the global setting can be restored in finally. The field is static, so the zero
        // value is visible to any other Sugar work running during this service.
        int objGraphDepthBkp = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 0;
        try {
            receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
            // Missing flags default to farm animals and to neither sex filter; missing age limits
            // default to the BioxUtils month bounds.
            final boolean isAnimaisFazenda = intent.getBooleanExtra("animais-fazenda", true);
            final LocalDate inicioPeriodo = (LocalDate) intent.getSerializableExtra("data-inicio");
            final LocalDate fimPeriodo = (LocalDate) intent.getSerializableExtra("data-fim");
            final boolean isMachosFilterEnabled = intent.getBooleanExtra("machos", false);
            final boolean isFemeasFilterEnabled = intent.getBooleanExtra("femeas", false);
            // Weight bounds and period dates are read as Serializable and are null when absent;
            // the weight bounds are passed to Peso unchanged.
            final Number startWeight = (Number) intent.getSerializableExtra("peso-minimo");
            final Number endWeight = (Number) intent.getSerializableExtra("peso-maximo");
            final int startAge = intent.getIntExtra("idade-minima", BioxUtils.ANIMAL_AGE_MONTHS_MIN);
            final int endAge = intent.getIntExtra("idade-maxima", BioxUtils.ANIMAL_AGE_MONTHS_MAX);
            // valueOf throws on a missing or unknown name, which ends the run in onError.
            final TipoGanho tipoGanho = TipoGanho.valueOf(intent.getStringExtra("extra_tipo_ganho"));
            final ArrayList<Long> filtroSetores = (ArrayList<Long>) intent.getSerializableExtra("extra_filtro_setores");
            final ArrayList<Long> filtroLocalidades = (ArrayList<Long>) intent.getSerializableExtra("extra_filtro_localidades");
            final ArrayList<Long> filtroProdutores = (ArrayList<Long>) intent.getSerializableExtra("extra_filtro_produtores");
            List<Long> listAnimaisFazendaIDs;

            if (isAnimaisFazenda) {
                // Both DAO queries take the same filters; the result is copied into a new
                // ArrayList before use.
                listAnimaisFazendaIDs = new ArrayList<>(getAnimalPesagemDao().listarAnimaisFazenda(
                        tipoGanho, inicioPeriodo, fimPeriodo, isMachosFilterEnabled, isFemeasFilterEnabled,
                        new Peso(startWeight), new Peso(endWeight), startAge, endAge, filtroSetores,
                        filtroLocalidades, filtroProdutores));
            } else {
                listAnimaisFazendaIDs = new ArrayList<>(getAnimalPesagemDao().listarAnimaisSaidas(
                        tipoGanho, inicioPeriodo, fimPeriodo, isMachosFilterEnabled, isFemeasFilterEnabled,
                        new Peso(startWeight), new Peso(endWeight), startAge, endAge, filtroSetores,
                        filtroLocalidades, filtroProdutores));
            }
            timingLogger.addSplit("get animal list id " + listAnimaisFazendaIDs.size());

            pesagemStore.resultListClean(listAnimaisFazendaIDs.size());
            timingLogger.addSplit("clean & init resultList with size of " + listAnimaisFazendaIDs.size());

            LocalDate fimPeriodoPlusOneDay = null;
            // With no end date set, no weighing is removed. Otherwise the cutoff is the start of
            // the day after fimPeriodo, so a period ending on day D keeps every weighing dated up
            // to the midnight that begins D+1 and drops later ones.
            if (fimPeriodo != null) {
                fimPeriodoPlusOneDay = fimPeriodo.plusDays(1).toDateTimeAtStartOfDay().toLocalDate();
            }

            for (int i = 0; i < listAnimaisFazendaIDs.size(); i++) {

                final long animalId = listAnimaisFazendaIDs.get(i);
                final Animal animal = getAnimalDao().obterPorId(animalId);
                timingLogger.addSplit("get animal");

                // Receives one point for TipoGanho.NENHUM and two points, earlier then later, for
                // every other type.
                final List<SparseArray<Object>> listItemPesagemTemp = new ArrayList<>(3);
                if (TipoGanho.NENHUM.equals(tipoGanho)) { //Apenas apresentar as pesagens sem ganho algum
                    // NENHUM reports only the weighing returned by obterUltimaPesagem, without the
                    // end-date cut applied in the other branch.
                    final AnimalPesagem pesagem = animal.obterUltimaPesagem();
                    final SparseArray<Object> itemPesagem = new SparseArray<>(3);
                    itemPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, new LocalDate(pesagem.getData()));
                    itemPesagem.put(MapaAnimalActions.EXTRA_PESO_REAL, new Peso(pesagem.getPeso()));
                    itemPesagem.put(MapaAnimalActions.EXTRA_PESO_EVOLUIDO, getAnimalDao().evoluirPeso(
                            ParametroProdutivo.parametroProdutivoCorrente, animal, pesagem.getData(),
                            false, null, null));
                    listItemPesagemTemp.add(itemPesagem);
                } else {

                    // Sorted copy of the animal's weighings, oldest first, so getFirst and getLast
                    // return the earliest and the latest.
                    final LinkedList<AnimalPesagem> listPesagemAnimalTemp = new LinkedList<>(animal.getPesagens());
                    timingLogger.addSplit("get pesagens");
                    Collections.sort(listPesagemAnimalTemp, new Comparator<AnimalPesagem>() {
                        @Override
                        public int compare(final AnimalPesagem op1, final AnimalPesagem op2) {
                            return op1.getData().compareTo(op2.getData());
                        }
                    });

                    if (fimPeriodoPlusOneDay != null) {
                        // Walks from newest to oldest, removing weighings after the cutoff;
                        // removing through the iterator keeps the list consistent during the walk.
                        final Iterator<AnimalPesagem> it = listPesagemAnimalTemp.descendingIterator();
                        while (it.hasNext() && fimPeriodoPlusOneDay != null) {
                            if (it.next().getData().after(fimPeriodoPlusOneDay.toDate())) {
                                it.remove(); //Removemos as pesagens considerando a data final selecionada
                            }
                        }
                    }

                    // getLast throws if the animal has no weighing left after the cut, which
                    // aborts the whole report through the catch.
                    final AnimalPesagem pesagemAtual = listPesagemAnimalTemp.getLast();
                    AnimalPesagem pesagemAnterior = null;

                    // GMD pairs the earliest remaining weighing with the latest; other types pair
                    // the latest with the one just before it. Example: sorted weighings a, b, c
                    // give a and c for GMD and b and c otherwise; with only a, both points are a.
                    if (tipoGanho == TipoGanho.GMD) {
                        pesagemAnterior = listPesagemAnimalTemp.getFirst();
                    } else {
                        int indiceAd = listPesagemAnimalTemp.indexOf(pesagemAtual) - 1;
                        if (indiceAd >= 0) {
                            pesagemAnterior = listPesagemAnimalTemp.get(indiceAd);
                        } else {
                            pesagemAnterior = listPesagemAnimalTemp.getFirst();
                        }
                    }
                    timingLogger.addSplit("processar entrada penultimo ultimo");

                    // Each point stores the date, the recorded weight and the weight evoluirPeso
                    // gives for that weighing's date, under MapaAnimalActions keys.
                    final SparseArray<Object> itemPesagemAD = new SparseArray<>(3);
                    itemPesagemAD.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, new LocalDate(pesagemAnterior.getData()));
                    itemPesagemAD.put(MapaAnimalActions.EXTRA_PESO_REAL, new Peso(pesagemAnterior.getPeso()));
                    itemPesagemAD.put(MapaAnimalActions.EXTRA_PESO_EVOLUIDO, getAnimalDao().evoluirPeso(
                            ParametroProdutivo.parametroProdutivoCorrente, animal, pesagemAnterior.getData(),
                            false, null, null));
                    listItemPesagemTemp.add(itemPesagemAD);

                    final SparseArray<Object> itemPesagemAA = new SparseArray<>(3);
                    itemPesagemAA.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, new LocalDate(pesagemAtual.getData()));
                    itemPesagemAA.put(MapaAnimalActions.EXTRA_PESO_REAL, new Peso(pesagemAtual.getPeso()));
                    itemPesagemAA.put(MapaAnimalActions.EXTRA_PESO_EVOLUIDO, getAnimalDao().evoluirPeso(
                            ParametroProdutivo.parametroProdutivoCorrente, animal, pesagemAtual.getData(),
                            false, null, null));
                    listItemPesagemTemp.add(itemPesagemAA);
                    timingLogger.addSplit("processar evolucao peso");
                }
                // Report entry: the Animal itself plus its list of points.
                final SparseArray<Object> item = new SparseArray<>(2);
                item.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                item.put(MapaAnimalActions.EXTRA_PESAGENS, listItemPesagemTemp);

                pesagemStore.resultListAddElement(item);
            }
            timingLogger.dumpToLog();
            // Sent only after every id is processed, so the store already holds the full list when
            // the caller hears of it.
            onResult();

        } catch (Exception ex) {
            BioxCrashUtils.logException("ListaAnimaisPesadosService", ex);
            onError();
        } finally {
            // Runs on success and on failure alike, so the global depth does not stay at zero
            // after this service.
            SugarRecord.objGraphDepth = objGraphDepthBkp;
        }
    }

    /**
     * Both callbacks send a fixed Portuguese message under their own key.
     */
    public void onResult() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MESSAGE, "Listagem realizada com sucesso!");
        receiver.send(EVENT_RESULT, bundle);
    }

    public void onError() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERROR, "Falha ao realizar a listagem de animais pesados!");
        receiver.send(EVENT_ERROR, bundle);
    }

    /**
     * DAOs are looked up from SingletonCache on each call rather than held in fields.
     */
    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private AnimalPesagemDao getAnimalPesagemDao() {
        return SingletonCache.getInstance(AnimalPesagemDaoSugar.class);
    }

}
