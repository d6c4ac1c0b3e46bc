/*
 * Holds the btn_nao and btn_sim buttons and the dialog_message text view of
 * dialog_confirmacao_excluir_item, so callers can set text and listeners without findViewById.
 * inflate produces the view tree and passes its root to bind. bind finds the three views in that
 * order and throws on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogConfirmacaoExcluirItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNao;

  @NonNull
  public final Button btnSim;

  @NonNull
  public final TextView dialogMessage;

  /**
   * Private, so every instance has passed bind's three null checks.
   */
  private DialogConfirmacaoExcluirItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNao, @NonNull Button btnSim, @NonNull TextView dialogMessage) {
    this.rootView = rootView;
    this.btnNao = btnNao;
    this.btnSim = btnSim;
    this.dialogMessage = dialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoExcluirItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoExcluirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for parent but returns the
    // root for bind.
    View root = inflater.inflate(R.layout.dialog_confirmacao_excluir_item, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoExcluirItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_nao;
      Button btnNao = ViewBindings.findChildViewById(rootView, id);
      if (btnNao == null) {
        break missingId;
      }

      id = R.id.btn_sim;
      Button btnSim = ViewBindings.findChildViewById(rootView, id);
      if (btnSim == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogConfirmacaoExcluirItemBinding((LinearLayout) rootView, btnNao, btnSim,
          dialogMessage);
    }
    // With dialog_message absent, id ends as R.id.dialog_message and the message ends in
    // ":id/dialog_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
