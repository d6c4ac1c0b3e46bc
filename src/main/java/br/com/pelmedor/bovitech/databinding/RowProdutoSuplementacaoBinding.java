/*
 * Wraps the row_produto_suplementacao layout, which has a CardView root, and exposes a Barrier, a
 * Button and five text views as typed fields. Both inflate methods inflate the layout and hand the
 * new root to bind. bind resolves each child by id in a fixed order and builds the binding only
 * when all seven were found. Otherwise it throws a NullPointerException naming the first absent
 * id. Callers can also call bind directly on a tree they inflated themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowProdutoSuplementacaoBinding implements ViewBinding {
  /**
   * Top view of the layout, typed CardView because bind casts the root to that class. getRoot
   * returns this object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The Barrier is a View with an id, so bind requires it even though it draws nothing of its own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button rowProductBtnExclude;

  @NonNull
  public final TextView rowProductFabricanteContent;

  @NonNull
  public final TextView rowProductFabricanteLabel;

  @NonNull
  public final TextView rowProductNameContent;

  @NonNull
  public final TextView rowProductQuantidadeContent;

  @NonNull
  public final TextView rowProductQuantidadeLabel;

  private RowProdutoSuplementacaoBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull Button rowProductBtnExclude, @NonNull TextView rowProductFabricanteContent,
      @NonNull TextView rowProductFabricanteLabel, @NonNull TextView rowProductNameContent,
      @NonNull TextView rowProductQuantidadeContent, @NonNull TextView rowProductQuantidadeLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.rowProductBtnExclude = rowProductBtnExclude;
    this.rowProductFabricanteContent = rowProductFabricanteContent;
    this.rowProductFabricanteLabel = rowProductFabricanteLabel;
    this.rowProductNameContent = rowProductNameContent;
    this.rowProductQuantidadeContent = rowProductQuantidadeContent;
    this.rowProductQuantidadeLabel = rowProductQuantidadeLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProdutoSuplementacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProdutoSuplementacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card root rather than the parent, so bind searches the row's
    // own tree. Attachment happens in the next step.
    View root = inflater.inflate(R.layout.row_produto_suplementacao, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProdutoSuplementacaoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.barrier;
      // Only descendants of rootView are searched, never the root itself. A root that is not a
      // ViewGroup fails here, on barrier.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.row_product_btn_exclude;
      // Assigning the generic result to Button throws ClassCastException if this id belongs to a
      // view of another class.
      Button rowProductBtnExclude = ViewBindings.findChildViewById(rootView, id);
      if (rowProductBtnExclude == null) {
        break missingId;
      }

      id = R.id.row_product_fabricante_content;
      TextView rowProductFabricanteContent = ViewBindings.findChildViewById(rootView, id);
      if (rowProductFabricanteContent == null) {
        break missingId;
      }

      id = R.id.row_product_fabricante_label;
      TextView rowProductFabricanteLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowProductFabricanteLabel == null) {
        break missingId;
      }

      id = R.id.row_product_name_content;
      TextView rowProductNameContent = ViewBindings.findChildViewById(rootView, id);
      if (rowProductNameContent == null) {
        break missingId;
      }

      id = R.id.row_product_quantidade_content;
      TextView rowProductQuantidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (rowProductQuantidadeContent == null) {
        break missingId;
      }

      id = R.id.row_product_quantidade_label;
      TextView rowProductQuantidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowProductQuantidadeLabel == null) {
        break missingId;
      }

      // The CardView cast runs after all seven lookups succeed and throws ClassCastException for
      // any other root type.
      return new RowProdutoSuplementacaoBinding((CardView) rootView, barrier, rowProductBtnExclude,
          rowProductFabricanteContent, rowProductFabricanteLabel, rowProductNameContent,
          rowProductQuantidadeContent, rowProductQuantidadeLabel);
    }
    // id names the first child not found, in lookup order, e.g.
    // "br.com.pelmedor.bovitech:id/row_product_name_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
