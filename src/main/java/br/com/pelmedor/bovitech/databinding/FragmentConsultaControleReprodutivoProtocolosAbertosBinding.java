/*
 * Wraps one inflated layout and exposes its progress bar, recycler view and the label and value
 * text views for a total count as final fields. Both inflate overloads finish in bind, which
 * resolves the four children in a fixed order and throws if any is absent, so construction happens
 * only with all views present.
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

public final class FragmentConsultaControleReprodutivoProtocolosAbertosBinding implements ViewBinding {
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

  private FragmentConsultaControleReprodutivoProtocolosAbertosBinding(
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
  public static FragmentConsultaControleReprodutivoProtocolosAbertosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no container to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoProtocolosAbertosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflation never attaches, and the optional addView below
    // does it, so root is always the inflated layout's own root view rather than parent.
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_protocolos_abertos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoProtocolosAbertosBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById searches below rootView and returns null when no descendant has the id,
      // which sends control to the error path.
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

      // Casting assumes the layout root is a LinearLayout.
      return new FragmentConsultaControleReprodutivoProtocolosAbertosBinding((LinearLayout) rootView,
          loadingContentProgressBar, recyclerView, txtTotalItensContent, txtTotalItensLabel);
    }
    // getResourceName turns the stored numeric id into a readable resource name so the exception
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
