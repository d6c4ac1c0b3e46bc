/*
 * Binds the fragment_pesagem_simples_dialog layout, a ConstraintLayout with buttonOk, dialogTitle,
 * pesoContent and pesoLabel, to typed fields. inflate builds the tree and may attach it to a
 * parent. bind resolves the four children by id and either returns the binding with every field
 * set or throws, naming the first id it could not resolve.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentPesagemSimplesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText pesoContent;

  @NonNull
  public final TextView pesoLabel;

  private FragmentPesagemSimplesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOk, @NonNull TextView dialogTitle, @NonNull EditText pesoContent,
      @NonNull TextView pesoLabel) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogTitle = dialogTitle;
    this.pesoContent = pesoContent;
    this.pesoLabel = pesoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPesagemSimplesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without layout params from a
    // container and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesagemSimplesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below so that bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_pesagem_simples_dialog, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesagemSimplesDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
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

      id = R.id.peso_content;
      EditText pesoContent = ViewBindings.findChildViewById(rootView, id);
      if (pesoContent == null) {
        break missingId;
      }

      id = R.id.peso_label;
      TextView pesoLabel = ViewBindings.findChildViewById(rootView, id);
      if (pesoLabel == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentPesagemSimplesDialogBinding((ConstraintLayout) rootView, buttonOk,
          dialogTitle, pesoContent, pesoLabel);
    }
    // Example: if only dialog_title is absent, button_ok is found and the second lookup breaks
    // out. The message then gives dialog_title's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
