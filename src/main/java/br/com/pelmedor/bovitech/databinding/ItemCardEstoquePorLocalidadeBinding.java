/*
 * Binds a stock-by-location card that nests two included layouts, a header and an item section,
 * under a ConstraintLayout root. bind finds each included root by id and passes it to that
 * layout's own bind. The card's fields are therefore binding objects rather than views, and a
 * missing view deep inside either section surfaces as that section's exception.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemCardEstoquePorLocalidadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCabecalhoEstoquePorLocalidadeBinding cabecalho;

  @NonNull
  public final ItemItemEstoquePorLocalidadeBinding itens;

  private ItemCardEstoquePorLocalidadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCabecalhoEstoquePorLocalidadeBinding cabecalho,
      @NonNull ItemItemEstoquePorLocalidadeBinding itens) {
    this.rootView = rootView;
    this.cabecalho = cabecalho;
    this.itens = itens;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_estoque_por_localidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardEstoquePorLocalidadeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The include is looked up as a plain View; its own type and children are checked by the
      // nested bind call below.
      View cabecalho = ViewBindings.findChildViewById(rootView, R.id.cabecalho);
      if (cabecalho == null) {
        id = R.id.cabecalho;
        break missingId;
      }
      // Runs before the itens lookup, so a header missing an inner child throws from the header
      // binding even if itens is also absent.
      ItemCabecalhoEstoquePorLocalidadeBinding binding_cabecalho = ItemCabecalhoEstoquePorLocalidadeBinding.bind(cabecalho);

      View itens = ViewBindings.findChildViewById(rootView, R.id.itens);
      if (itens == null) {
        id = R.id.itens;
        break missingId;
      }
      ItemItemEstoquePorLocalidadeBinding binding_itens = ItemItemEstoquePorLocalidadeBinding.bind(itens);

      // Reached only when both includes were found and bound; the cast assumes the card root is a
      // ConstraintLayout.
      return new ItemCardEstoquePorLocalidadeBinding((ConstraintLayout) rootView, binding_cabecalho,
          binding_itens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
