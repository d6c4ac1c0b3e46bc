/*
 * Holds typed references into a list-item card with one button and five text views. inflate builds
 * the tree from the item_gerar_logs_entrada_recycler_adapter layout and passes it to bind. bind
 * finds each of the six children by id in a fixed order. It builds the holder only when all are
 * present and the root is a CardView, and throws on the first absent view.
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

public final class ItemGerarLogsEntradaRecyclerAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only Button in this item. No listener is set here, so click handling is left to the
   * holder's user.
   */
  @NonNull
  public final Button btnEstornar;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvTipo;

  @NonNull
  public final TextView tvTotalFemeas;

  @NonNull
  public final TextView tvTotalMachos;

  private ItemGerarLogsEntradaRecyclerAdapterBinding(@NonNull CardView rootView,
      @NonNull Button btnEstornar, @NonNull TextView tvData, @NonNull TextView tvNumero,
      @NonNull TextView tvTipo, @NonNull TextView tvTotalFemeas, @NonNull TextView tvTotalMachos) {
    this.rootView = rootView;
    this.btnEstornar = btnEstornar;
    this.tvData = tvData;
    this.tvNumero = tvNumero;
    this.tvTipo = tvTipo;
    this.tvTotalFemeas = tvTotalFemeas;
    this.tvTotalMachos = tvTotalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGerarLogsEntradaRecyclerAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned card has no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGerarLogsEntradaRecyclerAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attach is false so the addView below is
    // the sole attach step.
    View root = inflater.inflate(R.layout.item_gerar_logs_entrada_recycler_adapter, parent, false);
    // True with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGerarLogsEntradaRecyclerAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so a break leaves it naming the first missing view.
    // tv_tipo is checked before tv_total_femeas, so if both are missing tv_tipo is reported.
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

      id = R.id.tv_tipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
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

      // The root cast happens after all lookups pass; a non-CardView root then throws a
      // ClassCastException instead of the missing-view message.
      return new ItemGerarLogsEntradaRecyclerAdapterBinding((CardView) rootView, btnEstornar, tvData,
          tvNumero, tvTipo, tvTotalFemeas, tvTotalMachos);
    }
    // getResourceName turns the failing id into its full package:type/entry name, for example one
    // ending in id/tv_tipo when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means every field of a returned holder is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
