/*
 * Binds a card layout holding two buttons and four TextViews to typed fields. The inflate
 * overloads build the card from the layout and pass it to bind. bind resolves each child by id and
 * returns a binding only when all six exist, so holders can use the fields without null checks.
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

public final class ComunicadoEntradaItensRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final Button btnAbrirPlanilhas;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtFazendaOrigem;

  @NonNull
  public final TextView txtProdutorOrigem;

  @NonNull
  public final TextView txtTotalItens;

  /**
   * Only bind calls this, passing the cast root and six views it has already checked for null.
   */
  private ComunicadoEntradaItensRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull Button btnAbrir, @NonNull Button btnAbrirPlanilhas, @NonNull TextView txtData,
      @NonNull TextView txtFazendaOrigem, @NonNull TextView txtProdutorOrigem,
      @NonNull TextView txtTotalItens) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.btnAbrirPlanilhas = btnAbrirPlanilhas;
    this.txtData = txtData;
    this.txtFazendaOrigem = txtFazendaOrigem;
    this.txtProdutorOrigem = txtProdutorOrigem;
    this.txtTotalItens = txtTotalItens;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComunicadoEntradaItensRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create LayoutParams for the card's root, so any layout_
    // attributes on it are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComunicadoEntradaItensRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater only borrows parent for layout params.
    // Attaching is left to addView, which needs parent non-null when the flag is true.
    View root = inflater.inflate(R.layout.comunicado_entrada_itens_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComunicadoEntradaItensRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for the error: with btn_abrir and txt_data both missing, the message
      // names btn_abrir, since the first failed lookup breaks out.
      id = R.id.btn_abrir;
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.btn_abrir_planilhas;
      Button btnAbrirPlanilhas = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrirPlanilhas == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_fazenda_origem;
      TextView txtFazendaOrigem = ViewBindings.findChildViewById(rootView, id);
      if (txtFazendaOrigem == null) {
        break missingId;
      }

      id = R.id.txt_produtor_origem;
      TextView txtProdutorOrigem = ViewBindings.findChildViewById(rootView, id);
      if (txtProdutorOrigem == null) {
        break missingId;
      }

      id = R.id.txt_total_itens;
      TextView txtTotalItens = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItens == null) {
        break missingId;
      }

      // The CardView cast runs after all lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ComunicadoEntradaItensRecyclerViewBinding((CardView) rootView, btnAbrir,
          btnAbrirPlanilhas, txtData, txtFazendaOrigem, txtProdutorOrigem, txtTotalItens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
