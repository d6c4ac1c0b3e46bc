/*
 * Connects the views of the fragment_consulta_salga_detalhe_produto layout, whose root is a
 * CardView, to typed public fields. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an already inflated root straight to bind. bind looks up
 * every required child by id in a fixed order and builds the binding only when all of them are
 * found. The first absent view ends the search with a NullPointerException naming it. After
 * construction the fields never change, so one instance keeps the same view references for as long
 * as it lives.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaSalgaDetalheProdutoBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; bind casts it to CardView, so the layout must
   * have a CardView at its root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonMinus;

  @NonNull
  public final Button buttonPlus;

  @NonNull
  public final TextView consumo;

  @NonNull
  public final TextView consumosAnalisados;

  @NonNull
  public final View dividerBottom;

  /**
   * Nested EmptyViewBinding built from the view found under empty_view, not the raw View itself.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final Group groupResumo;

  @NonNull
  public final ImageView indicadorImageView2;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final TextView infoConsumosAnalisados;

  @NonNull
  public final TextView metaConsumo;

  @NonNull
  public final TextView nomeProduto;

  @NonNull
  public final EditText quantidadeConsumo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout resumoView;

  @NonNull
  public final TextView txtDescricaoDiferenca;

  @NonNull
  public final TextView txtDiferenca;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentConsultaSalgaDetalheProdutoBinding(@NonNull CardView rootView,
      @NonNull Button buttonMinus, @NonNull Button buttonPlus, @NonNull TextView consumo,
      @NonNull TextView consumosAnalisados, @NonNull View dividerBottom,
      @NonNull EmptyViewBinding emptyView, @NonNull Group groupResumo,
      @NonNull ImageView indicadorImageView2, @NonNull ImageButton info,
      @NonNull TextView infoConsumosAnalisados, @NonNull TextView metaConsumo,
      @NonNull TextView nomeProduto, @NonNull EditText quantidadeConsumo,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout resumoView,
      @NonNull TextView txtDescricaoDiferenca, @NonNull TextView txtDiferenca) {
    this.rootView = rootView;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.consumo = consumo;
    this.consumosAnalisados = consumosAnalisados;
    this.dividerBottom = dividerBottom;
    this.emptyView = emptyView;
    this.groupResumo = groupResumo;
    this.indicadorImageView2 = indicadorImageView2;
    this.info = info;
    this.infoConsumosAnalisados = infoConsumosAnalisados;
    this.metaConsumo = metaConsumo;
    this.nomeProduto = nomeProduto;
    this.quantidadeConsumo = quantidadeConsumo;
    this.recyclerView = recyclerView;
    this.resumoView = resumoView;
    this.txtDescricaoDiferenca = txtDescricaoDiferenca;
    this.txtDiferenca = txtDiferenca;
  }

  /**
   * Returns the same root view that bind received, typed as CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root gets no layout params
   * from a container and is left detached.
   */
  @NonNull
  public static FragmentConsultaSalgaDetalheProdutoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaSalgaDetalheProdutoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so a given parent only supplies layout params.
    // Attaching is done by hand below so that bind runs on the layout root rather than on the
    // parent, which the inflater would return if it attached.
    View root = inflater.inflate(R.layout.fragment_consulta_salga_detalhe_produto, parent, false);
    // Precondition: attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order, from button_minus to txt_diferenca, so when several are
   * absent only the first in that order is reported. For example, if button_minus and consumo
   * exist but button_plus does not, id still holds R.id.button_plus at the break and the message
   * names that id.
   */
  @NonNull
  public static FragmentConsultaSalgaDetalheProdutoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.button_minus;
      Button buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.button_plus;
      Button buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.consumo;
      TextView consumo = ViewBindings.findChildViewById(rootView, id);
      if (consumo == null) {
        break missingId;
      }

      id = R.id.consumos_analisados;
      TextView consumosAnalisados = ViewBindings.findChildViewById(rootView, id);
      if (consumosAnalisados == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The included view is first found as a plain View and only then wrapped, so a missing
      // include is reported under empty_view before EmptyViewBinding.bind is reached.
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.group_resumo;
      Group groupResumo = ViewBindings.findChildViewById(rootView, id);
      if (groupResumo == null) {
        break missingId;
      }

      id = R.id.indicador_image_view_2;
      ImageView indicadorImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (indicadorImageView2 == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_consumos_analisados;
      TextView infoConsumosAnalisados = ViewBindings.findChildViewById(rootView, id);
      if (infoConsumosAnalisados == null) {
        break missingId;
      }

      id = R.id.meta_consumo;
      TextView metaConsumo = ViewBindings.findChildViewById(rootView, id);
      if (metaConsumo == null) {
        break missingId;
      }

      id = R.id.nome_produto;
      TextView nomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (nomeProduto == null) {
        break missingId;
      }

      id = R.id.quantidade_consumo;
      EditText quantidadeConsumo = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeConsumo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resumo_view;
      ConstraintLayout resumoView = ViewBindings.findChildViewById(rootView, id);
      if (resumoView == null) {
        break missingId;
      }

      id = R.id.txt_descricao_diferenca;
      TextView txtDescricaoDiferenca = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoDiferenca == null) {
        break missingId;
      }

      id = R.id.txt_diferenca;
      TextView txtDiferenca = ViewBindings.findChildViewById(rootView, id);
      if (txtDiferenca == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // passed in is not a CardView.
      return new FragmentConsultaSalgaDetalheProdutoBinding((CardView) rootView, buttonMinus,
          buttonPlus, consumo, consumosAnalisados, dividerBottom, binding_emptyView, groupResumo,
          indicadorImageView2, info, infoConsumosAnalisados, metaConsumo, nomeProduto,
          quantidadeConsumo, recyclerView, resumoView, txtDescricaoDiferenca, txtDiferenca);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example an entry
    // ending in id/button_plus, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, matching the non-null promise of every
    // field: no binding object exists with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
