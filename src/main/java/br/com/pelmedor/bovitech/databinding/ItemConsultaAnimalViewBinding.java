/*
 * Binds a list item whose root is a LinearLayout holding one required TextView, txtNumero. inflate
 * hands the inflated root to bind, which either wraps it or throws with the missing id's name.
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

public final class ItemConsultaAnimalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtNumero;

  private ItemConsultaAnimalViewBinding(@NonNull LinearLayout rootView, @NonNull TextView txtNumero) {
    this.rootView = rootView;
    this.txtNumero = txtNumero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultaAnimalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultaAnimalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled separately below, so the value passed to bind is always this layout's
    // root and never parent.
    View root = inflater.inflate(R.layout.item_consulta_animal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultaAnimalViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The id is R.id.txtNumero as written; renaming it in the layout removes that constant and
      // breaks this lookup at compile time.
      TextView txtNumero = ViewBindings.findChildViewById(rootView, R.id.txtNumero);
      if (txtNumero == null) {
        id = R.id.txtNumero;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemConsultaAnimalViewBinding((LinearLayout) rootView, txtNumero);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
