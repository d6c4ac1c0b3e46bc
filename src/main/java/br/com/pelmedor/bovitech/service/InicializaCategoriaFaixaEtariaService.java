/*
 * Builds herd totals for the category and age-band query and hands them to
 * CategoriaFaixaEtariaStore, reporting progress to the caller through the ResultReceiver passed in
 * the intent. A boolean isConsulta extra picks the path. When it is true, the service only
 * announces EVENT_CONSULTA and resets the store's sector and locality filters to the farm
 * defaults. When it is false, it loads the animals for the selected localities or sectors, drops
 * those with an exit date, and accumulates count and summed weight per category and per age band,
 * split by sex. The three maps live in fields shared by onHandleIntent and the two addItem
 * methods, and go to the store only after every animal is counted, followed by EVENT_SUCESSO; any
 * exception is logged and reported as EVENT_ERRO with its message.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.store.CategoriaFaixaEtariaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.LocalidadesUtils;
import br.com.pelmedor.bovitech.util.SetoresFazendaUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

/**
 * Service de inicialização da consulta por categoria e idade
 */
public class InicializaCategoriaFaixaEtariaService extends IntentService {

    /**
     * Extra keys for the caller's ResultReceiver, for the error message put by onError, and for
     * the epoch-millisecond timestamp put by the other callbacks.
     */
    public static final String EXTRA_RECEIVER = "receiver";
    public static final String EXTRA_ERRO = "erro";
    public static final String EXTRA_HORA = "hora";

    /**
     * Result codes passed to ResultReceiver.send: EVENT_CONSULTA and EVENT_INICIAR mark the start
     * of each path, and EVENT_SUCESSO and EVENT_ERRO mark its end.
     */
    public static final int EVENT_CONSULTA = 0x0000;
    public static final int EVENT_INICIAR = 0x0001;
    public static final int EVENT_SUCESSO = 0x0002;
    public static final int EVENT_ERRO = 0x0003;

    /**
     * Receives both the filter defaults and the finished maps; obtained once per service instance,
     * in the constructor.
     */
    private CategoriaFaixaEtariaStore store;

    /**
     * Set from the intent at the start of each path; every on* callback sends through it.
     */
    private ResultReceiver receiver;

    private final List<Localidade> localidadesFazendaList = LocalidadesUtils.getLocalidadesFazenda();
    /**
     * Per-category accumulator: SparseArray key 1 holds the animal count as an Integer and key 2
     * holds the summed Peso.
     */
    Map<CategoriaAnimal, SparseArray<Object>> mapaCategoria = new HashMap<>();
    /**
     * Same layout as mapaCategoria, keyed by age band and kept separately for males and for every
     * other sex value.
     */
    Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho = new HashMap<>();
    Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea = new HashMap<>();

    /**
     * Scratch references used only while seeding the maps; each key gets its own new SparseArray.
     */
    SparseArray<Object> categoriaValue = null;
    SparseArray<Object> faixaEtariaValue = null;

    public InicializaCategoriaFaixaEtariaService() {
        super(InicializaCategoriaFaixaEtariaService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        this.store = CategoriaFaixaEtariaStore.get(Dispatcher.get(new Bus()));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The extra is cast and unboxed, so it must be present as a Boolean; a missing extra
            // throws and the run ends in onError.
            boolean isConsulta = (boolean) intent.getExtras().get("isConsulta");
            if (isConsulta) {

                receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
                // The receiver is notified before the filters are reset, so EVENT_CONSULTA is sent
                // before the store holds the defaults.
                onConsulta();

                /** Essas listas de setores e localidades sao inicializadas com os setores e localidades padrao
                 */
                this.store.inicializarFiltroSetores(SetoresFazendaUtils.getSetoresFazenda());
                this.store.inicializarFiltroLocalidades(LocalidadesUtils.getLocalidadesFazenda());

                this.store.setConsulta(true);
            } else {
                AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);

                receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
                // EVENT_INICIAR is sent before any animal data is read.
                onIniciar();

                //News os Maps Vazios
                for (CategoriaAnimal cat: CategoriaAnimal.values()) {
                    // Every CategoriaAnimal value gets a zero entry, so addItemCategoria always
                    // finds a key, and categories with no animals still reach the store with count
                    // 0 and Peso.ZERO.
                    categoriaValue = new SparseArray<>();
                    categoriaValue.put(1, 0);
                    categoriaValue.put(2, Peso.ZERO);
                    mapaCategoria.put(cat, categoriaValue);
                }

                // Only these six bands are tracked; ZERO_DOZE is a roll-up that addItemFaixaEtaria
                // also feeds whenever an animal falls in ZERO_QUATRO or CINCO_DOZE.
                List<FaixaEtaria> faixaList = new ArrayList<>();
                faixaList.add(FaixaEtaria.ZERO_QUATRO);
                faixaList.add(FaixaEtaria.CINCO_DOZE);
                faixaList.add(FaixaEtaria.ZERO_DOZE);
                faixaList.add(FaixaEtaria.TREZE_VINTE_QUATRO);
                faixaList.add(FaixaEtaria.VINTE_CINCO_TRINTA_SEIS);
                faixaList.add(FaixaEtaria.TRINTA_SETE_CENTO_VINTE);

                for (FaixaEtaria fxt : faixaList) {
                    faixaEtariaValue = new SparseArray<>();
                    faixaEtariaValue.put(1, 0);
                    faixaEtariaValue.put(2, Peso.ZERO);
                    mapaFaixaEtariaMacho.put(fxt, faixaEtariaValue);

                    // A fresh SparseArray for the female map; reusing the male one would make both
                    // sexes add into the same counters.
                    faixaEtariaValue = new SparseArray<>();
                    faixaEtariaValue.put(1, 0);
                    faixaEtariaValue.put(2, Peso.ZERO);
                    mapaFaixaEtariaFemea.put(fxt, faixaEtariaValue);
                }

                List<Animal> listAnimals;
                // Selected localities take precedence. With none selected, the query uses every
                // farm locality whose sector id is in the selected sectors, and an empty sector
                // selection yields an empty id list.
                if (!store.getLocalidadesSelecionadas().isEmpty()) {
                    // Se houver localidades selecionadas..
                    listAnimals = animalDao.listarAnimaisPorLocalidadesIds(store.getLocalidadesSelecionadas());
                } else {
                    listAnimals = animalDao.listarAnimaisPorLocalidadesIds(LocalidadesUtils.getLocalidadesFazenda().stream().filter(i -> store.getSetoresSelecionados().contains(i.getSetorFazenda().getId()))
                            .map(Localidade::getId)
                            .collect(Collectors.toList()));
                }

                if (listAnimals != null && listAnimals.size() > 0) {
                    // Animals with any exit date set are dropped; removeAll matches them through
                    // Animal.equals.
                    listAnimals.removeAll(animaisVendidosOuMortos(listAnimals));
                }

                Peso pesoAtualEvoluido;
                if (listAnimals != null) {
                    for (Animal aa : listAnimals) {
                        // The weight added to the totals is the one evoluirPeso returns for
                        // today's date under the current production parameters, not the last
                        // recorded weighing.
                        pesoAtualEvoluido = animalDao.evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, aa, LocalDate.now().toDate(), true, null, null);
                        addItemCategoria(aa, pesoAtualEvoluido);
                        addItemFaixaEtaria(aa, pesoAtualEvoluido);
                    }
                }

                // The maps are handed over only after all animals are counted, so the store
                // receives no partial totals from this run.
                this.store.updateMapaCategoria(mapaCategoria);
                this.store.updateMapaFaixaEtariaMacho(mapaFaixaEtariaMacho);
                this.store.updateMapaFaixaEtariaFemea(mapaFaixaEtariaFemea);

                onSucesso();
            }
        } catch (Exception ex) {
            BioxCrashUtils.logException("InicializarCategoriaFaixaEtaria", ex);
            onError(ex.getMessage());
        }
    }

    /**
     * Collects, in list order, the animals whose dataSaida is non-null; an empty input gives an
     * empty list.
     */
    private List<Animal> animaisVendidosOuMortos(List<Animal> listAnimals) {
        final List<Animal> retornoDataSaida = new ArrayList<>();
        for (final Animal animal : listAnimals) {
            if (animal.getDataSaida() != null) {
                retornoDataSaida.add(animal);
            }
        }
        return retornoDataSaida;
    }

    /**
     * Sends EVENT_CONSULTA with the current time in epoch milliseconds under EXTRA_HORA; onIniciar
     * and onSucesso do the same with their own codes.
     */
    public void onConsulta() {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_HORA, new Date().getTime());
        receiver.send(EVENT_CONSULTA, bundle);
    }

    public void onIniciar() {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_HORA, new Date().getTime());
        receiver.send(EVENT_INICIAR, bundle);
    }

    public void onSucesso() {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_HORA, new Date().getTime());
        receiver.send(EVENT_SUCESSO, bundle);
    }

    /**
     * Unlike the other callbacks, this one carries only the exception message under EXTRA_ERRO,
     * which may be null, and no timestamp.
     */
    public void onError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERRO, message);
        receiver.send(EVENT_ERRO, bundle);
    }

    /**
     * Adiciona informação ao mapaCategoria (HashMap de Categorias)
     */
    private void addItemCategoria(Animal aa, Peso pesoAtualEvoluido) {
        // The category comes from the current production parameters, age in months and sex.
        // Because every enum value was seeded as a key, the loop finds exactly one match and
        // stops. Example: with count 2 and total 500 stored, an animal whose evolved weight is 230
        // leaves count 3 and total 730.
        CategoriaAnimal catAtual = Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente, aa.getIdadeAtualEmMeses(), aa.getSexo());
        for (CategoriaAnimal cat : mapaCategoria.keySet()) {
            if (catAtual.equals(cat)) {
                SparseArray<Object> sparseArray = mapaCategoria.get(cat);
                int quantidade = (int) sparseArray.get(1);
                Peso pesoTotal = (Peso) sparseArray.get(2);
                ++quantidade;
                pesoTotal = pesoTotal.add(pesoAtualEvoluido);
                sparseArray.put(1, quantidade);
                sparseArray.put(2, pesoTotal);
                mapaCategoria.put(cat, sparseArray);
                break;
            }
        }
    }

    /**
     * Adiciona informação ao mapaFaixaEtaria (HashMap de Faixa Etaria)
     */
    private void addItemFaixaEtaria(Animal aa, Peso pesoAtualEvoluido) {
        // The band is taken from the age in months. Sex MACHO selects the male map and any other
        // value selects the female one. A band outside the six seeded keys matches nothing, so the
        // animal is left out of these totals.
        FaixaEtaria faixaEtariaAtual = Util.obterFaixaEtaria(aa.getIdadeAtualEmMeses(), true);
        Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtaria;
        if (aa.getSexo().equals(Sexo.MACHO)) {
            mapaFaixaEtaria = mapaFaixaEtariaMacho;
        } else {
            mapaFaixaEtaria = mapaFaixaEtariaFemea;
        }
        for (FaixaEtaria faixaEtaria: mapaFaixaEtaria.keySet()) {
            if (faixaEtariaAtual.equals(faixaEtaria)) {
                SparseArray<Object> sparseArray = mapaFaixaEtaria.get(faixaEtaria);
                int quantidade = (int) sparseArray.get(1);
                Peso pesoTotal = (Peso) sparseArray.get(2);
                ++quantidade;
                pesoTotal = pesoTotal.add(pesoAtualEvoluido);
                sparseArray.put(1, quantidade);
                sparseArray.put(2, pesoTotal);
                mapaFaixaEtaria.put(faixaEtaria, sparseArray);

                // Roll-up: an animal counted in ZERO_QUATRO or CINCO_DOZE is added again to
                // ZERO_DOZE of the same sex. Example: one male of 180 in ZERO_QUATRO and one of
                // 250 in CINCO_DOZE give male ZERO_DOZE a count of 2 and a weight of 430, plus any
                // animals placed in ZERO_DOZE directly.
                if (faixaEtaria.equals(FaixaEtaria.ZERO_QUATRO) || faixaEtaria.equals(FaixaEtaria.CINCO_DOZE)) {
                    sparseArray = mapaFaixaEtaria.get(FaixaEtaria.ZERO_DOZE);
                    quantidade = (int) sparseArray.get(1);
                    pesoTotal = (Peso) sparseArray.get(2);
                    ++quantidade;
                    pesoTotal = pesoTotal.add(pesoAtualEvoluido);
                    sparseArray.put(1, quantidade);
                    sparseArray.put(2, pesoTotal);
                    mapaFaixaEtaria.put(FaixaEtaria.ZERO_DOZE, sparseArray);
                }
                break;
            }
        }
    }
}
