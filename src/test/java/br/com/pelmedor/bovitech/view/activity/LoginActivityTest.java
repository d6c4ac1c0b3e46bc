/*
 * Robolectric tests of LoginActivity against a local BerranteServer started once for the class. A
 * custom ResultReceiver shadow delivers each result on the Handler the receiver was built with.
 * abrir grants the screen's permissions before starting it, entrar fills the form and taps log in,
 * and esperar polls the main looper for a condition. proximaTela waits for a started activity and
 * takes it from the queue. The tests cover a required email, a first access that runs
 * AtualizacaoService by hand, a returning user and a wrong password, two logins of the
 * demonstration account, auto-login from saved preferences, and a permission grant that must
 * trigger exactly one user lookup, counted by Consultas on the bus.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.app.BerranteApplication;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.service.AtualizacaoService;
import br.com.pelmedor.bovitech.store.GlobalStore;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.Usuario;
import server.BerranteServer;

/** Log in (returning user), auto-login, first access against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginActivityTest.ResultReceiverComHandler.class)
public class LoginActivityTest {

    /** As on a device, a ResultReceiver made with a Handler delivers on that Handler's thread (the host's shadow delivers on the sender's). */
    @Implements(ResultReceiver.class)
    public static class ResultReceiverComHandler {
        /**
         * The ResultReceiver being shadowed, whose private fields and methods are reached by
         * reflection.
         */
        @RealObject private ResultReceiver real;

        /**
         * Reads the receiver's private mHandler and calls its protected onReceiveResult by
         * reflection, with the same code and bundle.
         */
        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            Handler handler = ReflectionHelpers.getField(real, "mHandler");
            Runnable entrega = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                    ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                    ReflectionHelpers.ClassParameter.from(Bundle.class, resultData));
            // With a Handler, the call is posted and runs only when that Handler's looper is
            // idled, which esperar does; with no Handler, it runs at once on the sender's thread.
            if (handler != null) handler.post(entrega); else entrega.run();
        }
    }

    private static final String EMAIL = "joao@fazenda.example";

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        BuildConfig.SERVER_IP = "127.0.0.1";
        BuildConfig.SERVER_PORT = BerranteServer.start(0);
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    /**
     * Set by abrir or by a test's own build call; fecharTela dereferences it, so every test must
     * open a screen.
     */
    private ActivityController<LoginActivity> tela;

    @After
    public void fecharTela() {
        // The Dispatcher and GlobalStore outlive a test: pausing unregisters them from the bus.
        tela.pause().stop().destroy();
    }

    /**
     * Up to 300 rounds, each advancing the main looper by 100 ms and sleeping 20 ms of real time;
     * it returns quietly on timeout and leaves the failure to the caller's assertions.
     */
    private static void esperar(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 300 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private LoginActivity abrir() {
        // Only create() runs before the grant, so the permissions are already granted when start
        // and resume run.
        tela = Robolectric.buildActivity(LoginActivity.class).create();
        LoginActivity activity = tela.get();
        // The user grants the permissions the login asks for.
        shadowOf(activity.getApplication()).grantPermissions(activity.perms.toArray(new String[0]));
        tela.start().resume().visible();
        return activity;
    }

    /**
     * Returns right after the click, without waiting for any result.
     */
    private LoginActivity entrar(String login, String senha, String email) {
        LoginActivity activity = abrir();
        ((EditText) activity.findViewById(R.id.login)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(senha);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.btn_logar).performClick();
        return activity;
    }

    /**
     * Peeks until an activity has been started, then consumes it with get, so the next call sees
     * only later starts; the result is null if nothing was started before the timeout.
     */
    private static Intent proximaTela(LoginActivity activity) throws InterruptedException {
        esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emailVazioEObrigatorio() {
        // The empty-email error is set synchronously by the click, so no waiting is needed.
        LoginActivity activity = entrar("joao", "segredo", "");
        assertEquals(activity.getString(R.string.error_field_required),
                ((EditText) activity.findViewById(R.id.email)).getError().toString());
    }

    @Test
    public void primeiroAcessoSincronizaComOServidor() throws Exception {
        LoginActivity activity = entrar("joao", "segredo", EMAIL);
        // Waits until the login starts a service, then builds AtualizacaoService from that intent
        // and runs create and startCommand with flags 0 and startId 1.
        esperar(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
        Intent servico = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(AtualizacaoService.class, servico).create().startCommand(0, 1);

        assertEquals(DrawerActivity.class.getName(), proximaTela(activity).getComponent().getClassName());
        assertEquals("Berrante sincronizado!", ShadowToast.getTextOfLatestToast());
        // The saved user, the producer's unit and the farm's city must match the server's data.
        assertEquals("joao", SugarRecord.find(Usuario.class, "EMAIL = ?", EMAIL).get(0).getNome());
        // The producer's unit and the farm's address as the server gave them.
        assertEquals("JOÃO PEREIRA", Produtor.produtorCorrente.getUnidadeEmpresarial().getNome());
        assertEquals("FÁTIMA", Fazenda.fazendaCorrente.getEndereco().getCidade().getNome());
    }

    @Test
    public void usuarioQueVoltaEntraSemServidor() throws Exception {
        // The user is initialised locally first, so the login must reach the drawer without
        // starting any service.
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", EMAIL, "", BuildConfig.APPLICATION_ID);
        LoginActivity activity = entrar("joao", "segredo", EMAIL);
        assertEquals(DrawerActivity.class.getName(), proximaTela(activity).getComponent().getClassName());
        assertNull(shadowOf(activity.getApplication()).peekNextStartedService());
    }

    @Test
    public void senhaErradaNaoEntra() throws Exception {
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", EMAIL, "", BuildConfig.APPLICATION_ID);
        // The toast may come from background work, so the test waits for a toast before comparing
        // its text.
        LoginActivity activity = entrar("joao", "errada", EMAIL);
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Usuário e senha não conferem!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** The demonstration account logs in again after a logout: its example records are not saved again. */
    @Test
    public void contaDeDemonstracaoEntraDeNovo() throws Exception {
        // The demonstration account's email, used together with its fixed login and password.
        String demo = "revisao.loja@mail.example";
        LoginActivity primeira = entrar("google.play", "google.play", demo);
        // The first login saves the example farm, which takes a while.
        esperar(() -> shadowOf(primeira).peekNextStartedActivity() != null);
        assertEquals(DrawerActivity.class.getName(), proximaTela(primeira).getComponent().getClassName());
        // The first screen is closed here; entrar then replaces tela, so fecharTela closes only
        // the second screen.
        tela.pause().stop().destroy();
        // Logging out in the drawer forgets the saved account.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE).edit()
                .remove(app.getString(R.string.preference_account_username))
                .remove(app.getString(R.string.preference_account_email)).commit();
        // The second login of the same account, after its saved username and email have been
        // removed.
        Intent drawer = proximaTela(entrar("google.play", "google.play", demo));
        assertEquals(DrawerActivity.class.getName(), drawer.getComponent().getClassName());
        // The drawer must not have been launched as a restart after a fatal error.
        assertFalse(drawer.hasExtra(BerranteApplication.EXTRA_ERRO_FATAL));
    }

    @Test
    public void entraSozinhoComOUsuarioSalvo() throws Exception {
        // The saved username and email make the screen log in with no tap; abrir alone is enough.
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", EMAIL, "", BuildConfig.APPLICATION_ID);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.preference_account_username), "joao")
                .putString(app.getString(R.string.preference_account_email), EMAIL).commit();
        LoginActivity activity = abrir();
        assertEquals(DrawerActivity.class.getName(), proximaTela(activity).getComponent().getClassName());
    }

    /** Counts the user look-ups that the login screen gets back. */
    public static class Consultas {
        /**
         * Incremented once for each ObterUsuarioChangeEvent delivered to this subscriber; the
         * field is package-private so the test can read it.
         */
        int vezes;

        @Subscribe
        public void obterUsuario(GlobalStore.ObterUsuarioChangeEvent event) {
            vezes++;
        }
    }

    /** A saved user allows the permissions at the first start: the user is looked up once. */
    @Test
    public void permissoesConcedidasProcuramOUsuarioUmaVez() throws Exception {
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", EMAIL, "", BuildConfig.APPLICATION_ID);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.preference_account_username), "joao")
                .putString(app.getString(R.string.preference_account_email), EMAIL).commit();
        Consultas consultas = new Consultas();
        // Registered before the screen is built, so every lookup from its start onward is counted.
        Dispatcher.get(new Bus()).register(consultas);
        // setup() runs the full lifecycle without granting permissions, so the screen requests
        // them.
        tela = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = tela.get();
        // The permissions dialog covers the screen and the user taps Allow.
        tela.pause();
        // Discards the intent that was started during setup, if there is one, so proximaTela sees
        // only later starts.
        shadowOf(activity).getNextStartedActivity();
        String[] pedidas = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(pedidas);
        // new int[n] is filled with zeros, which equals PERMISSION_GRANTED, so every requested
        // permission is reported as allowed.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, pedidas, new int[pedidas.length]);
        // Resuming after the grant covers both the result callback and onResume, and together they
        // must cause only one lookup.
        tela.resume();
        assertEquals(DrawerActivity.class.getName(), proximaTela(activity).getComponent().getClassName());
        // Unregistered before the count is read, so the subscriber does not stay on the dispatcher
        // after this test.
        Dispatcher.get(new Bus()).unregister(consultas);
        assertEquals(1, consultas.vezes);
    }
}
