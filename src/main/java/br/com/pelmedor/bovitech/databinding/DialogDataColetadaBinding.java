/*
 * Binds the dialog_data_coletada layout to three buttons and two text views so callers can reach
 * them without searching by id. Both inflate overloads hand the inflated root to bind. Bind checks
 * the five children in order and throws on the first missing one. It returns an instance only when
 * all are present. The fields are final, so the same view references last for the object's whole
 * life, alongside the ConstraintLayout from getRoot().
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogDataColetadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAlterar;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonRemover;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  private DialogDataColetadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAlterar, @NonNull Button buttonCancelar, @NonNull Button buttonRemover,
      @NonNull TextView info1, @NonNull TextView info2) {
    this.rootView = rootView;
    this.buttonAlterar = buttonAlterar;
    this.buttonCancelar = buttonCancelar;
    this.buttonRemover = buttonRemover;
    this.info1 = info1;
    this.info2 = info2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataColetadaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataColetadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. A given parent only supplies layout params, and attaching
    // happens after the check below.
    View root = inflater.inflate(R.layout.dialog_data_coletada, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataColetadaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order is button_alterar, button_cancelar, button_remover, info1, info2, and the
      // first one missing in that order is the one reported.
      id = R.id.button_alterar;
      Button buttonAlterar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlterar == null) {
        break missingId;
      }

      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_remover;
      Button buttonRemover = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemover == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means binding a root of any other type throws
      // ClassCastException after all five children are found.
      return new DialogDataColetadaBinding((ConstraintLayout) rootView, buttonAlterar,
          buttonCancelar, buttonRemover, info1, info2);
    }
    // The first missing id in lookup order is named, e.g.
    // "br.com.pelmedor.bovitech:id/button_remover".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
