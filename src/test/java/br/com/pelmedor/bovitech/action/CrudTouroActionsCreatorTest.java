/*
 * Tests saving semen bulls without the shared rule. Each test starts the database context and a
 * dispatcher on a new bus, registers the bull store and itself, and tears it all down afterwards.
 * salvar clears the captured events, asks the creator to save, and pumps the main looper until the
 * store posts a success or error event. The first test checks the saved bull in the database and
 * in the store's list. The second checks that a repeated name yields an error event and leaves one
 * row.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.store.CrudTouroStore;
import br.com.valriza.domain.DomainContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrudTouroActionsCreatorTest {

    /**
     * Collects every save success or failure event in arrival order, and salvar reads only the
     * first.
     */
    private final List<Object> eventos = new ArrayList<>();
    private Dispatcher dispatcher;
    private CrudTouroStore store;

    @Subscribe
    public void onSalvo(CrudStore<?>.SalvarSuccessChangeEvent event) {
        eventos.add(event);
    }

    @Subscribe
    public void onFalha(CrudStore<?>.SalvarErrorChangeEvent event) {
        eventos.add(event);
    }

    @Before
    public void abrirBanco() {
        // The domain context gets the app before Sugar starts, and then the store and this test
        // are registered so both hear the creator's actions.
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
        dispatcher = Dispatcher.get(new Bus());
        store = CrudTouroStore.Companion.getInstance(dispatcher);
        dispatcher.register(store);
        dispatcher.register(this);
    }

    @After
    public void fecharBanco() {
        // Unregisters in the reverse order of registration, then closes the database.
        dispatcher.unregister(this);
        dispatcher.unregister(store);
        SugarContext.terminate();
    }

    /**
     * Builds an unsaved SEMEN bull whose producer, farm and semen product carry only fixed ids,
     * and none of them is saved here.
     */
    private static Touro touroDeSemen(String nome) {
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        Produto semen = new Produto();
        semen.setId(300001L);
        Touro touro = new Touro();
        touro.setProdutor(produtor);
        touro.setFazenda(fazenda);
        touro.setNome(nome);
        touro.setRaca(Raca.NELORE);
        touro.setTipoTouro(TipoTouro.SEMEN);
        touro.setSemen(semen);
        return touro;
    }

    /** Saves through the creator's task and waits for the store's answer on the main looper. */
    private Object salvar(Touro touro) throws InterruptedException {
        eventos.clear();
        CrudTouroActionsCreator.Companion.getInstance(dispatcher).salvar(touro);
        // Pumps the main looper up to 2000 times with a 5 ms pause each, so it waits at most about
        // 10 seconds.
        for (int i = 0; i < 2000 && eventos.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If no event arrived in time the list is empty and get(0) throws
        // IndexOutOfBoundsException, failing the test.
        return eventos.get(0);
    }

    /** A new semen bull is saved, lands in the DB and shows in the store's list. */
    @Test
    public void salvarTouroDeSemenGravaEListaOTouro() throws Exception {
        assertTrue(salvar(touroDeSemen("Bravo")) instanceof CrudStore.SalvarSuccessChangeEvent);

        // Only one bull exists, so the first row is the one just saved.
        assertEquals("Bravo", SugarRecord.listAll(Touro.class).get(0).getNome());
        assertEquals("Bravo", store.getEntidades().get(0).getNome());
    }

    /** A second bull under a name already in use is refused and the screen gets the failure. */
    @Test
    public void nomeRepetidoERecusado() throws Exception {
        // The first save's outcome is not checked here, since it only puts the name in use.
        salvar(touroDeSemen("Bravo"));

        assertTrue(salvar(touroDeSemen("Bravo")) instanceof CrudStore.SalvarErrorChangeEvent);
        assertEquals(1, SugarRecord.count(Touro.class));
    }
}
