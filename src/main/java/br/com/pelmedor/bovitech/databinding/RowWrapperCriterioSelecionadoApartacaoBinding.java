/*
 * Binds the row_wrapper_criterio_selecionado_apartacao layout: a ConstraintLayout root holding a
 * remove button and two text views for a type and a value. inflate builds the tree and hands it to
 * bind. bind looks up the three children in a fixed order and builds the binding only when all are
 * found. Otherwise it throws an error naming the first absent id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowWrapperCriterioSelecionadoApartacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRemover;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final TextView txtValue;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private RowWrapperCriterioSelecionadoApartacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRemover, @NonNull TextView txtType, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.btnRemover = btnRemover;
    this.txtType = txtType;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout, not a bare View.
    return rootView;
  }

  @NonNull
  public static RowWrapperCriterioSelecionadoApartacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent layout params are built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperCriterioSelecionadoApartacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so the layout root comes back. A true attachToParent needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.row_wrapper_criterio_selecionado_apartacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperCriterioSelecionadoApartacaoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run btn_remover, then txt_type, then txt_value. The first missing one decides the
      // message; for example, with both text views absent only txt_type is named.
      id = R.id.btn_remover;
      // findChildViewById casts without checking, so a view with this id that is not an
      // ImageButton throws ClassCastException here instead of the missing-view error.
      ImageButton btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The root is cast only now, so a wrong root type is caught after all three lookups.
      return new RowWrapperCriterioSelecionadoApartacaoBinding((ConstraintLayout) rootView,
          btnRemover, txtType, txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the raw int, goes into the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
