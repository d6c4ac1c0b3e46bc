package br.com.pelmedor.bovitech;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.orm.SugarContext;
import com.squareup.otto.Bus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

/**
 * Test rule: opens the app's Sugar database, runs the screens' AsyncTasks in line ({@link #idle()} delivers
 * their results), registers stores on the app's one Dispatcher and hosts fragments as their activity would;
 * afterwards it takes all of that down again, since the Dispatcher outlives a test.
 */
public class Banco extends ExternalResource {

    public final Dispatcher dispatcher = Dispatcher.get(new Bus());
    private final List<Object> registrados = new ArrayList<>();
    private final List<ActivityController<FragmentActivity>> telas = new ArrayList<>();

    @Override
    protected void before() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        for (ActivityController<FragmentActivity> tela : telas) tela.pause().stop().destroy();
        for (Object o : registrados) dispatcher.unregister(o);
        SugarContext.terminate();
    }

    /** Registers a store (or a listener) on the bus, as the screen's activity does. */
    public <T> T registrar(T store) {
        if (registrados.contains(store)) return store;
        dispatcher.register(store);
        registrados.add(store);
        return store;
    }

    public <F extends Fragment> F hospedar(F fragment) {
        ActivityController<FragmentActivity> tela = Robolectric.buildActivity(FragmentActivity.class).setup();
        telas.add(tela);
        tela.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The current farm, with its "SEM SETOR" sector, as the first access leaves it. */
    public Fazenda fazenda() {
        Fazenda fazenda = SingletonCache.getInstance(FazendaDaoSugar.class).criar();
        fazenda.setNome("RANCHO MODELO");
        fazenda.setParticipaSisbov(false);
        Fazenda.fazendaCorrente = SingletonCache.getInstance(FazendaDaoSugar.class).salvar(fazenda);
        SetorFazenda setor = SingletonCache.getInstance(SetorFazendaDaoSugar.class).criar();
        setor.setNome("SEM SETOR");
        setor.setTipo(TipoSetor.SEM_SETOR);
        setor.setFazenda(Fazenda.fazendaCorrente);
        SingletonCache.getInstance(SetorFazendaDaoSugar.class).salvar(setor);
        return Fazenda.fazendaCorrente;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
