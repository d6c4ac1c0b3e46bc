/*
 * Binds a card with an open button and three text views so callers can set them directly. The
 * inflate overloads inflate R.layout.item_planilha_identificacao_mapa and pass the root to bind.
 * bind resolves the four child ids in order and stops at the first one it cannot find. A holder
 * exists only once all four are found and the root casts to CardView.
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

public final class ItemPlanilhaIdentificacaoMapaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView txtFim;

  @NonNull
  public final TextView txtInicio;

  @NonNull
  public final TextView txtNumero;

  /**
   * Private, so each instance comes from bind with all references already checked.
   */
  private ItemPlanilhaIdentificacaoMapaBinding(@NonNull CardView rootView, @NonNull Button btnAbrir,
      @NonNull TextView txtFim, @NonNull TextView txtInicio, @NonNull TextView txtNumero) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.txtFim = txtFim;
    this.txtInicio = txtInicio;
    this.txtNumero = txtNumero;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoMapaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoMapaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card rather than the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_planilha_identificacao_mapa, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoMapaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_abrir;
      // Order is btn_abrir, txt_fim, txt_inicio, txt_numero; if txt_fim and txt_numero are both
      // absent, the exception names txt_fim.
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.txt_fim;
      TextView txtFim = ViewBindings.findChildViewById(rootView, id);
      if (txtFim == null) {
        break missingId;
      }

      id = R.id.txt_inicio;
      TextView txtInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtInicio == null) {
        break missingId;
      }

      id = R.id.txt_numero;
      TextView txtNumero = ViewBindings.findChildViewById(rootView, id);
      if (txtNumero == null) {
        break missingId;
      }

      return new ItemPlanilhaIdentificacaoMapaBinding((CardView) rootView, btnAbrir, txtFim,
          txtInicio, txtNumero);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
