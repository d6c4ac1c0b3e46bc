/*
 * Robolectric tests of two notices that DrawerActivity raises, run against a local BerranteServer
 * that is started once for the class. Before each test, entrar logs a user in and sets the global
 * context through the rule's dispatcher. Screens are opened only through abrir, which records
 * every controller so that fechar can tear them all down afterwards. The first test follows the
 * menu's redirect into SincronizacaoActivity and checks the resume dialog, which comes back when
 * Back is pressed. The second test opens the menu with the fatal-error extra and checks both the
 * BioxDialog and that the extra is removed.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.app.BerranteApplication;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.Usuario;
import server.BerranteServer;

/** Notices of the main menu: an unfinished first sync must be resumed, and the notice after a crash. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityAvisosTest {

    /**
     * Rule that supplies the dispatcher given to GlobalActionsCreator in entrar; Banco.idle is
     * called after each step so that queued work can finish before the next assertion.
     */
    @Rule public final Banco banco = new Banco();

    /**
     * Each controller that abrir opened, in opening order, kept so that fechar can close every
     * screen, including the sync screen opened from the menu's intent.
     */
    private final List<ActivityController<?>> telas = new ArrayList<>();

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // The static BuildConfig fields are set before any test runs, so every request the app
        // makes goes to the local server; the port that start returns is the one stored.
        BuildConfig.SERVER_IP = "127.0.0.1";
        BuildConfig.SERVER_PORT = BerranteServer.start(0);
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    @Before
    public void entrar() throws Exception {
        // Initialises the user against the local server, then sets the global context; idling
        // afterwards lets that dispatched work settle before a test reads Usuario.usuarioCorrente.
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", "joao@fazenda.example", "", BuildConfig.APPLICATION_ID);
        GlobalActionsCreator.get(banco.dispatcher).definirContexto();
        Banco.idle();
    }

    @After
    public void fechar() {
        // Each screen is moved through the lifecycle in order: pause, then stop, then destroy.
        for (ActivityController<?> tela : telas) tela.pause().stop().destroy();
    }

    /**
     * setup() drives the activity through create, start, resume and visible; idling afterwards
     * runs whatever those callbacks queued on the main looper.
     */
    private <A extends android.app.Activity> A abrir(Class<A> classe, Intent intent) {
        ActivityController<A> tela = Robolectric.buildActivity(classe, intent).setup();
        telas.add(tela);
        Banco.idle();
        return tela.get();
    }

    /**
     * Reads the dialog_title TextView; this fails with an exception if the dialog's layout has no
     * such view.
     */
    private static String titulo(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void inicializacaoNaoFinalizadaLevaASincronizacao() {
        // The first sync stopped half-way: the user's initialisation is still Iniciada.
        Usuario.usuarioCorrente.setStatusInicializacao(Usuario.StatusInicializacao.Iniciada);
        // Persists the Iniciada status before the menu is built.
        Usuario.usuarioCorrente.save();
        DrawerActivity menu = abrir(DrawerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class));

        // The menu also asks for its permissions; the first screen it opened is the sync.
        Intent retomar = null;
        // Drains the queue of started intents so that retomar ends up holding the last one; if
        // nothing was started, retomar stays null and the next line throws.
        for (Intent i = shadowOf(menu).getNextStartedActivity(); i != null; i = shadowOf(menu).getNextStartedActivity()) retomar = i;
        assertEquals(SincronizacaoActivity.class.getName(), retomar.getComponent().getClassName());
        assertTrue(retomar.getBooleanExtra("RETOMAR_SINC", false));

        // The sync screen is opened with the exact intent the menu sent, so the RETOMAR_SINC extra
        // reaches it.
        SincronizacaoActivity sincronizacao = abrir(SincronizacaoActivity.class, retomar);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals("INICIALIZAÇÃO NÃO FINALIZADA!", titulo(aviso));
        aviso.findViewById(R.id.button_ok).performClick();

        // Back is refused: the notice comes again and the screen stays.
        sincronizacao.onBackPressed();
        assertFalse(sincronizacao.isFinishing());
        // assertNotSame proves that Back produced a new dialog, rather than the first one still
        // being the latest.
        assertNotSame(aviso, ShadowDialog.getLatestDialog());
        assertEquals("INICIALIZAÇÃO NÃO FINALIZADA!", titulo(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void erroFatalMostraAvisoNoMenu() {
        // A menu launch whose intent carries the fatal-error flag set to true.
        Intent reinicio = new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class)
                .putExtra(BerranteApplication.EXTRA_ERRO_FATAL, true);
        DrawerActivity menu = abrir(DrawerActivity.class, reinicio);

        // The notice is a DialogFragment found by its tag; requireDialog throws if the fragment's
        // dialog has not been created.
        DialogFragment aviso = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        assertEquals("Ops! Ocorreu um erro", titulo(aviso.requireDialog()));
        // The activity removes the extra from its own intent once the notice is shown.
        assertFalse(menu.getIntent().hasExtra(BerranteApplication.EXTRA_ERRO_FATAL));
    }
}
