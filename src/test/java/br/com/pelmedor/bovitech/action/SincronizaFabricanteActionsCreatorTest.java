/*
 * Runs the fabricante sync against an in-process BerranteServer under Robolectric. Before each
 * test the server and the Sugar database are started, and after each test both are shut down. One
 * test saves a fabricante locally, starts the sync and polls the server until the entity arrives.
 * The other test sets a wrong password and checks that the sync job finishes without any action
 * reaching the dispatcher.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.util.SingletonCache;

import com.google.gson.JsonObject;
import com.orm.SugarContext;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import server.BerranteServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SincronizaFabricanteActionsCreatorTest {

    @Before
    public void iniciar() throws Exception {
        BuildConfig.SERVER_IP = "127.0.0.1";
        // start is given port 0, and the port it returns, not 0, is the one the app's BuildConfig
        // points at, so the sync talks to this server instance.
        BuildConfig.SERVER_PORT = BerranteServer.start(0);
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void parar() {
        SugarContext.terminate();
        BerranteServer.stop();
    }

    @Test
    public void fabricantesChegamAoServidor() throws Exception {
        // The sync takes its credentials from the static current user, so the user is set before
        // the sync starts.
        Usuario.usuarioCorrente = new Usuario();
        Usuario.usuarioCorrente.setNome("joao");
        Usuario.usuarioCorrente.setSenha("segredo");
        Usuario.usuarioCorrente.setIdentificacao(1);
        FabricanteDao dao = SingletonCache.getInstance(FabricanteDaoSugar.class);
        Fabricante fabricante = dao.criar();
        fabricante.setNome("COIMMA");
        Long id = dao.salvar(fabricante).getId();

        // ThreadEnforcer.ANY lets the Otto bus accept posts from any thread; the default enforcer
        // allows only the main thread.
        SincronizaFabricanteActionsCreator.Companion.getInstance(Dispatcher.get(new Bus(ThreadEnforcer.ANY))).sincronizar();

        JsonObject recebido = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, because this test doesn't wait on the
        // job. If nothing arrives, recebido stays null and the next line throws
        // NullPointerException instead of failing the assertion.
        for (int i = 0; i < 100 && recebido == null; i++) {
            Thread.sleep(100);
            recebido = BerranteServer.entidade(Fabricante.class.getName(), id);
        }
        assertEquals("COIMMA", recebido.get("nome").getAsString());
    }

    /** When the server refuses the user's password, nothing was sent and the sync is not reported as done. */
    @Test
    public void senhaRecusadaNaoDaSincronizacaoPorFeita() {
        Usuario.usuarioCorrente = new Usuario();
        Usuario.usuarioCorrente.setNome("joao");
        Usuario.usuarioCorrente.setSenha("errada");
        Dispatcher dispatcher = Dispatcher.get(new Bus(ThreadEnforcer.ANY));
        List<String> acoes = new ArrayList<>();
        // Records the type of every action posted while the sync runs; the last assertion expects
        // the list to stay empty.
        Object ouvinte = new Object() {
            @Subscribe
            public void onAction(Action action) {
                acoes.add(action.getType());
            }
        };
        dispatcher.register(ouvinte);
        try {
            // A refused login must still let the job end: the job is passed to Banco.esperar and
            // is then required to be completed.
            Job job = SincronizaFabricanteActionsCreator.Companion.getInstance(dispatcher).sincronizar();
            Banco.esperar(job);
            assertTrue(job.isCompleted());
        } finally {
            // Unregistering in finally keeps the listener from staying registered when an
            // assertion fails.
            dispatcher.unregister(ouvinte);
        }
        assertEquals(new ArrayList<String>(), acoes);
    }
}
