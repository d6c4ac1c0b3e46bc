/*
 * Binds the dialog_manter_ultimo_diagnostico layout to typed fields; its root and its four fields
 * have the same types and ids as in the escore corporal dialog's binding. inflate creates the tree
 * and passes its root to bind, which resolves every id before building the instance.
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

public final class DialogManterUltimoDiagnosticoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAlterar;

  @NonNull
  public final AppCompatButton btnManter;

  /**
   * dialogMessage and dialogTitle are bound as they are; their text is whatever the layout or the
   * caller sets.
   */
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private DialogManterUltimoDiagnosticoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAlterar, @NonNull AppCompatButton btnManter,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnAlterar = btnAlterar;
    this.btnManter = btnManter;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManterUltimoDiagnosticoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManterUltimoDiagnosticoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attachment is a separate addView, so that bind is
    // handed the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_manter_ultimo_diagnostico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManterUltimoDiagnosticoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The same ids, btn_alterar through dialog_title, occur in other dialogs, but
      // findChildViewById looks only below rootView, so views from other trees are never picked
      // up.
      id = R.id.btn_alterar;
      AppCompatButton btnAlterar = ViewBindings.findChildViewById(rootView, id);
      if (btnAlterar == null) {
        break missingId;
      }

      id = R.id.btn_manter;
      AppCompatButton btnManter = ViewBindings.findChildViewById(rootView, id);
      if (btnManter == null) {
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

      return new DialogManterUltimoDiagnosticoBinding((ConstraintLayout) rootView, btnAlterar,
          btnManter, dialogMessage, dialogTitle);
    }
    // The resource name, not the integer, goes into the message; if dialog_message is absent, for
    // example, the name ends in id/dialog_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
