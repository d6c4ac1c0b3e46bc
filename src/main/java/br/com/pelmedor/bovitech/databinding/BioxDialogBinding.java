/*
 * Binds the dialog layout, whose ConstraintLayout root holds a title, two message TextViews and
 * positive and negative buttons, to typed fields. The inflate overloads create the view tree from
 * the layout and pass it to bind. bind resolves each child by id and either returns a fully
 * populated binding or throws, so callers never see a null field.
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

public final class BioxDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogBtnNegative;

  @NonNull
  public final Button dialogBtnPositive;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogMessageAlert;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private BioxDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button dialogBtnNegative,
      @NonNull Button dialogBtnPositive, @NonNull TextView dialogMessage,
      @NonNull TextView dialogMessageAlert, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtnNegative = dialogBtnNegative;
    this.dialogBtnPositive = dialogBtnPositive;
    this.dialogMessage = dialogMessage;
    this.dialogMessageAlert = dialogMessageAlert;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BioxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BioxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: parent only supplies layout params, and the addView below
    // does the attaching. So attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.biox_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BioxDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first.
      // With both buttons absent, it reports dialog_btn_negative.
      id = R.id.dialog_btn_negative;
      Button dialogBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnNegative == null) {
        break missingId;
      }

      id = R.id.dialog_btn_positive;
      Button dialogBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnPositive == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_message_alert;
      TextView dialogMessageAlert = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageAlert == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a root of another type
      // fails here with ClassCastException rather than with a missing-id error.
      return new BioxDialogBinding((ConstraintLayout) rootView, dialogBtnNegative,
          dialogBtnPositive, dialogMessage, dialogMessageAlert, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
