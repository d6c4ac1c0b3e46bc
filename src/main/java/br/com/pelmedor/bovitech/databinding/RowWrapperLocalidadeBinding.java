/*
 * Binds the row_wrapper_localidade layout, giving typed access to its ConstraintLayout root and
 * two text views for a place name and a sector name. inflate builds the tree and passes it to
 * bind. bind looks up both texts and returns the binding when both are found; otherwise it throws.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowWrapperLocalidadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtNomeLocalidade;

  @NonNull
  public final TextView txtNomeSetor;

  /**
   * Only bind calls this, after both text views are found.
   */
  private RowWrapperLocalidadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtNomeLocalidade, @NonNull TextView txtNomeSetor) {
    this.rootView = rootView;
    this.txtNomeLocalidade = txtNomeLocalidade;
    this.txtNomeSetor = txtNomeSetor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RowWrapperLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps root as the layout's own top view. Any attaching is done by addView, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.row_wrapper_localidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperLocalidadeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Looked up before txt_nome_setor, so if both are absent the message names
      // txt_nome_localidade.
      id = R.id.txt_nome_localidade;
      TextView txtNomeLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeLocalidade == null) {
        break missingId;
      }

      // A view with this id that is not a TextView throws ClassCastException here rather than the
      // missing-view error.
      id = R.id.txt_nome_setor;
      TextView txtNomeSetor = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeSetor == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass.
      return new RowWrapperLocalidadeBinding((ConstraintLayout) rootView, txtNomeLocalidade,
          txtNomeSetor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The absent id is shown by its readable resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
