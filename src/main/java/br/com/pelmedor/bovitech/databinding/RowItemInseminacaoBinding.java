/*
 * Holds typed references to the seven child views of the row_item_inseminacao layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind can also be called directly on a view that is already inflated. bind finds
 * each child by id, in a fixed order, and wraps the children together with the ConstraintLayout
 * root. Every field is final and set once by the private constructor, so a binding always points
 * at the tree it was built from.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowItemInseminacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton btnRemover;

  @NonNull
  public final TextView txtNomeTouro;

  @NonNull
  public final TextView txtRacaContent;

  @NonNull
  public final TextView txtRacaLabel;

  @NonNull
  public final TextView txtTipoTouroContent;

  @NonNull
  public final TextView txtTipoTouroLabel;

  private RowItemInseminacaoBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageButton btnRemover, @NonNull TextView txtNomeTouro,
      @NonNull TextView txtRacaContent, @NonNull TextView txtRacaLabel,
      @NonNull TextView txtTipoTouroContent, @NonNull TextView txtTipoTouroLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnRemover = btnRemover;
    this.txtNomeTouro = txtNomeTouro;
    this.txtRacaContent = txtRacaContent;
    this.txtRacaLabel = txtRacaLabel;
    this.txtTipoTouroContent = txtTipoTouroContent;
    this.txtTipoTouroLabel = txtTipoTouroLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemInseminacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent layout parameters to apply, so the returned
    // root is detached and keeps only what its own layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemInseminacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build layout
    // parameters and addView does the attaching. This means a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_item_inseminacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemInseminacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed.
    // The error below therefore names the first missing view in lookup order, and the lookups
    // after it are never tried.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_remover;
      ImageButton btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
        break missingId;
      }

      id = R.id.txt_nome_touro;
      TextView txtNomeTouro = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeTouro == null) {
        break missingId;
      }

      id = R.id.txt_raca_content;
      TextView txtRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtRacaContent == null) {
        break missingId;
      }

      id = R.id.txt_raca_label;
      TextView txtRacaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRacaLabel == null) {
        break missingId;
      }

      id = R.id.txt_tipo_touro_content;
      TextView txtTipoTouroContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoTouroContent == null) {
        break missingId;
      }

      id = R.id.txt_tipo_touro_label;
      TextView txtTipoTouroLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoTouroLabel == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout. A root of any other type
      // throws ClassCastException here, after every child was already found.
      return new RowItemInseminacaoBinding((ConstraintLayout) rootView, barrier, btnRemover,
          txtNomeTouro, txtRacaContent, txtRacaLabel, txtTipoTouroContent, txtTipoTouroLabel);
    }
    // Only a break reaches this line. The resource name makes the exception readable where the raw
    // int id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
