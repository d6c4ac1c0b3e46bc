/*
 * Binds the views of a layout rooted in a CardView, including plus and minus buttons, an editable
 * quantity field, several consumption and name text views, an indicator image, a summary container
 * with its Group, a list and a nested binding for an included empty-state layout. Control enters
 * through inflate or bind; inflate always ends in bind, which resolves eighteen children in a
 * fixed order and only then calls the private constructor. Because that order decides which id is
 * reported, a layout missing two views names only the one found first below.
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

public final class FragmentConsultaSalgaDetalheLocalidadeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CardView.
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
   * Holds the nested binding built from the included empty-state view, not the included view
   * itself.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  /**
   * A ConstraintLayout Group draws nothing of its own; its visibility is applied to the views it
   * references.
   */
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
  public final TextView nomeLocalidade;

  @NonNull
  public final TextView nomeSetor;

  /**
   * Typed as EditText, so callers get editable text and input listeners directly without a cast.
   */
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
   * Receives every view already checked for null; since it is private, only bind constructs
   * instances.
   */
  private FragmentConsultaSalgaDetalheLocalidadeBinding(@NonNull CardView rootView,
      @NonNull Button buttonMinus, @NonNull Button buttonPlus, @NonNull TextView consumo,
      @NonNull TextView consumosAnalisados, @NonNull View dividerBottom,
      @NonNull EmptyViewBinding emptyView, @NonNull Group groupResumo,
      @NonNull ImageView indicadorImageView2, @NonNull ImageButton info,
      @NonNull TextView infoConsumosAnalisados, @NonNull TextView metaConsumo,
      @NonNull TextView nomeLocalidade, @NonNull TextView nomeSetor,
      @NonNull EditText quantidadeConsumo, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout resumoView, @NonNull TextView txtDescricaoDiferenca,
      @NonNull TextView txtDiferenca) {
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
    this.nomeLocalidade = nomeLocalidade;
    this.nomeSetor = nomeSetor;
    this.quantidadeConsumo = quantidadeConsumo;
    this.recyclerView = recyclerView;
    this.resumoView = resumoView;
    this.txtDescricaoDiferenca = txtDescricaoDiferenca;
    this.txtDiferenca = txtDiferenca;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaSalgaDetalheLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaSalgaDetalheLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done detached so the returned view is the layout root itself, which bind
    // then casts to CardView.
    View root = inflater.inflate(R.layout.fragment_consulta_salga_detalhe_localidade, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaSalgaDetalheLocalidadeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so leaving this block by break leaves id on the view that
    // was not found.
    missingId: {
      id = R.id.button_minus;
      // Searches only below rootView, never rootView itself.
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

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included view is turned into its nested binding immediately, before the remaining
      // twelve lookups run, so it is built even when one of them later fails.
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

      id = R.id.nome_localidade;
      TextView nomeLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (nomeLocalidade == null) {
        break missingId;
      }

      id = R.id.nome_setor;
      TextView nomeSetor = ViewBindings.findChildViewById(rootView, id);
      if (nomeSetor == null) {
        break missingId;
      }

      id = R.id.quantidade_consumo;
      // findChildViewById is generic, so the result is typed by assignment; a view with this id
      // but another class would fail with ClassCastException here.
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

      // The cast demands a CardView root; any other root type throws ClassCastException instead of
      // the missing-view error.
      return new FragmentConsultaSalgaDetalheLocalidadeBinding((CardView) rootView, buttonMinus,
          buttonPlus, consumo, consumosAnalisados, dividerBottom, binding_emptyView, groupResumo,
          indicadorImageView2, info, infoConsumosAnalisados, metaConsumo, nomeLocalidade, nomeSetor,
          quantidadeConsumo, recyclerView, resumoView, txtDescricaoDiferenca, txtDiferenca);
    }
    // The label and this local share the name missingId, which Java permits because labels have
    // their own namespace; the resource name is looked up for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
