/*
 * Holds direct references to the views of the header_estoque_localidade_filter layout: a CardView
 * root with a label, a LinearLayout container and five filter TextViews. Callers either inflate
 * the layout through one of the inflate methods, which end in bind, or pass an already inflated
 * root to bind. bind resolves every required child by id, so a binding exists only when all seven
 * views are found. If any view is absent, bind throws before any object is built.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class HeaderEstoqueLocalidadeFilterBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is typed as CardView because bind casts the root
   * to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView estoqueLocalidadeFilterLabel;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterAtention;

  @NonNull
  public final TextView filterBaixa;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView filterIdeal;

  @NonNull
  public final TextView filterLotado;

  private HeaderEstoqueLocalidadeFilterBinding(@NonNull CardView rootView,
      @NonNull TextView estoqueLocalidadeFilterLabel, @NonNull TextView filterAll,
      @NonNull TextView filterAtention, @NonNull TextView filterBaixa,
      @NonNull LinearLayout filterContainer, @NonNull TextView filterIdeal,
      @NonNull TextView filterLotado) {
    this.rootView = rootView;
    this.estoqueLocalidadeFilterLabel = estoqueLocalidadeFilterLabel;
    this.filterAll = filterAll;
    this.filterAtention = filterAtention;
    this.filterBaixa = filterBaixa;
    this.filterContainer = filterContainer;
    this.filterIdeal = filterIdeal;
    this.filterLotado = filterLotado;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderEstoqueLocalidadeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderEstoqueLocalidadeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never lets the inflater attach, so the root gets layout params derived
    // from parent while attachment is decided on the next line. With attachToParent true, a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.header_estoque_localidade_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderEstoqueLocalidadeFilterBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent id. If both filter_all and
      // filter_ideal are absent, the message names only filter_all.
      id = R.id.estoque_localidade_filter_label;
      TextView estoqueLocalidadeFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (estoqueLocalidadeFilterLabel == null) {
        break missingId;
      }

      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_atention;
      TextView filterAtention = ViewBindings.findChildViewById(rootView, id);
      if (filterAtention == null) {
        break missingId;
      }

      id = R.id.filter_baixa;
      TextView filterBaixa = ViewBindings.findChildViewById(rootView, id);
      if (filterBaixa == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_ideal;
      TextView filterIdeal = ViewBindings.findChildViewById(rootView, id);
      if (filterIdeal == null) {
        break missingId;
      }

      id = R.id.filter_lotado;
      TextView filterLotado = ViewBindings.findChildViewById(rootView, id);
      if (filterLotado == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast fails with ClassCastException if
      // rootView is not a CardView.
      return new HeaderEstoqueLocalidadeFilterBinding((CardView) rootView,
          estoqueLocalidadeFilterLabel, filterAll, filterAtention, filterBaixa, filterContainer,
          filterIdeal, filterLotado);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, for example
    // one ending in id/filter_lotado when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
