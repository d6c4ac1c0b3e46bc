/*
 * Binds a CardView row layout that holds one Button, btnRemover, and six TextViews. inflate builds
 * the tree from item_compra_rastreado_recycler_view and passes it to bind. bind checks the seven
 * children in declaration order and either returns a fully populated wrapper or throws for the
 * first missing id, so holders of an instance can use every field without null checks.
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

public final class ItemCompraRastreadoRecyclerViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as CardView, so callers can use card-specific methods without
   * casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnRemover;

  @NonNull
  public final TextView tvIdade;

  @NonNull
  public final TextView tvLocalidade;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvPeso;

  @NonNull
  public final TextView tvRaca;

  @NonNull
  public final TextView tvSexo;

  private ItemCompraRastreadoRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull Button btnRemover, @NonNull TextView tvIdade, @NonNull TextView tvLocalidade,
      @NonNull TextView tvNumero, @NonNull TextView tvPeso, @NonNull TextView tvRaca,
      @NonNull TextView tvSexo) {
    this.rootView = rootView;
    this.btnRemover = btnRemover;
    this.tvIdade = tvIdade;
    this.tvLocalidade = tvLocalidade;
    this.tvNumero = tvNumero;
    this.tvPeso = tvPeso;
    this.tvRaca = tvRaca;
    this.tvSexo = tvSexo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompraRastreadoRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent the row gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompraRastreadoRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still sizes the root with parent's layout params.
    // Because of the explicit addView below, parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_compra_rastreado_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompraRastreadoRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup records its id and breaks here, falling through to the throw after the
    // block.
    missingId: {
      Button btnRemover = ViewBindings.findChildViewById(rootView, R.id.btn_remover);
      if (btnRemover == null) {
        id = R.id.btn_remover;
        break missingId;
      }

      TextView tvIdade = ViewBindings.findChildViewById(rootView, R.id.tv_idade);
      if (tvIdade == null) {
        id = R.id.tv_idade;
        break missingId;
      }

      TextView tvLocalidade = ViewBindings.findChildViewById(rootView, R.id.tv_localidade);
      if (tvLocalidade == null) {
        id = R.id.tv_localidade;
        break missingId;
      }

      TextView tvNumero = ViewBindings.findChildViewById(rootView, R.id.tv_numero);
      if (tvNumero == null) {
        id = R.id.tv_numero;
        break missingId;
      }

      TextView tvPeso = ViewBindings.findChildViewById(rootView, R.id.tv_peso);
      if (tvPeso == null) {
        id = R.id.tv_peso;
        break missingId;
      }

      TextView tvRaca = ViewBindings.findChildViewById(rootView, R.id.tv_raca);
      if (tvRaca == null) {
        id = R.id.tv_raca;
        break missingId;
      }

      // Last check: if only tv_sexo is absent, the six earlier lookups succeed and the exception
      // names tv_sexo alone.
      TextView tvSexo = ViewBindings.findChildViewById(rootView, R.id.tv_sexo);
      if (tvSexo == null) {
        id = R.id.tv_sexo;
        break missingId;
      }

      return new ItemCompraRastreadoRecyclerViewBinding((CardView) rootView, btnRemover, tvIdade,
          tvLocalidade, tvNumero, tvPeso, tvRaca, tvSexo);
    }
    // Resolves the integer id to its full resource name, so the message identifies which layout
    // child was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
