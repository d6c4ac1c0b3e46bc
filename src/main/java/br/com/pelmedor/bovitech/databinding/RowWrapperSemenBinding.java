/*
 * Binds the row_wrapper_semen layout, exposing its ConstraintLayout root and its one product-name
 * text view. inflate builds the tree and passes it to bind, which returns the binding when the
 * text view is present and throws otherwise.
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

public final class RowWrapperSemenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtNomeProduto;

  /**
   * Only bind calls this, after the lookup succeeds.
   */
  private RowWrapperSemenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtNomeProduto) {
    this.rootView = rootView;
    this.txtNomeProduto = txtNomeProduto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RowWrapperSemenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperSemenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that root is the layout's top view. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_wrapper_semen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperSemenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The only lookup. Its absence gives the missing-view error, while a non-TextView under this
      // id gives ClassCastException.
      id = R.id.txt_nome_produto;
      TextView txtNomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeProduto == null) {
        break missingId;
      }

      // The root is cast here, so a non-ConstraintLayout root fails only after the lookup.
      return new RowWrapperSemenBinding((ConstraintLayout) rootView, txtNomeProduto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names txt_nome_produto by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
