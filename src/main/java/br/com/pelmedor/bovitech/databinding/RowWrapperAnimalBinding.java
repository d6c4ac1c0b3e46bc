/*
 * Binds the row_wrapper_animal layout, exposing its ConstraintLayout root and its one required
 * text view. inflate builds the tree and passes it to bind, which returns the binding or throws if
 * the text view is absent.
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

public final class RowWrapperAnimalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtNumeracaoPadrao;

  /**
   * Reached only from bind after the lookup succeeded.
   */
  private RowWrapperAnimalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtNumeracaoPadrao) {
    this.rootView = rootView;
    this.txtNumeracaoPadrao = txtNumeracaoPadrao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RowWrapperAnimalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperAnimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so root is the layout's top view. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_wrapper_animal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperAnimalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Unlike the palha bindings, the root is not cast up front. A root that is not a
      // ConstraintLayout only fails at the cast on return, after the lookup.
      id = R.id.txt_numeracao_padrao;
      TextView txtNumeracaoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeracaoPadrao == null) {
        break missingId;
      }

      return new RowWrapperAnimalBinding((ConstraintLayout) rootView, txtNumeracaoPadrao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names txt_numeracao_padrao, the one id that can be missing here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
