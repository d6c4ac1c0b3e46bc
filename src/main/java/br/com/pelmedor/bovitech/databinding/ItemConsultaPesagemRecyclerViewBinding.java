/*
 * Binds a CardView row that pairs one ImageView, ivFarol, with six TextViews. bind looks up the
 * seven children in a fixed order, and the first one absent aborts the whole binding with a
 * NullPointerException carrying that child's resource name. An instance therefore exists only when
 * all seven were found. Both inflate overloads end in bind. ItemContagemRecyclerViewBinding reuses
 * several of the same ids, such as tv_numero, tv_sexo and tv_idade_atual, and each is looked up
 * only under its own root.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemConsultaPesagemRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only non-text child; nothing in this binding sets what it displays.
   */
  @NonNull
  public final ImageView ivFarol;

  @NonNull
  public final TextView tvGanhoMedio;

  @NonNull
  public final TextView tvIdadeAtual;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvSexo;

  @NonNull
  public final TextView tvUltimoPeso;

  private ItemConsultaPesagemRecyclerViewBinding(@NonNull CardView rootView,
      @NonNull ImageView ivFarol, @NonNull TextView tvGanhoMedio, @NonNull TextView tvIdadeAtual,
      @NonNull TextView tvMeta, @NonNull TextView tvNumero, @NonNull TextView tvSexo,
      @NonNull TextView tvUltimoPeso) {
    this.rootView = rootView;
    this.ivFarol = ivFarol;
    this.tvGanhoMedio = tvGanhoMedio;
    this.tvIdadeAtual = tvIdadeAtual;
    this.tvMeta = tvMeta;
    this.tvNumero = tvNumero;
    this.tvSexo = tvSexo;
    this.tvUltimoPeso = tvUltimoPeso;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsultaPesagemRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsultaPesagemRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the inflater returns this root rather than parent,
    // which is the view bind needs to search.
    View root = inflater.inflate(R.layout.item_consulta_pesagem_recycler_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultaPesagemRecyclerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup sets id and breaks out of this block, while success returns from inside it,
    // so the code after the block runs only on failure.
    missingId: {
      ImageView ivFarol = ViewBindings.findChildViewById(rootView, R.id.iv_farol);
      if (ivFarol == null) {
        id = R.id.iv_farol;
        break missingId;
      }

      TextView tvGanhoMedio = ViewBindings.findChildViewById(rootView, R.id.tv_ganho_medio);
      if (tvGanhoMedio == null) {
        id = R.id.tv_ganho_medio;
        break missingId;
      }

      TextView tvIdadeAtual = ViewBindings.findChildViewById(rootView, R.id.tv_idade_atual);
      if (tvIdadeAtual == null) {
        id = R.id.tv_idade_atual;
        break missingId;
      }

      TextView tvMeta = ViewBindings.findChildViewById(rootView, R.id.tv_meta);
      if (tvMeta == null) {
        id = R.id.tv_meta;
        break missingId;
      }

      // Example: if iv_farol through tv_meta are present but tv_numero is not, id ends up as
      // R.id.tv_numero and tv_sexo and tv_ultimo_peso are never searched.
      TextView tvNumero = ViewBindings.findChildViewById(rootView, R.id.tv_numero);
      if (tvNumero == null) {
        id = R.id.tv_numero;
        break missingId;
      }

      TextView tvSexo = ViewBindings.findChildViewById(rootView, R.id.tv_sexo);
      if (tvSexo == null) {
        id = R.id.tv_sexo;
        break missingId;
      }

      TextView tvUltimoPeso = ViewBindings.findChildViewById(rootView, R.id.tv_ultimo_peso);
      if (tvUltimoPeso == null) {
        id = R.id.tv_ultimo_peso;
        break missingId;
      }

      return new ItemConsultaPesagemRecyclerViewBinding((CardView) rootView, ivFarol, tvGanhoMedio,
          tvIdadeAtual, tvMeta, tvNumero, tvSexo, tvUltimoPeso);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
