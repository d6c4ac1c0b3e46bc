/*
 * Binds the dialog_confirmacao_matriz_gestante layout: two AppCompatButtons, btn_cancelar and
 * btn_sim, and the dialog_message and dialog_title text views under a ConstraintLayout root.
 * inflate turns the layout into views and passes the root to bind. bind finds the four children by
 * id in order and returns a binding with every field non-null, or throws naming the first absent
 * id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogConfirmacaoMatrizGestanteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found under btn_cancelar must be an AppCompatButton or a subclass, or the assignment
   * in bind throws ClassCastException; the same holds for btnSim.
   */
  @NonNull
  public final AppCompatButton btnCancelar;

  @NonNull
  public final AppCompatButton btnSim;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private DialogConfirmacaoMatrizGestanteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelar, @NonNull AppCompatButton btnSim,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnSim = btnSim;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoMatrizGestanteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoMatrizGestanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_confirmacao_matriz_gestante, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoMatrizGestanteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookup order decides which id is reported: a layout missing both btn_sim and dialog_title
    // reports btn_sim.
    missingId: {
      id = R.id.btn_cancelar;
      AppCompatButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_sim;
      AppCompatButton btnSim = ViewBindings.findChildViewById(rootView, id);
      if (btnSim == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DialogConfirmacaoMatrizGestanteBinding((ConstraintLayout) rootView, btnCancelar,
          btnSim, dialogMessage, dialogTitle);
    }
    // getResourceName gives a "package:type/entry" string, for example one ending in ":id/btn_sim"
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
