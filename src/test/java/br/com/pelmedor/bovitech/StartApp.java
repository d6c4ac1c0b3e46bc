/*
 * Starts a local server on a port it reports and puts its address in system properties before the
 * app reads them. It then launches LoginActivity under Robolectric with every requested permission
 * granted. After one main-looper pass it prints the server address and walks the visible view
 * tree, printing each text or hint. Last, it draws the decor view into a bitmap and saves it as a
 * PNG under target.
 */
package br.com.pelmedor.bovitech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.pelmedor.bovitech.view.activity.LoginActivity;
import server.BerranteServer;

/**
 * Starts the app in its host: the server stand-in on 127.0.0.1, BerranteApplication and LoginActivity
 * under Robolectric; prints the texts the screen shows and saves target/login.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // Read by BuildConfig.SERVER_IP/SERVER_PORT when the app first touches them.
        System.setProperty("berrante.server.ip", "127.0.0.1");
        // The port written to the property is whatever start(0) returns.
        System.setProperty("berrante.server.port", String.valueOf(BerranteServer.start(0)));
    }

    @Test
    public void start() throws Exception {
        // The user grants every permission the app asks for, so the login form shows.
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions listed in the app's own package info, so the list follows
        // the manifest.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs what launching posted to the main looper, so the texts and layout read below are
        // settled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Server: " + BuildConfig.SERVER_IP + ":" + BuildConfig.SERVER_PORT);
        View decor = activity.getWindow().getDecorView();
        imprimir(decor);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode lets draw()
        // produce real pixels in it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/login.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order, skipping a view that is not shown together with
     * its whole subtree. A TextView prints its text, or its hint in brackets when the text is
     * empty and a hint is set; it prints nothing when both are missing.
     */
    private static void imprimir(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println(text.getText());
            else if (text.getHint() != null) System.out.println("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) imprimir(group.getChildAt(i));
        }
    }
}
