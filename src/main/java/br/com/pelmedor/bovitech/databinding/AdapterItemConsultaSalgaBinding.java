/*
 * Wraps one inflated row layout and gives typed access to its root ConstraintLayout and twelve
 * child views. Both inflate methods end in bind, and a view inflated elsewhere can also go
 * straight to bind. bind resolves every child by id before the private constructor runs. As a
 * result, a finished instance holds only non-null references, and a layout lacking any child makes
 * bind throw rather than return a partial binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * Instances come only from bind because the constructor is private, and every view reference is
 * final, so a binding stays tied to one view tree for its whole life.
 */
@SuppressWarnings("all")
public final class AdapterItemConsultaSalgaBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consumo;

  @NonNull
  public final ImageView indicadorImageView;

  @NonNull
  public final TextView metaConsumo;

  @NonNull
  public final TextView nomeLocalidade;

  @NonNull
  public final TextView nomeSetor;

  @NonNull
  public final Button produtoInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView termino;

  @NonNull
  public final TextView txtDescricaoDiferenca;

  @NonNull
  public final TextView txtDiferenca;

  @NonNull
  public final TextView txtProdutoLabel;

  @NonNull
  public final TextView ultimaSalga;

  private AdapterItemConsultaSalgaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView consumo,
      @NonNull ImageView indicadorImageView, @NonNull TextView metaConsumo,
      @NonNull TextView nomeLocalidade, @NonNull TextView nomeSetor, @NonNull Button produtoInfo,
      @NonNull ProgressBar progressBar, @NonNull TextView termino,
      @NonNull TextView txtDescricaoDiferenca, @NonNull TextView txtDiferenca,
      @NonNull TextView txtProdutoLabel, @NonNull TextView ultimaSalga) {
    this.rootView = rootView;
    this.consumo = consumo;
    this.indicadorImageView = indicadorImageView;
    this.metaConsumo = metaConsumo;
    this.nomeLocalidade = nomeLocalidade;
    this.nomeSetor = nomeSetor;
    this.produtoInfo = produtoInfo;
    this.progressBar = progressBar;
    this.termino = termino;
    this.txtDescricaoDiferenca = txtDescricaoDiferenca;
    this.txtDiferenca = txtDiferenca;
    this.txtProdutoLabel = txtProdutoLabel;
    this.ultimaSalga = ultimaSalga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build layout params from and the
   * row's root layout_ attributes are not applied until it is added to a container.
   */
  @NonNull
  public static AdapterItemConsultaSalgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so the call returns the row itself rather than the
   * parent, then attaches by hand when asked; parent still supplies layout params. A true
   * attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static AdapterItemConsultaSalgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_consulta_salga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stores each id in id before its lookup, so a break leaves id naming the view that was not
   * found. For example, if consumo and indicador_image_view resolve but meta_consumo does not, the
   * block exits with id equal to R.id.meta_consumo, no later ids are checked, and only that one is
   * reported.
   */
  @NonNull
  public static AdapterItemConsultaSalgaBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.consumo;
      TextView consumo = ViewBindings.findChildViewById(rootView, id);
      if (consumo == null) {
        break missingId;
      }

      id = R.id.indicador_image_view;
      ImageView indicadorImageView = ViewBindings.findChildViewById(rootView, id);
      if (indicadorImageView == null) {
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

      id = R.id.produto_info;
      Button produtoInfo = ViewBindings.findChildViewById(rootView, id);
      if (produtoInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.termino;
      TextView termino = ViewBindings.findChildViewById(rootView, id);
      if (termino == null) {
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

      id = R.id.txt_produto_label;
      TextView txtProdutoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtProdutoLabel == null) {
        break missingId;
      }

      id = R.id.ultima_salga;
      TextView ultimaSalga = ViewBindings.findChildViewById(rootView, id);
      if (ultimaSalga == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast assumes the layout's root element
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new AdapterItemConsultaSalgaBinding((ConstraintLayout) rootView, consumo,
          indicadorImageView, metaConsumo, nomeLocalidade, nomeSetor, produtoInfo, progressBar,
          termino, txtDescricaoDiferenca, txtDiferenca, txtProdutoLabel, ultimaSalga);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // :id/meta_consumo rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
