/*
 * Calls the app's default uncaught-exception handler directly and checks how the app recovers. A
 * crash on the main thread sets the pending-error flag in the crash_recovery preferences and logs
 * a LogErro row tied to the current farm. It then restarts at LoginActivity, which shows the error
 * dialog and consumes the flag. A crash on another thread restarts at DrawerActivity with
 * EXTRA_ERRO_FATAL set and leaves the flag unset. Any activity built here is torn down after the
 * test.
 */
package br.com.pelmedor.bovitech.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.LogErro;
import br.com.pelmedor.bovitech.view.activity.DrawerActivity;
import br.com.pelmedor.bovitech.view.activity.LoginActivity;

/** After a crash the app logs it, restarts and tells the user "Ops! Ocorreu um erro". */
@RunWith(RobolectricTestRunner.class)
public class BerranteApplicationTest {

    @Rule public final Banco banco = new Banco();

    private ActivityController<LoginActivity> tela;

    @After
    public void fechar() {
        // Only the first test sets tela, so the null check keeps the teardown from failing after
        // the second.
        if (tela != null) tela.pause().stop().destroy();
    }

    @Test
    public void erroNaThreadPrincipalReabreOLoginComAviso() {
        Application app = RuntimeEnvironment.getApplication();
        banco.fazenda(); // the app was in use: its database is there
        // The handler is called in place instead of by throwing, so the test thread keeps running.
        // Passing the current thread is what puts this crash on the main-thread path.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("falha"));

        assertTrue(app.getSharedPreferences("crash_recovery", Context.MODE_PRIVATE).getBoolean("erro_fatal_pendente", false));
        LogErro log = SugarRecord.listAll(LogErro.class).get(0);
        // The message is built from the crashing thread's name, so the expected text is derived
        // from the same thread.
        assertEquals("UncaughtException: " + Thread.currentThread().getName(), log.getMensagem());
        assertEquals(Fazenda.fazendaCorrente.getId(), log.getFazendaId());
        Intent reinicio = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), reinicio.getComponent().getClassName());

        // Opening LoginActivity with the restart intent shows the notice; after setup the dialog
        // fragment must already be attached under its tag.
        tela = Robolectric.buildActivity(LoginActivity.class, reinicio).setup();
        DialogFragment aviso = (DialogFragment) tela.get().getSupportFragmentManager().findFragmentByTag("erro_fatal_dialog");
        assertEquals("Ops! Ocorreu um erro", ((TextView) aviso.requireDialog().findViewById(R.id.dialog_title)).getText().toString());
        // The notice is shown once: the flag is consumed.
        assertFalse(BerranteApplication.consumirErroFatalPendente(app));
    }

    @Test
    public void erroEmOutraThreadVoltaAoMenuPrincipal() {
        Application app = RuntimeEnvironment.getApplication();
        // The thread is never started; only its name and identity reach the handler, which tells
        // it apart from the main thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("sincronizacao"), new IllegalStateException("falha"));
        // Unlike the main-thread case, the main looper is idled first, so anything the handler
        // queued there has run before the started activity is read.
        Banco.idle();

        Intent reinicio = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), reinicio.getComponent().getClassName());
        assertTrue(reinicio.getBooleanExtra(BerranteApplication.EXTRA_ERRO_FATAL, false));
        // Here the crash reaches the next screen through the intent extra instead of the stored
        // flag.
        assertFalse(app.getSharedPreferences("crash_recovery", Context.MODE_PRIVATE).getBoolean("erro_fatal_pendente", false));
    }
}
