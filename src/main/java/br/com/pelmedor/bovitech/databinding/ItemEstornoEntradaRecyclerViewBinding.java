/*
 * Holds typed references into a list-item card with a button and five text views, and exposes the
 * root card a second time as entradaCardView. inflate builds the tree from the
 * item_estorno_entrada_recycler_view layout and calls bind. bind finds the children by id in order
 * and stops at the first one missing. It also casts the root partway through, so the root's type
 * is checked before the last three lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemEstornoEntradaRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonEstornar;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView destino;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final CardView entradaCardView;

  @NonNull
  public final TextView numeroEntrada;

  @NonNull
  public final TextView totalFemeas;

  @NonNull
  public final TextView totalMachos;

  private ItemEstornoEntradaRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull Button buttonEstornar, @NonNull TextView data, @NonNull TextView destino,
      @NonNull CardView entradaCardView, @NonNull TextView numeroEntrada,
      @NonNull TextView totalFemeas, @NonNull TextView totalMachos) {
    this.rootView = rootView;
    this.buttonEstornar = buttonEstornar;
    this.data = data;
    this.destino = destino;
    this.entradaCardView = entradaCardView;
    this.numeroEntrada = numeroEntrada;
    this.totalFemeas = totalFemeas;
    this.totalMachos = totalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstornoEntradaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the card comes back detached and without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstornoEntradaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach is false so that the explicit addView
    // below attaches the view exactly once.
    View root = inflater.inflate(R.layout.item_estorno_entrada_recycler_view, parent, false);
    // When this is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstornoEntradaRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves it set to the view that was absent. With
    // both data and total_machos missing, data is reported because it is checked earlier.
    missingId: {
      id = R.id.button_estornar;
      Button buttonEstornar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEstornar == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.destino;
      TextView destino = ViewBindings.findChildViewById(rootView, id);
      if (destino == null) {
        break missingId;
      }

      // The cast leaves id untouched, still holding destino's id, but the next lookup overwrites
      // it before any break can read it. A non-CardView root throws a ClassCastException here,
      // before numero_entrada, total_femeas and total_machos are checked.
      CardView entradaCardView = (CardView) rootView;

      id = R.id.numero_entrada;
      TextView numeroEntrada = ViewBindings.findChildViewById(rootView, id);
      if (numeroEntrada == null) {
        break missingId;
      }

      id = R.id.total_femeas;
      TextView totalFemeas = ViewBindings.findChildViewById(rootView, id);
      if (totalFemeas == null) {
        break missingId;
      }

      id = R.id.total_machos;
      TextView totalMachos = ViewBindings.findChildViewById(rootView, id);
      if (totalMachos == null) {
        break missingId;
      }

      return new ItemEstornoEntradaRecyclerViewBinding((CardView) rootView, buttonEstornar, data,
          destino, entradaCardView, numeroEntrada, totalFemeas, totalMachos);
    }
    // getResourceName turns the failing id into its package:type/entry name, for example one
    // ending in id/total_machos when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every public field of a returned holder is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
