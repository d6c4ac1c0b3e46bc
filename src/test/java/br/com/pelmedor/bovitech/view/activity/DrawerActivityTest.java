/*
 * Robolectric tests of DrawerActivity against a local BerranteServer started once for the class.
 * Before each test, entrar logs a user in, clears the current farm and sets the context. It then
 * polls the main looper until the farm is set again. textos gathers, depth first, every text under
 * a view, and secao uses it to find a section row in the drawer list. The tests check that the
 * drawer shows its sections, that the sync section opens SincronizacaoActivity, that a user
 * flagged as deleted is signed out, and that a missing user schedules a restart of MainActivity.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.Usuario;
import server.BerranteServer;

/** The main menu after log-in, and a user deleted on the server is signed out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /**
     * The one screen under test; tests that close or finish it themselves set it to null so that
     * fechar skips it.
     */
    private ActivityController<DrawerActivity> tela;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        BuildConfig.SERVER_IP = "127.0.0.1";
        BuildConfig.SERVER_PORT = BerranteServer.start(0);
    }

    @AfterClass
    public static void pararServidor() {
        BerranteServer.stop();
    }

    @Before
    public void entrar() throws Exception {
        Atualizacao.inicializar("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", "joao@fazenda.example", "", BuildConfig.APPLICATION_ID);
        // Cleared so that the wait below sees the farm that definirContexto sets now, not one left
        // over from an earlier test.
        Fazenda.fazendaCorrente = null;
        GlobalActionsCreator.get(Dispatcher.get(new Bus())).definirContexto();
        // Polls up to 300 times, each time advancing the main looper by 100 ms and sleeping 20 ms
        // of real time for background work; on timeout the loop ends quietly and later assertions
        // fail instead.
        for (int i = 0; i < 300 && Fazenda.fazendaCorrente == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @After
    public void fechar() {
        if (tela != null) tela.pause().stop().destroy();
    }

    /**
     * Depth first in child order; a view is checked both as a TextView and as a ViewGroup, so it
     * is not skipped either way.
     */
    private static void textos(View view, List<String> saida) {
        if (view instanceof TextView) saida.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textos(((ViewGroup) view).getChildAt(i), saida);
        }
    }

    @Test
    public void menuPrincipalMostraAsSecoes() {
        // After setup, idling lets content that was posted to the main looper fill the drawer
        // before its texts are read.
        tela = Robolectric.buildActivity(DrawerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> vistos = new ArrayList<>();
        textos(tela.get().findViewById(R.id.drawer_layout), vistos);
        assertTrue(vistos.contains(tela.get().getString(R.string.title_activity_movimentos)));
        assertTrue(vistos.contains("FAZENDA SANTA RITA"));
    }

    /**
     * Checks only the children the RecyclerView has laid out at the moment, so a row that is off
     * screen is not found and null is returned.
     */
    private static View secao(RecyclerView secoes, String nome) {
        for (int i = 0; i < secoes.getChildCount(); i++) {
            List<String> vistos = new ArrayList<>();
            textos(secoes.getChildAt(i), vistos);
            if (vistos.contains(nome)) return secoes.getChildAt(i);
        }
        return null;
    }

    /** The profile that the server gives the user grants the Sincronização section, which opens the sync. */
    @Test
    public void perfilDoUsuarioAbreASincronizacao() {
        tela = Robolectric.buildActivity(DrawerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView secoes = tela.get().findViewById(R.id.recycler_view);
        View sincronizacao;
        // Scrolls down one list height at a time until the row appears; once
        // canScrollVertically(1) is false at the bottom, the loop ends with sincronizacao still
        // null.
        while ((sincronizacao = secao(secoes, tela.get().getString(R.string.title_activity_sincronizacao))) == null
                && secoes.canScrollVertically(1)) {
            secoes.scrollBy(0, secoes.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // isShown also requires the row and all its ancestors to be visible.
        assertTrue(sincronizacao != null && sincronizacao.isShown());
        sincronizacao.performClick();
        // getNextStartedActivity returns null when the click started nothing, and the chained call
        // then throws.
        assertEquals(SincronizacaoActivity.class.getName(), shadowOf(tela.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usuarioExcluidoESaiDoApp() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the saved username is in place before the screen opens
        // and can be checked for removal later.
        app.getSharedPreferences(app.getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.preference_account_username), "joao").commit();
        // The account is deleted on the server; the app's check during a sync flags it.
        BerranteServer.entidade(Usuario.class.getName(), Usuario.usuarioCorrente.getId()).addProperty("excluido", true);
        // Runs the deleted-user check directly, before the menu is built.
        Atualizacao.verificarUsuarioExcluido("127.0.0.1", BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, "joao", "segredo", BuildConfig.APPLICATION_ID);
        tela = Robolectric.buildActivity(DrawerActivity.class).setup();
        // The newest dialog is the deleted-user notice, cast to AlertDialog to read its views.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("USUÁRIO EXCLUIDO!", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK and idling, the menu is finishing and the saved username has been removed.
        assertTrue(tela.get().isFinishing());
        assertNull(app.getSharedPreferences(app.getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.preference_account_username), null));
        // Set to null so that fechar does not drive the finished screen again.
        tela = null;
    }

    /** With no current user (the process was restarted under the menu) the app restarts instead of crashing. */
    @Test
    public void semUsuarioReiniciaOApp() {
        // Kept so it can be put back at the end; this test is the only one that nulls the current
        // user.
        Usuario usuario = Usuario.usuarioCorrente;
        Usuario.usuarioCorrente = null;
        // Only create() is run, because the activity finishes during onCreate when there is no
        // user.
        tela = Robolectric.buildActivity(DrawerActivity.class).create();
        assertTrue(tela.get().isFinishing());
        // The restart is an alarm whose PendingIntent holds an intent for MainActivity.
        ShadowAlarmManager.ScheduledAlarm reinicio = shadowOf((AlarmManager) tela.get().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(MainActivity.class.getName(), shadowOf(reinicio.operation).getSavedIntent().getComponent().getClassName());
        // Destroyed here and set to null so that fechar has nothing left to close.
        tela.destroy();
        tela = null;
        Usuario.usuarioCorrente = usuario;
    }
}
