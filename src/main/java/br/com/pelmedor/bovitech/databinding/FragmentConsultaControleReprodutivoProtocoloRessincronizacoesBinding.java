/*
 * Holds typed references to the progress bar, list and two total-count text views of one layout,
 * so a fragment reads them as fields instead of searching the view tree. The inflate overloads
 * build the layout and hand it to bind, and bind is also public for views inflated elsewhere. bind
 * calls the private constructor only after every lookup succeeds, so each field of a built
 * instance is non-null.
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

public final class FragmentConsultaControleReprodutivoProtocoloRessincronizacoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtTotalItensContent;

  @NonNull
  public final TextView txtTotalItensLabel;

  private FragmentConsultaControleReprodutivoProtocoloRessincronizacoesBinding(
      @NonNull LinearLayout rootView, @NonNull ProgressBar loadingContentProgressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtTotalItensContent,
      @NonNull TextView txtTotalItensLabel) {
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
  public static FragmentConsultaControleReprodutivoProtocoloRessincronizacoesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoProtocoloRessincronizacoesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets the root get layout params from
    // that container, and attachment, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_protocolo_ressincronizacoes, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent combined with true fails on
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoProtocoloRessincronizacoesBinding bind(
      @NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so breaking out of this block leaves id naming
    // the first absent view in this order.
    missingId: {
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

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentConsultaControleReprodutivoProtocoloRessincronizacoesBinding((LinearLayout) rootView,
          loadingContentProgressBar, recyclerView, txtTotalItensContent, txtTotalItensLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
