/*
 * Binds a list row whose root is a LinearLayout holding two text views, tv_nome and tv_tipo.
 * inflate builds it from item_selecione_touro_recicler_view and calls bind, which finds both by id
 * and throws if either is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemSelecioneTouroReciclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNome;

  @NonNull
  public final TextView tvTipo;

  /**
   * Only reached from bind once both text views are found, so neither field is ever null.
   */
  private ItemSelecioneTouroReciclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNome, @NonNull TextView tvTipo) {
    this.rootView = rootView;
    this.tvNome = tvNome;
    this.tvTipo = tvTipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelecioneTouroReciclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelecioneTouroReciclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it
    // yet.
    View root = inflater.inflate(R.layout.item_selecione_touro_recicler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelecioneTouroReciclerViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // If tv_nome is missing the block exits before tv_tipo is looked up, so only the first missing
    // id is ever reported.
    missingId: {
      id = R.id.tv_nome;
      TextView tvNome = ViewBindings.findChildViewById(rootView, id);
      if (tvNome == null) {
        break missingId;
      }

      id = R.id.tv_tipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemSelecioneTouroReciclerViewBinding((LinearLayout) rootView, tvNome, tvTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
