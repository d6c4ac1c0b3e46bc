/*
 * Binds a CardView row holding six TextViews under required ids. Both inflate overloads inflate
 * item_contagem_recycler_view detached and then call bind. bind looks up the six children in
 * declaration order and throws a NullPointerException naming the first missing one. On success all
 * fields are non-null and final, fixed for the life of the binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemContagemRecyclerViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView, so card-specific methods need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvContagem;

  @NonNull
  public final TextView tvIdadeAtual;

  @NonNull
  public final TextView tvInclusao;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvRaca;

  @NonNull
  public final TextView tvSexo;

  private ItemContagemRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull TextView tvContagem, @NonNull TextView tvIdadeAtual, @NonNull TextView tvInclusao,
      @NonNull TextView tvNumero, @NonNull TextView tvRaca, @NonNull TextView tvSexo) {
    this.rootView = rootView;
    this.tvContagem = tvContagem;
    this.tvIdadeAtual = tvIdadeAtual;
    this.tvInclusao = tvInclusao;
    this.tvNumero = tvNumero;
    this.tvRaca = tvRaca;
    this.tvSexo = tvSexo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContagemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContagemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the inflater returns this layout's root, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.item_contagem_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContagemRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Failed lookups break out of this labeled block to the throw below; success returns from
    // within it.
    missingId: {
      TextView tvContagem = ViewBindings.findChildViewById(rootView, R.id.tv_contagem);
      if (tvContagem == null) {
        id = R.id.tv_contagem;
        break missingId;
      }

      // ItemConsultaPesagemRecyclerViewBinding uses the same id, but the lookup only searches
      // under this rootView, so the two layouts do not interfere.
      TextView tvIdadeAtual = ViewBindings.findChildViewById(rootView, R.id.tv_idade_atual);
      if (tvIdadeAtual == null) {
        id = R.id.tv_idade_atual;
        break missingId;
      }

      TextView tvInclusao = ViewBindings.findChildViewById(rootView, R.id.tv_inclusao);
      if (tvInclusao == null) {
        id = R.id.tv_inclusao;
        break missingId;
      }

      TextView tvNumero = ViewBindings.findChildViewById(rootView, R.id.tv_numero);
      if (tvNumero == null) {
        id = R.id.tv_numero;
        break missingId;
      }

      TextView tvRaca = ViewBindings.findChildViewById(rootView, R.id.tv_raca);
      if (tvRaca == null) {
        id = R.id.tv_raca;
        break missingId;
      }

      TextView tvSexo = ViewBindings.findChildViewById(rootView, R.id.tv_sexo);
      if (tvSexo == null) {
        id = R.id.tv_sexo;
        break missingId;
      }

      // Reached only if all six lookups succeeded; the cast assumes the root is a CardView.
      return new ItemContagemRecyclerViewBinding((CardView) rootView, tvContagem, tvIdadeAtual,
          tvInclusao, tvNumero, tvRaca, tvSexo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
