/*
 * Binds the fragment_consulta_controle_reprodutivo_inseminacoes layout, whose LinearLayout root
 * holds a ProgressBar, a RecyclerView and two TextViews, into final public fields. inflate creates
 * the view hierarchy and optionally attaches it, then hands the root to bind. bind finds all four
 * views before calling the private constructor, so a returned instance has no null field. A
 * missing view stops the lookups and raises a NullPointerException naming its id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaControleReprodutivoInseminacoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The loading_content_progress_bar and recycler_view ids also appear in the lista binding. Each
   * lookup searches only under the root given to bind, so each binding resolves these ids within
   * its own root.
   */
  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtTotalItensContent;

  @NonNull
  public final TextView txtTotalItensLabel;

  private FragmentConsultaControleReprodutivoInseminacoesBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingContentProgressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtTotalItensContent, @NonNull TextView txtTotalItensLabel) {
    this.rootView = rootView;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.recyclerView = recyclerView;
    this.txtTotalItensContent = txtTotalItensContent;
    this.txtTotalItensLabel = txtTotalItensLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoInseminacoesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It is passed with attachToRoot false so
   * that adding happens only in the explicit branch below, and the returned root is the layout
   * itself.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoInseminacoesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_inseminacoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoInseminacoesBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // The order of lookups decides the error: a layout lacking both the progress bar and
      // txt_total_itens_label reports loading_content_progress_bar only.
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

      id = R.id.txt_total_itens_content;
      TextView txtTotalItensContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItensContent == null) {
        break missingId;
      }

      id = R.id.txt_total_itens_label;
      TextView txtTotalItensLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItensLabel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentConsultaControleReprodutivoInseminacoesBinding((LinearLayout) rootView,
          loadingContentProgressBar, recyclerView, txtTotalItensContent, txtTotalItensLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
