/*
 * Binds the dialog_suplementacao_ultima_salga layout, which has two message texts and two buttons,
 * cancel and continue. inflate creates the views and bind resolves the four children by id. bind
 * returns one object, or throws if any child is missing.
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

public final class DialogSuplementacaoUltimaSalgaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonContinuar;

  @NonNull
  public final TextView dialogMessageMiddle;

  @NonNull
  public final TextView dialogMessageTop;

  private DialogSuplementacaoUltimaSalgaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonContinuar,
      @NonNull TextView dialogMessageMiddle, @NonNull TextView dialogMessageTop) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonContinuar = buttonContinuar;
    this.dialogMessageMiddle = dialogMessageMiddle;
    this.dialogMessageTop = dialogMessageTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuplementacaoUltimaSalgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuplementacaoUltimaSalgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params that fit parent without attaching it;
    // the root is added only when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_suplementacao_ultima_salga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuplementacaoUltimaSalgaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The four lookups run in a fixed order, and the first null ends the search with id naming
    // that view. For example, if both buttons resolve but dialog_message_middle does not, the
    // exception reports dialog_message_middle.
    missingId: {
      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_continuar;
      Button buttonContinuar = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinuar == null) {
        break missingId;
      }

      id = R.id.dialog_message_middle;
      TextView dialogMessageMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageMiddle == null) {
        break missingId;
      }

      id = R.id.dialog_message_top;
      TextView dialogMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageTop == null) {
        break missingId;
      }

      // This point is reached only when all four lookups returned views, so every constructor
      // argument is non-null as its annotation requires.
      return new DialogSuplementacaoUltimaSalgaBinding((ConstraintLayout) rootView, buttonCancelar,
          buttonContinuar, dialogMessageMiddle, dialogMessageTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
