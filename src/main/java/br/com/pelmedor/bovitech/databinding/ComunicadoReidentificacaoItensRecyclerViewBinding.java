/*
 * Binds a card layout with one button and two TextViews to typed fields. The inflate overloads
 * build the card and pass it to bind. bind resolves the children by id and throws on the first one
 * absent, so any binding returned has all three fields non-null.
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

public final class ComunicadoReidentificacaoItensRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtTotalItens;

  /**
   * Reached only through bind, after the three lookups succeed.
   */
  private ComunicadoReidentificacaoItensRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull Button btnAbrir, @NonNull TextView txtData, @NonNull TextView txtTotalItens) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.txtData = txtData;
    this.txtTotalItens = txtTotalItens;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComunicadoReidentificacaoItensRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the card is inflated detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComunicadoReidentificacaoItensRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below does it, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.comunicado_reidentificacao_itens_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComunicadoReidentificacaoItensRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With only txt_total_itens missing, the first two lookups pass and the error names
      // txt_total_itens.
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

      id = R.id.txt_total_itens;
      TextView txtTotalItens = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItens == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a CardView throws
      // ClassCastException.
      return new ComunicadoReidentificacaoItensRecyclerViewBinding((CardView) rootView, btnAbrir,
          txtData, txtTotalItens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
