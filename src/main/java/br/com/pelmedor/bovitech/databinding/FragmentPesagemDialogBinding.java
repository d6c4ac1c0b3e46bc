/*
 * Binds the fragment_pesagem_dialog layout to a binding that exposes its ConstraintLayout root and
 * six children: buttonColetar, dialogTitle, manejoContent, manejoLabel, pesoContent and pesoLabel.
 * inflate builds the tree, may add it to a parent, and hands the root to bind. bind resolves all
 * six children by id and returns the binding, or throws on the first id it cannot resolve.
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

public final class FragmentPesagemDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonColetar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView manejoContent;

  @NonNull
  public final TextView manejoLabel;

  @NonNull
  public final EditText pesoContent;

  @NonNull
  public final TextView pesoLabel;

  private FragmentPesagemDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonColetar, @NonNull TextView dialogTitle, @NonNull TextView manejoContent,
      @NonNull TextView manejoLabel, @NonNull EditText pesoContent, @NonNull TextView pesoLabel) {
    this.rootView = rootView;
    this.buttonColetar = buttonColetar;
    this.dialogTitle = dialogTitle;
    this.manejoContent = manejoContent;
    this.manejoLabel = manejoLabel;
    this.pesoContent = pesoContent;
    this.pesoLabel = pesoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPesagemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesagemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value at the layout root, which bind needs; a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pesagem_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesagemDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.button_coletar;
      // Order matters for reporting: when several views are absent, the exception names the
      // earliest one in this sequence, starting with button_coletar.
      Button buttonColetar = ViewBindings.findChildViewById(rootView, id);
      if (buttonColetar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.manejo_content;
      TextView manejoContent = ViewBindings.findChildViewById(rootView, id);
      if (manejoContent == null) {
        break missingId;
      }

      id = R.id.manejo_label;
      TextView manejoLabel = ViewBindings.findChildViewById(rootView, id);
      if (manejoLabel == null) {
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

      // All six lookups have succeeded by this point; the cast requires a ConstraintLayout root
      // element.
      return new FragmentPesagemDialogBinding((ConstraintLayout) rootView, buttonColetar,
          dialogTitle, manejoContent, manejoLabel, pesoContent, pesoLabel);
    }
    // Example: a layout that lacks peso_content but holds the rest fails after four lookups, and
    // id here is R.id.peso_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
