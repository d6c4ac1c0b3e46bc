/*
 * Connects the views of the dialog_dispositivo_eletronico layout to typed fields. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind finds each required
 * child by id and hands the results to the private constructor, and it can also wrap a tree
 * inflated elsewhere. Each public field points into the tree returned by getRoot, so a binding is
 * only as current as that tree.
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
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView;

public final class DialogDispositivoEletronicoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final WrappedHeightRecyclerView dispositivosContent;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  private DialogDispositivoEletronicoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonOk, @NonNull TextView dialogTitle,
      @NonNull WrappedHeightRecyclerView dispositivosContent, @NonNull View dividerBottom,
      @NonNull View dividerTop) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonOk = buttonOk;
    this.dialogTitle = dialogTitle;
    this.dispositivosContent = dispositivosContent;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDispositivoEletronicoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to produce layout params
    // from, and the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDispositivoEletronicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below, so passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dispositivo_eletronico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDispositivoEletronicoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_cancelar;
      // findChildViewById searches the root's descendants rather than the root, so an id placed on
      // the root itself counts as missing.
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

      id = R.id.dispositivos_content;
      WrappedHeightRecyclerView dispositivosContent = ViewBindings.findChildViewById(rootView, id);
      if (dispositivosContent == null) {
        break missingId;
      }

      // The checks run in a fixed order and stop at the first gap. With only divider_bottom
      // absent, id still holds R.id.divider_bottom at the break, the message names it, and
      // divider_top is never searched.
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

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new DialogDispositivoEletronicoBinding((ConstraintLayout) rootView, buttonCancelar,
          buttonOk, dialogTitle, dispositivosContent, dividerBottom, dividerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
