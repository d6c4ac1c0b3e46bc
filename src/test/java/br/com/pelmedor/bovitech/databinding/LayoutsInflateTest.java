/*
 * Finds the compiled view-binding classes next to R in the main classes directory and calls each
 * one's static inflate inside a themed AppCompat activity. Bindings without a one-argument inflate
 * are treated as merge layouts and inflated into a throwaway FrameLayout. Each null result or
 * inflation exception is collected with its root cause, so one run reports every broken layout
 * instead of stopping at the first.
 */
package br.com.pelmedor.bovitech.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.R;

/** Inflates every layout through its compiled binding class in an AppCompat-themed activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();

        // The main classes directory (R sits there; test classes share this package elsewhere).
        URL r = R.class.getResource("R.class");
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // This relies on the classes being unpacked in a directory: toURI into a File works only
        // for a file URL, and list returns null if databinding is absent.
        for (String file : new File(new File(r.toURI()).getParentFile(), "databinding").list()) {
            // Skips inner classes and any file that isn't a top-level binding class.
            if (!file.endsWith("Binding.class") || file.contains("$")) {
                continue;
            }
            Class<?> binding = Class.forName("br.com.pelmedor.bovitech.databinding." + file.replace(".class", ""));
            try {
                Object result;
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class);
                    result = inflate.invoke(null, inflater);
                } catch (NoSuchMethodException mergeLayout) {
                    // A <merge> layout inflates into a parent the caller gives.
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    result = inflate.invoke(null, inflater, new FrameLayout(activity));
                }
                if (result == null) {
                    failures.add(binding.getSimpleName() + ": null");
                } else {
                    inflated++;
                }
            } catch (InvocationTargetException e) {
                // Walks down to the innermost cause so the report shows the real inflation error
                // instead of a wrapping exception; the self-reference check stops the loop on a
                // cause that points to itself.
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Keeps the test from passing vacuously when no binding class was found.
        assertTrue(inflated > 0);
    }

    /** Activity with the app theme, so AppCompat and Material views find their attributes. */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat requires an AppCompat theme
            // while the activity is created.
            setTheme(R.style.Theme_Berrante_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }
}
