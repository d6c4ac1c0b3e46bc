/*
 * Binds the header layout of a stock-by-location card: a ConstraintLayout root holding five
 * TextViews, an ImageView and a plain View. inflate builds the view tree and hands it to bind.
 * bind looks up the seven children in a fixed order and stops at the first one absent, so either
 * every field is filled or no instance is created. ItemCardEstoquePorLocalidadeBinding calls bind
 * directly on its nested header view, so the same checks run whether this layout is inflated alone
 * or included in a card.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemCabecalhoEstoquePorLocalidadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descricaoSetor;

  @NonNull
  public final ImageView farol;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvLotacao;

  @NonNull
  public final TextView tvQtdeAnimais;

  @NonNull
  public final TextView tvSuporte;

  /**
   * Held only as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View view;

  private ItemCabecalhoEstoquePorLocalidadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descricaoSetor, @NonNull ImageView farol, @NonNull TextView tvArea,
      @NonNull TextView tvLotacao, @NonNull TextView tvQtdeAnimais, @NonNull TextView tvSuporte,
      @NonNull View view) {
    this.rootView = rootView;
    this.descricaoSetor = descricaoSetor;
    this.farol = farol;
    this.tvArea = tvArea;
    this.tvLotacao = tvLotacao;
    this.tvQtdeAnimais = tvQtdeAnimais;
    this.tvSuporte = tvSuporte;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCabecalhoEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCabecalhoEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which only uses parent for layout params.
    // Attaching is done below so that bind always receives this layout's root rather than parent.
    View root = inflater.inflate(R.layout.item_cabecalho_estoque_por_localidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCabecalhoEstoquePorLocalidadeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break out of this labeled block skips the return and lands on the throw below, with id
    // holding the missing child's id.
    missingId: {
      TextView descricaoSetor = ViewBindings.findChildViewById(rootView, R.id.descricao_setor);
      if (descricaoSetor == null) {
        id = R.id.descricao_setor;
        break missingId;
      }

      ImageView farol = ViewBindings.findChildViewById(rootView, R.id.farol);
      if (farol == null) {
        id = R.id.farol;
        break missingId;
      }

      // Example: if descricao_setor and farol exist but tv_area does not, id becomes R.id.tv_area
      // and the remaining four lookups never run.
      TextView tvArea = ViewBindings.findChildViewById(rootView, R.id.tv_area);
      if (tvArea == null) {
        id = R.id.tv_area;
        break missingId;
      }

      TextView tvLotacao = ViewBindings.findChildViewById(rootView, R.id.tv_lotacao);
      if (tvLotacao == null) {
        id = R.id.tv_lotacao;
        break missingId;
      }

      TextView tvQtdeAnimais = ViewBindings.findChildViewById(rootView, R.id.tv_qtde_animais);
      if (tvQtdeAnimais == null) {
        id = R.id.tv_qtde_animais;
        break missingId;
      }

      TextView tvSuporte = ViewBindings.findChildViewById(rootView, R.id.tv_suporte);
      if (tvSuporte == null) {
        id = R.id.tv_suporte;
        break missingId;
      }

      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      return new ItemCabecalhoEstoquePorLocalidadeBinding((ConstraintLayout) rootView, descricaoSetor,
          farol, tvArea, tvLotacao, tvQtdeAnimais, tvSuporte, view);
    }
    // getResourceName gives the full resource name, so the message reads like package:id/tv_area
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
