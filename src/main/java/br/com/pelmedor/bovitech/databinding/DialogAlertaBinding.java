/*
 * Binds the dialog_alerta layout: a ConstraintLayout with an OK button, title and message texts,
 * and two divider views. inflate produces the root and bind pulls out the five children by id,
 * typing the dividers only as plain View since nothing beyond View is required of them.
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

public final class DialogAlertaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogMensagem;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Declared as View, so any widget type with the divider ids passes binding.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  private DialogAlertaBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOk,
      @NonNull TextView dialogMensagem, @NonNull TextView dialogTitle,
      @NonNull View dividerBottom, @NonNull View dividerTop) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogMensagem = dialogMensagem;
    this.dialogTitle = dialogTitle;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first, so the returned View is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_alerta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertaBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button_ok, dialog_mensagem, dialog_title, divider_bottom, divider_top; the
    // first id that resolves to null ends the block and is the one reported.
    missingId: {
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

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's outermost element must be one, or
      // this throws ClassCastException.
      return new DialogAlertaBinding((ConstraintLayout) rootView, buttonOk, dialogMensagem,
          dialogTitle, dividerBottom, dividerTop);
    }
    // Only reached through a break, never by falling through, because the block ends with a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
