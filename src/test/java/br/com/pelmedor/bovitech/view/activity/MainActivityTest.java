/*
 * Checks under Robolectric that MainActivity, once created, starts the activity registered as the
 * app's launcher and then finishes. The LoginActivity component and its MAIN/LAUNCHER filter are
 * put on the shadow package manager before the activity is built, because setup() runs the
 * activity's lifecycle and the redirect happens inside it.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    /** DrawerActivity's restart target reopens the app at its launcher screen and leaves. */
    @Test
    public void reabreOAppPelaTelaDeEntrada() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName login = new ComponentName(app, "br.com.pelmedor.bovitech.view.activity.LoginActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(login);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(login, launcher);

        // setup() drives create, start and resume, so the redirect has already been issued when
        // get() returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The started intent must name the registered launcher component, and the activity must be
        // finishing so it does not stay behind the login screen.
        assertEquals(login, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }
}
