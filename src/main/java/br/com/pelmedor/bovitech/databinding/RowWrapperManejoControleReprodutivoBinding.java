/*
 * Binds the row_wrapper_manejo_controle_reprodutivo layout: a CardView root holding a delete
 * button and a nested RecyclerView. inflate builds the tree and bind checks both children before
 * constructing the binding, or throws naming the first one missing. bind only finds the
 * RecyclerView; it attaches no adapter or layout manager, so that setup stays with the caller.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowWrapperManejoControleReprodutivoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnExcluir;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so every instance has both the button and the list present.
   */
  private RowWrapperManejoControleReprodutivoBinding(@NonNull CardView rootView,
      @NonNull Button btnExcluir, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnExcluir = btnExcluir;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root as a CardView rather than a plain View.
    return rootView;
  }

  @NonNull
  public static RowWrapperManejoControleReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is used, so the card stays detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperManejoControleReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so that root is the card itself. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_wrapper_manejo_controle_reprodutivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperManejoControleReprodutivoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btn_excluir is checked first, so if both children are absent the error names it.
      id = R.id.btn_excluir;
      Button btnExcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluir == null) {
        break missingId;
      }

      // Must be an androidx RecyclerView or a subclass; another view type under this id throws
      // ClassCastException at this assignment.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the palha bindings, the CardView cast comes after the lookups rather than before.
      return new RowWrapperManejoControleReprodutivoBinding((CardView) rootView, btnExcluir,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the absent id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
