/*
 * Binds a card layout holding a button and three TextViews to typed fields. Either inflate
 * overload produces the card and delegates to bind. bind finds each child by id in a fixed order
 * and throws naming the first missing one, so a returned binding has every field set.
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

public final class ComunicadoMorteItensRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtTipoMorte;

  @NonNull
  public final TextView txtTotalItens;

  /**
   * Called only from bind, once all four child views are found.
   */
  private ComunicadoMorteItensRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull Button btnAbrir, @NonNull TextView txtData, @NonNull TextView txtTipoMorte,
      @NonNull TextView txtTotalItens) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.txtData = txtData;
    this.txtTipoMorte = txtTipoMorte;
    this.txtTotalItens = txtTotalItens;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComunicadoMorteItensRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComunicadoMorteItensRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes the LayoutParams. The following
    // addView does the attaching, which requires parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.comunicado_morte_itens_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComunicadoMorteItensRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If both txt_tipo_morte and txt_total_itens are missing, the error reports txt_tipo_morte,
      // the earlier of the two in this sequence.
      id = R.id.btn_abrir;
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_tipo_morte;
      TextView txtTipoMorte = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoMorte == null) {
        break missingId;
      }

      id = R.id.txt_total_itens;
      TextView txtTotalItens = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItens == null) {
        break missingId;
      }

      // Casting the root to CardView comes last, so a wrong root type surfaces as
      // ClassCastException only after every child lookup succeeds.
      return new ComunicadoMorteItensRecyclerViewBinding((CardView) rootView, btnAbrir, txtData,
          txtTipoMorte, txtTotalItens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
