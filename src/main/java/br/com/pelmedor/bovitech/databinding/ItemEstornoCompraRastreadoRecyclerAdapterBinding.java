/*
 * Holds typed references into a list-item card with one action button and five text views. inflate
 * builds the tree from the item_estorno_compra_rastreado_recycler_adapter layout and hands it to
 * bind. bind looks up the six children by id in a fixed order and throws on the first absent one.
 * A holder is returned only when every field can be filled and the root is a CardView.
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

public final class ItemEstornoCompraRastreadoRecyclerAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only Button in the item. This class attaches no listener to it, so click handling belongs
   * to whoever holds the binding.
   */
  @NonNull
  public final Button btnEstornar;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvOrigem;

  @NonNull
  public final TextView tvTotalFemeas;

  @NonNull
  public final TextView tvTotalMachos;

  private ItemEstornoCompraRastreadoRecyclerAdapterBinding(@NonNull CardView rootView,
      @NonNull Button btnEstornar, @NonNull TextView tvData, @NonNull TextView tvNumero,
      @NonNull TextView tvOrigem, @NonNull TextView tvTotalFemeas,
      @NonNull TextView tvTotalMachos) {
    this.rootView = rootView;
    this.btnEstornar = btnEstornar;
    this.tvData = tvData;
    this.tvNumero = tvNumero;
    this.tvOrigem = tvOrigem;
    this.tvTotalFemeas = tvTotalFemeas;
    this.tvTotalMachos = tvTotalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstornoCompraRastreadoRecyclerAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, leaving the returned card without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstornoCompraRastreadoRecyclerAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent serves only to derive layout params and the
    // addView below is the one place the view joins it.
    View root = inflater.inflate(R.layout.item_estorno_compra_rastreado_recycler_adapter, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstornoCompraRastreadoRecyclerAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means that after a break, id holds the first missing view's
    // id. btn_estornar is checked first, so a layout lacking it and tv_data reports btn_estornar.
    missingId: {
      id = R.id.btn_estornar;
      Button btnEstornar = ViewBindings.findChildViewById(rootView, id);
      if (btnEstornar == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_numero;
      TextView tvNumero = ViewBindings.findChildViewById(rootView, id);
      if (tvNumero == null) {
        break missingId;
      }

      id = R.id.tv_origem;
      TextView tvOrigem = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigem == null) {
        break missingId;
      }

      id = R.id.tv_total_femeas;
      TextView tvTotalFemeas = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFemeas == null) {
        break missingId;
      }

      id = R.id.tv_total_machos;
      TextView tvTotalMachos = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMachos == null) {
        break missingId;
      }

      // Casting the root comes after all lookups, so a root that is not a CardView fails with a
      // ClassCastException only once every child has been found.
      return new ItemEstornoCompraRastreadoRecyclerAdapterBinding((CardView) rootView, btnEstornar,
          tvData, tvNumero, tvOrigem, tvTotalFemeas, tvTotalMachos);
    }
    // Reports the first missing view by resource name, e.g. "br.com.pelmedor.bovitech:id/tv_origem".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a holder with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
