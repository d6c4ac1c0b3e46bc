/*
 * Wraps the dialog_consiste_animais_estoque layout: a list of the project's
 * WrappedHeightRecyclerView type, an OK button, and a title and subtitle. Either inflate call
 * creates the root and passes it to bind. Bind resolves the four children in order and builds the
 * object only when none is missing. Otherwise it names the first missing id in a
 * NullPointerException. The object holds no state beyond these final references and the root
 * returned by getRoot().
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

public final class DialogConsisteAnimaisEstoqueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrappedHeightRecyclerView animaisContent;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogSubTitle;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Reached only from bind, once every child has been located, so no field can be left null.
   */
  private DialogConsisteAnimaisEstoqueBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrappedHeightRecyclerView animaisContent, @NonNull Button buttonOk,
      @NonNull TextView dialogSubTitle, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.animaisContent = animaisContent;
    this.buttonOk = buttonOk;
    this.dialogSubTitle = dialogSubTitle;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsisteAnimaisEstoqueBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload that uses no parent and no attaching, so the root is sized without
    // any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsisteAnimaisEstoqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed in only so the root gets matching layout params. Attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.dialog_consiste_animais_estoque, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsisteAnimaisEstoqueBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.animais_content;
      // The generic lookup result is assigned to WrappedHeightRecyclerView, so a view of another
      // class under this id fails with ClassCastException rather than being skipped.
      WrappedHeightRecyclerView animaisContent = ViewBindings.findChildViewById(rootView, id);
      if (animaisContent == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_subTitle;
      TextView dialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws here.
      return new DialogConsisteAnimaisEstoqueBinding((ConstraintLayout) rootView, animaisContent,
          buttonOk, dialogSubTitle, dialogTitle);
    }
    // The first absent id is reported by name, e.g. "br.com.pelmedor.bovitech:id/animais_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
