/*
 * Holds typed references into a list-item card with one button and five text views, plus the root
 * card itself as saidaCardView. inflate builds the tree from the
 * item_estorno_saida_recycler_adapter layout and hands it to bind. bind checks each child by id in
 * a fixed order and aborts at the first one missing. It casts the root to CardView right after the
 * button lookup, so a wrong root type is detected before the text views are searched.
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

public final class ItemEstornoSaidaRecyclerAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnEstornar;

  /**
   * Refers to the same object as rootView; it comes from casting the root, so it cannot be the
   * missing view.
   */
  @NonNull
  public final CardView saidaCardView;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDestino;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvTotalFemeas;

  @NonNull
  public final TextView tvTotalMachos;

  private ItemEstornoSaidaRecyclerAdapterBinding(@NonNull CardView rootView,
      @NonNull Button btnEstornar, @NonNull CardView saidaCardView, @NonNull TextView tvData,
      @NonNull TextView tvDestino, @NonNull TextView tvNumero, @NonNull TextView tvTotalFemeas,
      @NonNull TextView tvTotalMachos) {
    this.rootView = rootView;
    this.btnEstornar = btnEstornar;
    this.saidaCardView = saidaCardView;
    this.tvData = tvData;
    this.tvDestino = tvDestino;
    this.tvNumero = tvNumero;
    this.tvTotalFemeas = tvTotalFemeas;
    this.tvTotalMachos = tvTotalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstornoSaidaRecyclerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstornoSaidaRecyclerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent is used only for layout params, and the addView below
    // attaches the view once.
    View root = inflater.inflate(R.layout.item_estorno_saida_recycler_adapter, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstornoSaidaRecyclerAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id assignment precedes every search, so after a break id is the failing view's id. The
    // order decides what is reported: with tv_data and tv_numero both absent, tv_data is named.
    missingId: {
      id = R.id.btn_estornar;
      Button btnEstornar = ViewBindings.findChildViewById(rootView, id);
      if (btnEstornar == null) {
        break missingId;
      }

      // This step leaves id unchanged, and the next lookup overwrites it before any break. A
      // non-CardView root throws a ClassCastException here, ahead of the five text-view checks.
      CardView saidaCardView = (CardView) rootView;

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_destino;
      TextView tvDestino = ViewBindings.findChildViewById(rootView, id);
      if (tvDestino == null) {
        break missingId;
      }

      id = R.id.tv_numero;
      TextView tvNumero = ViewBindings.findChildViewById(rootView, id);
      if (tvNumero == null) {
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

      return new ItemEstornoSaidaRecyclerAdapterBinding((CardView) rootView, btnEstornar,
          saidaCardView, tvData, tvDestino, tvNumero, tvTotalFemeas, tvTotalMachos);
    }
    // For example, with tv_destino absent: "Missing required view with ID:
    // br.com.pelmedor.bovitech:id/tv_destino".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: the caller gets a complete holder or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
