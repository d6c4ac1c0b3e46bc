/*
 * Sets up and tears down what screen and store tests share. before() swaps the Dispatcher's bus
 * for a new one by reflection and clears its registration set. It then points the domain context
 * and Sugar at the test application and makes AsyncTasks run on the calling thread. registrar,
 * abrir and hospedar record each store and activity, so after() can unregister and destroy them
 * before it closes Sugar and clears the current producer and farm. The fixture builders save
 * records through SingletonCache DAOs and read or set the static current producer and farm, so
 * fazenda() has to run before animal(), parametroProdutivo() or ingrediente().
 */
package br.com.pelmedor.bovitech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.UnidadeEmpresarial;
import br.com.valriza.domain.UnidadeEmpresarialDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

/**
 * Test rule: opens the app's Sugar database, runs the screens' AsyncTasks in line ({@link #idle()} delivers
 * their results), registers stores on the app's one Dispatcher and hosts fragments as their activity would;
 * afterwards it takes all of that down again, since the Dispatcher outlives a test.
 */
public class Banco extends ExternalResource {

    /**
     * Whatever bus this is built with, before() replaces it, so stores registered through this
     * rule end up on the bus set there.
     */
    public final Dispatcher dispatcher = Dispatcher.get(new Bus());
    /**
     * Stores registered through registrar, in order; after() unregisters each one.
     */
    private final List<Object> registrados = new ArrayList<>();
    /**
     * Controllers of every activity opened by abrir or hospedar, all taken down in after().
     */
    private final List<ActivityController<?>> telas = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        // The app's one Dispatcher outlives a test; a fresh bus (and record of it) drops whatever earlier tests left registered on it.
        Field bus = Dispatcher.class.getDeclaredField("bus");
        // getDeclaredField with setAccessible reaches the field whatever its declared visibility;
        // a missing field fails the test with NoSuchFieldException.
        bus.setAccessible(true);
        bus.set(dispatcher, new Bus());
        Field registrados = Dispatcher.class.getDeclaredField("registrados");
        registrados.setAccessible(true);
        ((Set<?>) registrados.get(dispatcher)).clear();
        // Both get the test application before any DAO below is used, so every fixture and screen
        // in the test works on this database.
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
        // With this executor an AsyncTask's background part runs synchronously inside execute() on
        // the calling thread; only what it posts to the main looper still waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        try {
            // Unregisters in registration order; activities are then taken down through pause,
            // stop and destroy, the reverse of setup().
            for (Object o : registrados) dispatcher.unregister(o);
            for (ActivityController<?> tela : telas) tela.pause().stop().destroy();
        } finally {
            SugarContext.terminate();
            Fazenda.fazendaCorrente = null;
            Produtor.produtorCorrente = null;
        }
    }

    /** Registers a store (or a listener) on the bus, as the screen's activity does. */
    public <T> T registrar(T store) {
        // Skipping a store already held keeps registrados free of duplicates, so after()
        // unregisters each store once.
        if (registrados.contains(store)) return store;
        dispatcher.register(store);
        registrados.add(store);
        return store;
    }

    /** Opens an activity as the app starts it (created, started, resumed). */
    public <A extends Activity> A abrir(Class<A> classe) {
        ActivityController<A> tela = Robolectric.buildActivity(classe).setup();
        telas.add(tela);
        // Delivers what creating and resuming the activity posted to the main looper before the
        // caller looks at it.
        idle();
        return tela.get();
    }

    /**
     * Hosts the fragment in the content view of a plain AppCompatActivity. commitNow attaches it
     * synchronously, so its view exists on return, and idle() then delivers what it posted.
     */
    public <F extends Fragment> F hospedar(F fragment) {
        ActivityController<AppCompatActivity> tela = Robolectric.buildActivity(AppCompatActivity.class).setup();
        telas.add(tela);
        tela.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The current producer and farm, with the farm's "SEM SETOR" sector, as the first access leaves them. */
    public Fazenda fazenda() {
        FazendaDaoSugar fazendas = SingletonCache.getInstance(FazendaDaoSugar.class);
        Fazenda fazenda = fazendas.criar();
        fazenda.setNome("RANCHO MODELO");
        fazenda.setParticipaSisbov(false);
        // The farm is saved first so it exists as a record before the sector and the producer link
        // refer to it, then saved again at the end once its producer is set.
        fazenda = fazendas.salvar(fazenda);
        SetorFazenda setor = SingletonCache.getInstance(SetorFazendaDaoSugar.class).criar();
        setor.setNome("SEM SETOR");
        setor.setTipo(TipoSetor.SEM_SETOR);
        setor.setFazenda(fazenda);
        // The sector is typed SEM_SETOR and belongs to this farm; animal() later takes the first
        // sector in the table, which is this one when no other sector was saved.
        SingletonCache.getInstance(SetorFazendaDaoSugar.class).salvar(setor);

        Produtor produtor = SingletonCache.getInstance(ProdutorDaoSugar.class).criar();
        UnidadeEmpresarial unidade = SingletonCache.getInstance(UnidadeEmpresarialDaoSugar.class).criar();
        unidade.setNome("CRIADOR MODELO");
        unidade.setCnpjCpf("111.444.777-35");
        produtor.setUnidadeEmpresarial(unidade);
        ProdutorFazenda produtorFazenda = new ProdutorFazenda();
        produtorFazenda.setFazenda(fazenda);
        // The link row ties the producer to the farm before the producer is saved.
        produtor.addFazendas(produtorFazenda);
        Produtor.produtorCorrente = SingletonCache.getInstance(ProdutorDaoSugar.class).salvar(produtor);
        fazenda.setProdutor(Produtor.produtorCorrente);
        // Both current statics are set here and read by the other fixture builders; after() clears
        // them.
        Fazenda.fazendaCorrente = fazendas.salvar(fazenda);
        return Fazenda.fazendaCorrente;
    }

    /** An animal of the current producer and farm in stock on a pasture, identified by the farm ear tag {@code numero}. */
    public Animal animal(String numero) {
        // Requires fazenda() first, because every row below takes the current producer and farm,
        // and the sector lookup throws IndexOutOfBoundsException on an empty sector table. For
        // numero "123" the pasture is named "PASTO 123", and the farm tag and the animal's
        // standard number both carry "123".
        Localidade pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).criar();
        pasto.setNome("PASTO " + numero);
        pasto.setFazenda(Fazenda.fazendaCorrente);
        pasto.setSetorFazenda(SugarRecord.listAll(SetorFazenda.class).get(0));
        pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(pasto);
        // Records are saved in dependency order, each later one referring to one saved before: the
        // pasture, then a farm-type tag marked used, then the animal with that tag as its standard
        // identification, then an active identification linking the two, and last a stock row
        // placing the animal on the pasture.
        Brinco brinco = new Brinco();
        brinco.setProdutor(Produtor.produtorCorrente);
        brinco.setFazenda(Fazenda.fazendaCorrente);
        brinco.setNumero(numero);
        brinco.setTipo(TipoIdentificacao.FAZENDA);
        brinco.setStatus(StatusBrinco.UTILIZADO);
        brinco = SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        Animal animal = new Animal();
        animal.setProdutor(Produtor.produtorCorrente);
        animal.setFazenda(Fazenda.fazendaCorrente);
        animal.setNumeracaoPadrao(numero);
        animal.setIdentificacaoPadrao(brinco);
        animal.setSexo(Sexo.MACHO);
        animal.setRaca(Raca.ABERDEEN_ANGUS);
        animal.setLocalidade(pasto);
        animal = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        IdentificacaoAnimal identificacao = new IdentificacaoAnimal();
        identificacao.setAnimal(animal);
        identificacao.setIdentificacao(brinco);
        identificacao.setStatus(StatusIdentificacaoAnimal.ATIVO);
        SingletonCache.getInstance(IdentificacaoAnimalDaoSugar.class).salvar(identificacao);
        Estoque estoque = new Estoque();
        estoque.setAnimal(animal);
        estoque.setFazenda(Fazenda.fazendaCorrente);
        estoque.setProdutor(Produtor.produtorCorrente);
        estoque.setLocalidade(pasto);
        SingletonCache.getInstance(EstoqueDaoSugar.class).salvar(estoque);
        return animal;
    }

    /** The current farm's production parameter: dry season May-October, every category gaining 0.5 kg a day. */
    public ParametroProdutivo parametroProdutivo() throws Exception {
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setFazenda(Fazenda.fazendaCorrente);
        parametro.setInicioSeca(TipoMeses.MAIO);
        parametro.setFinalSeca(TipoMeses.OUTUBRO);
        parametro.setInicioAguas(TipoMeses.NOVEMBRO);
        parametro.setFinalAguas(TipoMeses.ABRIL);
        // Each row is a category name with its initial and final age; the names complete the
        // setter names, so they must match ParametroProdutivo's methods exactly.
        Object[][] faixas = {{"Bezerro", 0, 7}, {"BezerroSobreano", 8, 12}, {"Garrote", 13, 24}, {"Boi", 25, 180},
                {"Bezerra", 0, 7}, {"BezerraSobreano", 8, 12}, {"Novilha", 13, 24}, {"Vaca", 25, 180}};
        for (Object[] f : faixas) {
            for (String gmd : new String[]{"setGmda", "setGmds"}) {
                // Reflection builds each call from the row: for {"Garrote", 13, 24} it invokes
                // setGmdaGarrote(0.5), setGmdsGarrote(0.5), setIdadeInicialGarrote(13) and
                // setIdadeFinalGarrote(24). A setter that is missing or takes another parameter
                // type throws NoSuchMethodException, which is passed on by throws Exception.
                ParametroProdutivo.class.getMethod(gmd + f[0], BigDecimal.class).invoke(parametro, new BigDecimal("0.5"));
            }
            // The ages are boxed to Integer in the array, which matches the Integer.class
            // parameter looked up here.
            ParametroProdutivo.class.getMethod("setIdadeInicial" + f[0], Integer.class).invoke(parametro, f[1]);
            ParametroProdutivo.class.getMethod("setIdadeFinal" + f[0], Integer.class).invoke(parametro, f[2]);
        }
        // The saved parameter also becomes the static current parameter.
        ParametroProdutivo.parametroProdutivoCorrente = SingletonCache.getInstance(ParametroProdutivoDaoSugar.class).salvar(parametro);
        return ParametroProdutivo.parametroProdutivoCorrente;
    }

    /** A factory ingredient (kg) of another manufacturer, with {@code kg} bought into the current farm's stock. */
    public Produto ingrediente(String nome, double kg) {
        // Each call creates and saves a new manufacturer, even when one with the same name already
        // exists.
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("CEREALISTA");
        fabricante.setTipoFabricante(TipoFabricante.OUTROS);
        Produto produto = SingletonCache.getInstance(ProdutoDaoSugar.class).criar();
        produto.setNome(nome);
        produto.setFabricante(SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante));
        produto.setGrupoProduto(GrupoProduto.INSUMO_FABRICA_SUPLEMENTO);
        produto.setUnidadeMedida(UnidadeMedida.KG);
        produto.setVolumeEmbalagem(50d);
        produto.setEstoqueMinimo(1d);
        produto.setConsumoMedio(0d);
        produto = SingletonCache.getInstance(ProdutoDaoSugar.class).salvar(produto);
        // Requires fazenda() first; books kg as a purchase entry for the saved product into the
        // current producer's and farm's stock.
        SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class).movimentarEstoque(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
                produto, kg, MovimentoEstoqueProduto.Tipo.ENTRADA, OperacaoMovimentoEstoque.COMPRA, null, "compra");
        return produto;
    }

    /** Runs an IntentService as its screen starts it (the intent carries the "receiver") and returns what it sends back. */
    public static <T extends IntentService> Bundle servico(Class<T> classe) {
        // Uses an empty intent and the key "receiver", delegating to the overload below.
        return servico(classe, "receiver", new Intent());
    }

    /** The same, for a service that reads its receiver under another key and takes further extras. */
    public static <T extends IntentService> Bundle servico(Class<T> classe, String chaveReceiver, Intent intent) {
        // A one-element array lets the anonymous receiver hand the bundle out; it stays null when
        // the service sends nothing.
        Bundle[] resposta = new Bundle[1];
        // With a null handler, ResultReceiver calls onReceiveResult directly on the sending
        // thread. handleIntent runs the service on this thread, so the bundle is in place when
        // handleIntent returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int codigo, Bundle dados) {
                resposta[0] = dados;
            }
        };
        // setClass and putExtra change the caller's own intent, which is also the one handed to
        // the service.
        intent.setClass(RuntimeEnvironment.getApplication(), classe).putExtra(chaveReceiver, receiver);
        Robolectric.buildIntentService(classe, intent).create().handleIntent();
        return resposta[0];
    }

    /** Waits for a creator's coroutine, delivering what it posts to the main thread meanwhile. */
    public static void esperar(kotlinx.coroutines.Job job) {
        // Gives up after 10 s without failing, leaving the caller's assertions to show an
        // unfinished job.
        long limite = System.currentTimeMillis() + 10_000;
        while (!job.isCompleted() && System.currentTimeMillis() < limite) {
            idle();
            // yield gives the job's worker threads a turn between looper passes.
            Thread.yield();
        }
        // A last pass delivers what the job posted in its final step, after isCompleted turned
        // true.
        idle();
    }

    public static void idle() {
        // Runs the tasks queued on the paused main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
