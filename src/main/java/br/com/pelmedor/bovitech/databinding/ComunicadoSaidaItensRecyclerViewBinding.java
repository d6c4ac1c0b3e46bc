/*
 * Binds a card layout holding a button, a CheckBox and four TextViews to typed fields. Both
 * inflate overloads create the card from its layout and hand it to bind. bind looks up the six
 * children by id in declaration order and throws on the first missing one, naming it by its
 * resource name. So a returned binding never carries a null field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ComunicadoSaidaItensRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final CheckBox codigoBarrasCheck;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvProdutorFazenda;

  @NonNull
  public final TextView tvQtdeAnimais;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Only bind invokes this, with views it has already checked for null.
   */
  private ComunicadoSaidaItensRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull Button btnAbrir, @NonNull CheckBox codigoBarrasCheck, @NonNull TextView tvData,
      @NonNull TextView tvProdutorFazenda, @NonNull TextView tvQtdeAnimais,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.codigoBarrasCheck = codigoBarrasCheck;
    this.tvData = tvData;
    this.tvProdutorFazenda = tvProdutorFazenda;
    this.tvQtdeAnimais = tvQtdeAnimais;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComunicadoSaidaItensRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComunicadoSaidaItensRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for LayoutParams here. The addView below does the attaching,
    // so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.comunicado_saida_itens_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComunicadoSaidaItensRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_abrir;
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      // The CheckBox is looked up like the other views; if it and tv_titulo are both missing, the
      // error names codigo_barras_check because it is checked first.
      id = R.id.codigo_barras_check;
      CheckBox codigoBarrasCheck = ViewBindings.findChildViewById(rootView, id);
      if (codigoBarrasCheck == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_produtor_fazenda;
      TextView tvProdutorFazenda = ViewBindings.findChildViewById(rootView, id);
      if (tvProdutorFazenda == null) {
        break missingId;
      }

      id = R.id.tv_qtde_animais;
      TextView tvQtdeAnimais = ViewBindings.findChildViewById(rootView, id);
      if (tvQtdeAnimais == null) {
        break missingId;
      }

      id = R.id.tv_titulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The CardView cast follows all six lookups, so a root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new ComunicadoSaidaItensRecyclerViewBinding((CardView) rootView, btnAbrir,
          codigoBarrasCheck, tvData, tvProdutorFazenda, tvQtdeAnimais, tvTitulo);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
