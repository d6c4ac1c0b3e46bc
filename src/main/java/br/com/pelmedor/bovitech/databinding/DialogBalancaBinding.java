/*
 * Binds the dialog_balanca layout, a ConstraintLayout with cancel and OK buttons, a title and a
 * RecyclerView. The two inflate overloads end in bind, which finds the four children in order and
 * either returns the finished binding or throws NullPointerException for the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogBalancaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogBalancaBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancelar,
      @NonNull Button buttonOk, @NonNull TextView dialogTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonOk = buttonOk;
    this.dialogTitle = dialogTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBalancaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBalancaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned View is this layout's own
    // ConstraintLayout root; attaching happens just below, if requested.
    View root = inflater.inflate(R.layout.dialog_balanca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBalancaBinding bind(@NonNull View rootView) {
    int id;
    // Example: in a layout holding only button_cancelar and button_ok, the third lookup for
    // dialog_title returns null, the break skips the remaining steps, and the thrown message names
    // dialog_title.
    missingId: {
      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The RecyclerView is only located here; no adapter or layout manager is set, so the caller
      // must configure it before items show.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new DialogBalancaBinding((ConstraintLayout) rootView, buttonCancelar, buttonOk,
          dialogTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
