/*
 * Binds the row_wrapper_produto layout: a ConstraintLayout root with a divider and three text
 * views for manufacturer, product name and package volume. inflate creates the tree and hands it
 * to bind. bind resolves the four children in order and builds the binding only when all exist.
 * Otherwise it throws naming the first absent id. The fields are final references, so the binding
 * itself keeps no other state.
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

public final class RowWrapperProdutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget can carry the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView txtNomeFabricante;

  @NonNull
  public final TextView txtNomeProduto;

  @NonNull
  public final TextView txtVolumeEmbalagem;

  /**
   * Private; bind calls it only after all four lookups have succeeded.
   */
  private RowWrapperProdutoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView txtNomeFabricante, @NonNull TextView txtNomeProduto,
      @NonNull TextView txtVolumeEmbalagem) {
    this.rootView = rootView;
    this.divider = divider;
    this.txtNomeFabricante = txtNomeFabricante;
    this.txtNomeProduto = txtNomeProduto;
    this.txtVolumeEmbalagem = txtVolumeEmbalagem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RowWrapperProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and no parent layout params are produced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's top view, which bind expects.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_wrapper_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperProdutoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The divider lookup cannot fail on type because its target is View. Only its absence stops
      // bind.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Each later lookup runs only if the earlier ones passed. For example, with
      // txt_nome_fabricante and txt_volume_embalagem both absent, the message names
      // txt_nome_fabricante.
      id = R.id.txt_nome_fabricante;
      TextView txtNomeFabricante = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeFabricante == null) {
        break missingId;
      }

      id = R.id.txt_nome_produto;
      TextView txtNomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeProduto == null) {
        break missingId;
      }

      // The last lookup; a view under this id that is not a TextView throws ClassCastException
      // here.
      id = R.id.txt_volume_embalagem;
      TextView txtVolumeEmbalagem = ViewBindings.findChildViewById(rootView, id);
      if (txtVolumeEmbalagem == null) {
        break missingId;
      }

      // The root cast comes only after every child has been found.
      return new RowWrapperProdutoBinding((ConstraintLayout) rootView, divider, txtNomeFabricante,
          txtNomeProduto, txtVolumeEmbalagem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The absent id appears by its readable resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
