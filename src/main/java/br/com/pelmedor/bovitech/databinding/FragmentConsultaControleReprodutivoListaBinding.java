/*
 * Binds the fragment_consulta_controle_reprodutivo_lista layout, whose FrameLayout root holds a
 * ProgressBar and a RecyclerView, into final fields. Both inflate overloads end in bind. bind
 * returns an instance only after finding both views and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaControleReprodutivoListaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held next to the list for callers to show or hide. The binding itself never changes its
   * visibility.
   */
  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentConsultaControleReprodutivoListaBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingContentProgressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoListaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView. With false, the root
   * is returned detached, and the caller must add it.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoListaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoListaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // The progress bar is looked up first, so when both views are absent only
      // loading_content_progress_bar is named in the error.
      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentProgressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new FragmentConsultaControleReprodutivoListaBinding((FrameLayout) rootView,
          loadingContentProgressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
