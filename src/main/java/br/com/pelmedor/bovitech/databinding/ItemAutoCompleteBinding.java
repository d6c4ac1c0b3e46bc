/*
 * Binds the item_auto_complete layout, a ConstraintLayout root with two required TextViews, tvNome
 * and tvTipo. Both inflate overloads end in bind. bind looks up tvNome and then tvTipo, and
 * returns a binding only when both are present.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNome;

  @NonNull
  public final TextView tvTipo;

  private ItemAutoCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNome,
      @NonNull TextView tvTipo) {
    this.rootView = rootView;
    this.tvNome = tvNome;
    this.tvTipo = tvTipo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate forwards a null parent. attachToParent must then be false, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCompleteBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvNome;
      TextView tvNome = ViewBindings.findChildViewById(rootView, id);
      if (tvNome == null) {
        break missingId;
      }

      // Only reached when tvNome was found, so a missing tvTipo produces a message naming tvTipo.
      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, even when both text views are found.
      return new ItemAutoCompleteBinding((ConstraintLayout) rootView, tvNome, tvTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
