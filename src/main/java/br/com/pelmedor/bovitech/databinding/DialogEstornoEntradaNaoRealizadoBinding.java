/*
 * Connects the views of the dialog_estorno_entrada_nao_realizado layout to typed fields under a
 * LinearLayout root: two text views, a RecyclerView, two separator views and one Button. The
 * inflate overloads build the tree and call bind, which requires all six children by id before the
 * private constructor stores them; the first absent one ends the lookup with an exception.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogEstornoEntradaNaoRealizadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final TextView txtDescricao;

  @NonNull
  public final TextView txtTitle;

  private DialogEstornoEntradaNaoRealizadoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOk, @NonNull RecyclerView recyclerView,
      @NonNull View separatorBottom, @NonNull View separatorTop,
      @NonNull TextView txtDescricao, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.recyclerView = recyclerView;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.txtDescricao = txtDescricao;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEstornoEntradaNaoRealizadoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached, and the root's layout_ attributes are not
    // resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEstornoEntradaNaoRealizadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a true attachToParent is handled by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_estorno_entrada_nao_realizado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEstornoEntradaNaoRealizadoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_ok;
      // findChildViewById looks only below the root, so for a root that is not a ViewGroup this
      // first lookup fails and btn_ok is reported.
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      // If separator_top is absent while separator_bottom exists, the bottom check passes first,
      // id becomes R.id.separator_top, and the message names it. The two text views are never
      // searched.
      id = R.id.separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.txt_descricao;
      TextView txtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricao == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though all
      // six lookups succeeded.
      return new DialogEstornoEntradaNaoRealizadoBinding((LinearLayout) rootView, btnOk,
          recyclerView, separatorBottom, separatorTop, txtDescricao, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
