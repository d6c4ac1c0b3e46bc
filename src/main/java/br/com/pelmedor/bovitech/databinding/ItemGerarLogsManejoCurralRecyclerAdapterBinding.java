/*
 * Wraps the item_gerar_logs_manejo_curral_recycler_adapter layout in one object with a typed field
 * per required child. inflate creates the layout and hands its root to bind. bind looks up each
 * child by id and passes all of them to the private constructor. Any missing child ends binding
 * with a NullPointerException naming its id, so an instance never holds a null field.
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

public final class ItemGerarLogsManejoCurralRecyclerAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnEstornar;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvTotalFemeas;

  @NonNull
  public final TextView tvTotalMachos;

  private ItemGerarLogsManejoCurralRecyclerAdapterBinding(@NonNull CardView rootView,
      @NonNull Button btnEstornar, @NonNull TextView tvData, @NonNull TextView tvNumero,
      @NonNull TextView tvTotalFemeas, @NonNull TextView tvTotalMachos) {
    this.rootView = rootView;
    this.btnEstornar = btnEstornar;
    this.tvData = tvData;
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
  public static ItemGerarLogsManejoCurralRecyclerAdapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGerarLogsManejoCurralRecyclerAdapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the flag is honoured by the addView call below instead, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gerar_logs_manejo_curral_recycler_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGerarLogsManejoCurralRecyclerAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the current lookup, so leaving this block early lets the code after it
    // report which view was absent; if btn_estornar is found but tv_data is not, id is
    // R.id.tv_data at the break.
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

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException.
      return new ItemGerarLogsManejoCurralRecyclerAdapterBinding((CardView) rootView, btnEstornar,
          tvData, tvNumero, tvTotalFemeas, tvTotalMachos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
