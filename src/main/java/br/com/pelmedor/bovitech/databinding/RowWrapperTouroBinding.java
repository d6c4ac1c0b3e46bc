/*
 * Binds the row_wrapper_touro layout, giving typed access to its ConstraintLayout root and two
 * text views for a name and a breed. inflate builds the tree and hands it to bind. bind finds both
 * texts and returns the binding, or throws naming the first absent id.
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

public final class RowWrapperTouroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtNomeTouro;

  @NonNull
  public final TextView txtRacaTouro;

  /**
   * Private, so instances exist only with both text views present.
   */
  private RowWrapperTouroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtNomeTouro, @NonNull TextView txtRacaTouro) {
    this.rootView = rootView;
    this.txtNomeTouro = txtNomeTouro;
    this.txtRacaTouro = txtRacaTouro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout instead of a bare View.
    return rootView;
  }

  @NonNull
  public static RowWrapperTouroBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperTouroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that root is the layout root. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.row_wrapper_touro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperTouroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked before txt_raca_touro, so if both are missing the error names txt_nome_touro.
      id = R.id.txt_nome_touro;
      TextView txtNomeTouro = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeTouro == null) {
        break missingId;
      }

      // A view under this id that is not a TextView throws ClassCastException at this assignment.
      id = R.id.txt_raca_touro;
      TextView txtRacaTouro = ViewBindings.findChildViewById(rootView, id);
      if (txtRacaTouro == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups pass.
      return new RowWrapperTouroBinding((ConstraintLayout) rootView, txtNomeTouro, txtRacaTouro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName makes the absent id readable in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
