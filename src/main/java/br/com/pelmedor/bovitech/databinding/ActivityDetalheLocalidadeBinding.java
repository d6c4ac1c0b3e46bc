/*
 * Binds the activity_detalhe_localidade layout to eleven typed fields under a LinearLayout root,
 * including a RecyclerView, a CardView, an ImageView and several TextViews. The inflate overloads
 * produce the view tree and call bind. bind looks up each id in order and only then calls the
 * private constructor, so a built binding never holds a null field. The first id with no matching
 * view ends binding with a NullPointerException naming it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ActivityDetalheLocalidadeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class under divider_idade_peso passes the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View dividerIdadePeso;

  @NonNull
  public final ImageView ivFarol;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A CardView container. Its own lookup must succeed even though other bound views may sit inside
   * it, since bind searches the whole tree under the root.
   */
  @NonNull
  public final CardView resumoView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDescricao;

  @NonNull
  public final TextView tvLotacao;

  @NonNull
  public final TextView tvOcupacao;

  @NonNull
  public final TextView tvPeso;

  @NonNull
  public final TextView tvSuporte;

  @NonNull
  public final TextView tvTotalAnimais;

  /**
   * Private and reached only through bind. Eight TextView parameters share a type, so their order
   * must match the call in bind or fields would silently point at the wrong views.
   */
  private ActivityDetalheLocalidadeBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerIdadePeso, @NonNull ImageView ivFarol,
      @NonNull RecyclerView recyclerView, @NonNull CardView resumoView, @NonNull TextView tvArea,
      @NonNull TextView tvDescricao, @NonNull TextView tvLotacao, @NonNull TextView tvOcupacao,
      @NonNull TextView tvPeso, @NonNull TextView tvSuporte, @NonNull TextView tvTotalAnimais) {
    this.rootView = rootView;
    this.dividerIdadePeso = dividerIdadePeso;
    this.ivFarol = ivFarol;
    this.recyclerView = recyclerView;
    this.resumoView = resumoView;
    this.tvArea = tvArea;
    this.tvDescricao = tvDescricao;
    this.tvLotacao = tvLotacao;
    this.tvOcupacao = tvOcupacao;
    this.tvPeso = tvPeso;
    this.tvSuporte = tvSuporte;
    this.tvTotalAnimais = tvTotalAnimais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalheLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalheLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred, so the inflater returns this
    // layout's LinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.activity_detalhe_localidade, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetalheLocalidadeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, if tv_area, tv_peso and tv_total_animais are all
    // absent, id holds tv_area at the break, so that id alone is reported.
    missingId: {
      id = R.id.divider_idade_peso;
      // ViewBindings.findChildViewById searches the views under rootView for the given id.
      View dividerIdadePeso = ViewBindings.findChildViewById(rootView, id);
      if (dividerIdadePeso == null) {
        break missingId;
      }

      id = R.id.iv_farol;
      ImageView ivFarol = ViewBindings.findChildViewById(rootView, id);
      if (ivFarol == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resumo_view;
      CardView resumoView = ViewBindings.findChildViewById(rootView, id);
      if (resumoView == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_descricao;
      TextView tvDescricao = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricao == null) {
        break missingId;
      }

      id = R.id.tv_lotacao;
      TextView tvLotacao = ViewBindings.findChildViewById(rootView, id);
      if (tvLotacao == null) {
        break missingId;
      }

      id = R.id.tv_ocupacao;
      TextView tvOcupacao = ViewBindings.findChildViewById(rootView, id);
      if (tvOcupacao == null) {
        break missingId;
      }

      id = R.id.tv_peso;
      TextView tvPeso = ViewBindings.findChildViewById(rootView, id);
      if (tvPeso == null) {
        break missingId;
      }

      id = R.id.tv_suporte;
      TextView tvSuporte = ViewBindings.findChildViewById(rootView, id);
      if (tvSuporte == null) {
        break missingId;
      }

      id = R.id.tv_total_animais;
      TextView tvTotalAnimais = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAnimais == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException after all eleven
      // lookups have passed.
      return new ActivityDetalheLocalidadeBinding((LinearLayout) rootView, dividerIdadePeso, ivFarol,
          recyclerView, resumoView, tvArea, tvDescricao, tvLotacao, tvOcupacao, tvPeso, tvSuporte,
          tvTotalAnimais);
    }
    // getResourceName turns the failing id into package:type/entry text, so the error names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
