package br.com.pelmedor.bovitech.util;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared-element pairs for a scene transition that keep the system bars out of the
 * animation: the status bar (when asked) and the navigation bar, each only when present.
 */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar) {
        View decor = activity.getWindow().getDecorView();
        List<Pair<View, String>> participantes = new ArrayList<>(2);
        if (includeStatusBar) {
            adicionar(decor.findViewById(android.R.id.statusBarBackground), participantes);
        }
        adicionar(decor.findViewById(android.R.id.navigationBarBackground), participantes);
        return participantes.toArray(new Pair[0]);
    }

    private static void adicionar(View view, List<Pair<View, String>> participantes) {
        if (view != null && view.getTransitionName() != null) {
            participantes.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
