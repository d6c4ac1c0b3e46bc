/*
 * Builds a full-screen loading view in code, with no layout resource: a vertical, centred
 * LinearLayout with a title TextView above a spinning ProgressBar. The title is passed through the
 * fragment arguments that newInstance sets, and Android keeps those arguments when it recreates
 * the fragment.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Shown while a screen loads its data: the screen's title over a spinning progress bar. */
public class LoadingFragment extends Fragment {

    /**
     * Key under which newInstance stores the title and onCreateView reads it back.
     */
    private static final String EXTRA_TITULO = "extra_titulo";

    /**
     * Use this factory rather than the constructor, because a bare instance has no arguments and
     * would show no title.
     */
    public static LoadingFragment newInstance(String titulo) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITULO, titulo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView titulo = new TextView(requireContext());
        // With no arguments the text is set to null, and TextView shows that as empty text.
        titulo.setText(getArguments() == null ? null : getArguments().getString(EXTRA_TITULO));
        titulo.setGravity(Gravity.CENTER);
        layout.addView(titulo);

        ProgressBar progressBar = new ProgressBar(requireContext());
        // Indeterminate means the bar spins with no progress value, because the loading time is
        // not known.
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        return layout;
    }
}
