/*
 * Binds the dialog_biox layout: a ConstraintLayout root with an OK button, a message text and a
 * title text. inflate creates the hierarchy and bind resolves these three children by id into
 * final fields, failing with a NullPointerException that names the first id it cannot find.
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

public final class DialogBioxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogMensagem;

  @NonNull
  public final TextView dialogTitle;

  private DialogBioxBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOk,
      @NonNull TextView dialogMensagem, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogMensagem = dialogMensagem;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBioxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBioxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_biox, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBioxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run button_ok, then dialog_mensagem, then dialog_title; id is overwritten before
      // each, so the error path reports the one that failed.
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_mensagem;
      TextView dialogMensagem = ViewBindings.findChildViewById(rootView, id);
      if (dialogMensagem == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the root of whatever view is passed to bind to be
      // that type.
      return new DialogBioxBinding((ConstraintLayout) rootView, buttonOk, dialogMensagem,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
