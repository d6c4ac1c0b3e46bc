/*
 * Binds the dialog_manter_ultima_avaliacao_escore_corporal layout, two AppCompatButtons and two
 * TextViews below a ConstraintLayout root. Use inflate to create and bind the tree in one step, or
 * call bind on a tree inflated elsewhere. Either way, a missing id throws instead of yielding a
 * partial binding.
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

public final class DialogManterUltimaAvaliacaoEscoreCorporalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAlterar and btnManter come with no click listeners; the caller attaches them through these
   * fields.
   */
  @NonNull
  public final AppCompatButton btnAlterar;

  @NonNull
  public final AppCompatButton btnManter;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private DialogManterUltimaAvaliacaoEscoreCorporalBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogManterUltimaAvaliacaoEscoreCorporalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so layout_ attributes on the root element are not applied; pass a parent to the
    // three-argument inflate to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManterUltimaAvaliacaoEscoreCorporalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_manter_ultima_avaliacao_escore_corporal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManterUltimaAvaliacaoEscoreCorporalBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    // Ids are resolved in the order btn_alterar, btn_manter, dialog_message, dialog_title. The
    // first one absent is the one the exception names, turned into its resource name by
    // getResourceName.
    missingId: {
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

      // The root is cast only after the four lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new DialogManterUltimaAvaliacaoEscoreCorporalBinding((ConstraintLayout) rootView,
          btnAlterar, btnManter, dialogMessage, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
