/*
 * Wraps the row_produto_aplicacao layout so callers reach its five text views through typed fields
 * instead of calling findViewById repeatedly. Both inflate methods build the view tree and pass
 * its root to bind. bind looks up every child by id and only then calls the private constructor,
 * so an instance exists only when all five views were found. Callers can also call bind directly
 * on a tree they inflated themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowProdutoAplicacaoBinding implements ViewBinding {
  /**
   * Top view of the layout. It is typed RelativeLayout because bind casts the given root to that
   * class, and getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fabricanteContent;

  @NonNull
  public final TextView fabricanteLabel;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productSaldoContent;

  @NonNull
  public final TextView productSaldoLabel;

  private RowProdutoAplicacaoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fabricanteContent, @NonNull TextView fabricanteLabel,
      @NonNull TextView productName, @NonNull TextView productSaldoContent,
      @NonNull TextView productSaldoLabel) {
    this.rootView = rootView;
    this.fabricanteContent = fabricanteContent;
    this.fabricanteLabel = fabricanteLabel;
    this.productName = productName;
    this.productSaldoContent = productSaldoContent;
    this.productSaldoLabel = productSaldoLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProdutoAplicacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProdutoAplicacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row's own root rather than the
    // parent. Attaching happens by hand afterwards, so bind still receives the row root.
    View root = inflater.inflate(R.layout.row_produto_aplicacao, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProdutoAplicacaoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.fabricante_content;
      // findChildViewById searches below rootView, so the root itself never matches an id. A root
      // that is not a ViewGroup makes this first lookup fail.
      TextView fabricanteContent = ViewBindings.findChildViewById(rootView, id);
      if (fabricanteContent == null) {
        break missingId;
      }

      id = R.id.fabricante_label;
      TextView fabricanteLabel = ViewBindings.findChildViewById(rootView, id);
      if (fabricanteLabel == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_saldo_content;
      TextView productSaldoContent = ViewBindings.findChildViewById(rootView, id);
      if (productSaldoContent == null) {
        break missingId;
      }

      id = R.id.product_saldo_label;
      TextView productSaldoLabel = ViewBindings.findChildViewById(rootView, id);
      if (productSaldoLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and it is reached
      // only after all five lookups succeed.
      return new RowProdutoAplicacaoBinding((RelativeLayout) rootView, fabricanteContent,
          fabricanteLabel, productName, productSaldoContent, productSaldoLabel);
    }
    // id still holds the failed lookup, because each step assigns it before searching. For
    // example: "br.com.pelmedor.bovitech:id/product_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
