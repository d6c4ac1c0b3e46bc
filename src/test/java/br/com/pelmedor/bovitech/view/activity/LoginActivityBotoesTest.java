/*
 * Robolectric tests of two buttons on the login screen. abrir creates LoginActivity, grants the
 * permissions it lists in perms, and only then starts and shows it; fechar closes that screen
 * after each test. The first test expects a VIEW intent for wa.me. The two restore tests add an
 * external directory and set the all-files access app-op. They check either the settings request
 * followed by the denial toast, or the not-found toast followed by a successful restore. Before
 * that restore, a saved Usuario has caused BackupService to run, and the test swaps Environment's
 * data directory for a linked temporary tree.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.service.BackupService;
import br.com.valriza.domain.Usuario;

/** The WhatsApp and "Restaurar backup" buttons of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityBotoesTest {

    /**
     * Set by abrir; fechar dereferences it, so every test must call abrir first.
     */
    private ActivityController<LoginActivity> tela;

    private LoginActivity abrir() {
        // Only create() runs before the grant, so the permissions are already granted when start
        // and resume run.
        tela = Robolectric.buildActivity(LoginActivity.class).create();
        LoginActivity activity = tela.get();
        shadowOf(activity.getApplication()).grantPermissions(activity.perms.toArray(new String[0]));
        tela.start().resume().visible();
        return activity;
    }

    @After
    public void fechar() {
        tela.pause().stop().destroy();
    }

    @Test
    public void whatsappAbreConversaComOVendedor() {
        LoginActivity activity = abrir();
        activity.findViewById(R.id.btn_whatsapp).performClick();
        Intent conversa = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, conversa.getAction());
        assertEquals("wa.me", conversa.getData().getHost());
    }

    @Test
    public void restaurarBackupPedeAcessoAosArquivos() {
        // Gives the environment an external storage directory that the restore can use.
        ShadowEnvironment.addExternalDir("sdcard");
        LoginActivity activity = abrir();
        // The app has no all-files access yet.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btn_restaurar_backup).performClick();
        Intent pedido = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pedido.getAction());
        // The data URI points the settings screen at this app's package.
        assertEquals("package:" + activity.getPackageName(), pedido.getDataString());

        // The user comes back from the settings screen without granting the access.
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_CANCELED, null);
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restaurarBackupDevolveOBancoGuardadoPeloBackupService() throws Exception {
        // As on a device: /data/data/<pacote> is the app's own folder and /data/user/0 is /data/data.
        Context app = RuntimeEnvironment.getApplication();
        // Builds data/user/0 as a link to data/data, and data/data/<package> as a link to the
        // app's real data directory, so a path through user/0 reaches the app's files.
        File data = RuntimeEnvironment.getTempDirectory().create("android-data").toFile();
        Files.createDirectories(new File(data, "user").toPath());
        Files.createSymbolicLink(new File(data, "user/0").toPath(), Files.createDirectories(new File(data, "data").toPath()));
        Files.createSymbolicLink(new File(data, "data/" + app.getPackageName()).toPath(), app.getDataDir().toPath());
        // The original value is saved so that the finally block can restore it, even when an
        // assertion fails.
        File dataOriginal = ReflectionHelpers.getStaticField(Environment.class, "DIR_ANDROID_DATA");
        // Environment now reports the temporary tree as the Android data directory.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        try {
            ShadowEnvironment.addExternalDir("sdcard");
            LoginActivity activity = abrir();
            shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
            activity.findViewById(R.id.btn_restaurar_backup).performClick();
            // With no backup saved yet, the restore reports that the file was not found.
            assertEquals("Arquivo de backup não encontrado!", ShadowToast.getTextOfLatestToast());

            Usuario joao = new Usuario();
            joao.setNome("joao");
            joao.setEmail("joao@fazenda.example");
            // Saving a user is expected to make BackupService run; the check below requires its
            // EXTRA_HORA value to be present.
            joao.save();
            assertNotNull(Banco.servico(BackupService.class).get(BackupService.EXTRA_HORA));
            // All users are deleted, so the next check shows the restore bringing the user back.
            SugarRecord.deleteAll(Usuario.class);

            activity.findViewById(R.id.btn_restaurar_backup).performClick();
            assertEquals("Backup restaurado com sucesso!", ShadowToast.getTextOfLatestToast());
            // The database file exists when reached through the linked user/0 path.
            assertTrue(new File(data, "user/0/" + app.getPackageName() + "/databases/berrante.db").isFile());
            assertEquals("joao", SugarRecord.find(Usuario.class, "EMAIL = ?", "joao@fazenda.example").get(0).getNome());
        } finally {
            // Restored even on failure, so later tests see the real data directory.
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dataOriginal);
        }
    }
}
