package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.R;

/** Jobs 8 and 9: the WhatsApp and "Restaurar backup" buttons of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityBotoesTest {

    private ActivityController<LoginActivity> tela;

    private LoginActivity abrir() {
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
        ShadowEnvironment.addExternalDir("sdcard");
        LoginActivity activity = abrir();
        // The app has no all-files access yet.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btn_restaurar_backup).performClick();
        Intent pedido = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pedido.getAction());
        assertEquals("package:" + activity.getPackageName(), pedido.getDataString());

        // The user comes back from the settings screen without granting the access.
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_CANCELED, null);
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
    }
}
