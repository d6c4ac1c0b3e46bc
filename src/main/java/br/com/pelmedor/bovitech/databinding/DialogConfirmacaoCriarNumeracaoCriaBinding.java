/*
 * Binds the three views of dialog_confirmacao_criar_numeracao_cria, an OK button and two text
 * views, behind a ConstraintLayout root. inflate creates the tree from that layout and passes the
 * root to bind. bind finds each view by id in order and throws naming the first one that is
 * absent; otherwise every field is set and non-null.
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

public final class DialogConfirmacaoCriarNumeracaoCriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView txtTiposTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; instances come only from bind once all three lookups succeed.
   */
  private DialogConfirmacaoCriarNumeracaoCriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOk, @NonNull TextView txtTiposTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.txtTiposTitle = txtTiposTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoCriarNumeracaoCriaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoCriarNumeracaoCriaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so bind receives the inflated root; attaching follows only if
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_confirmacao_criar_numeracao_cria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoCriarNumeracaoCriaBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.txt_tipos_title;
      TextView txtTiposTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTiposTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other type throws ClassCastException
      // here.
      return new DialogConfirmacaoCriarNumeracaoCriaBinding((ConstraintLayout) rootView, buttonOk,
          txtTiposTitle, txtTitle);
    }
    // Example: a layout without txt_tipos_title leaves id at R.id.txt_tipos_title, and the message
    // ends in ":id/txt_tipos_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
