/*
 * Holds typed references to the nineteen child views of the fragment_aplicacao_produto_main
 * layout, whose root is a CoordinatorLayout. A caller gets an instance from inflate, which builds
 * the view tree and hands it to bind, or from bind alone on a tree that already exists. bind looks
 * up each id in a fixed order and passes every result to the private constructor. An instance
 * therefore exists only when all nineteen views were found; otherwise an exception names the first
 * absent id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CustomAutoCompleteTextView;

/**
 * Every field is final and set once in the constructor. Each one points at a view inside the tree
 * returned by getRoot, so the references never change after binding.
 */
public final class FragmentAplicacaoProdutoMainBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot. bind casts the given root to CoordinatorLayout,
   * so a layout whose root has any other class fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomAutoCompleteTextView aplicacaoDescription;

  /**
   * A Barrier is a ConstraintLayout helper with no drawn content, yet bind still requires one
   * under this id. Removing it from the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Button buttonAplicar;

  @NonNull
  public final ImageButton buttonLess;

  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView estoqueMinimoContent;

  @NonNull
  public final TextView estoqueMinimoLabel;

  @NonNull
  public final LinearLayoutCompat expansionHeader;

  @NonNull
  public final LinearLayoutCompat expansionLayoutProduto;

  @NonNull
  public final AppCompatImageView icArrowAplicacao;

  @NonNull
  public final TextView labelQuantidade;

  @NonNull
  public final TextView labelSaldo;

  @NonNull
  public final TextView productName;

  @NonNull
  public final EditText quantidade;

  @NonNull
  public final TextView saldoContent;

  @NonNull
  public final TextView volumeEmbalagemContent;

  @NonNull
  public final TextView volumeEmbalagemLabel;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument unchanged and
   * checks none of them itself, relying on bind to have rejected nulls first.
   */
  private FragmentAplicacaoProdutoMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomAutoCompleteTextView aplicacaoDescription, @NonNull Barrier barrier,
      @NonNull Barrier barrier3, @NonNull Button buttonAplicar, @NonNull ImageButton buttonLess,
      @NonNull ImageButton buttonMore, @NonNull ConstraintLayout container,
      @NonNull TextView estoqueMinimoContent, @NonNull TextView estoqueMinimoLabel,
      @NonNull LinearLayoutCompat expansionHeader,
      @NonNull LinearLayoutCompat expansionLayoutProduto,
      @NonNull AppCompatImageView icArrowAplicacao, @NonNull TextView labelQuantidade,
      @NonNull TextView labelSaldo, @NonNull TextView productName, @NonNull EditText quantidade,
      @NonNull TextView saldoContent, @NonNull TextView volumeEmbalagemContent,
      @NonNull TextView volumeEmbalagemLabel) {
    this.rootView = rootView;
    this.aplicacaoDescription = aplicacaoDescription;
    this.barrier = barrier;
    this.barrier3 = barrier3;
    this.buttonAplicar = buttonAplicar;
    this.buttonLess = buttonLess;
    this.buttonMore = buttonMore;
    this.container = container;
    this.estoqueMinimoContent = estoqueMinimoContent;
    this.estoqueMinimoLabel = estoqueMinimoLabel;
    this.expansionHeader = expansionHeader;
    this.expansionLayoutProduto = expansionLayoutProduto;
    this.icArrowAplicacao = icArrowAplicacao;
    this.labelQuantidade = labelQuantidade;
    this.labelSaldo = labelSaldo;
    this.productName = productName;
    this.quantidade = quantidade;
    this.saldoContent = saldoContent;
    this.volumeEmbalagemContent = volumeEmbalagemContent;
    this.volumeEmbalagemLabel = volumeEmbalagemLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAplicacaoProdutoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has nothing to build layout params from and the root's
    // layout_ attributes are not applied until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAplicacaoProdutoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent; when a parent is given, it still supplies the root's layout params. Attaching is
    // done by hand below, so bind always receives the layout root and never the parent, which it
    // would wrongly cast.
    View root = inflater.inflate(R.layout.fragment_aplicacao_produto_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAplicacaoProdutoMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id before searching, so whichever break fires, id already holds the
    // failing id. The found views are locals scoped to this block, and the return inside it is the
    // only successful exit.
    missingId: {
      id = R.id.aplicacao_description;
      // findChildViewById searches the views below the root and yields null when none has this id.
      // A view of another class under this id makes the assignment throw ClassCastException
      // instead of yielding null.
      CustomAutoCompleteTextView aplicacaoDescription = ViewBindings.findChildViewById(rootView, id);
      if (aplicacaoDescription == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.button_aplicar;
      Button buttonAplicar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAplicar == null) {
        break missingId;
      }

      id = R.id.button_less;
      ImageButton buttonLess = ViewBindings.findChildViewById(rootView, id);
      if (buttonLess == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.estoque_minimo_content;
      TextView estoqueMinimoContent = ViewBindings.findChildViewById(rootView, id);
      if (estoqueMinimoContent == null) {
        break missingId;
      }

      id = R.id.estoque_minimo_label;
      TextView estoqueMinimoLabel = ViewBindings.findChildViewById(rootView, id);
      if (estoqueMinimoLabel == null) {
        break missingId;
      }

      id = R.id.expansionHeader;
      LinearLayoutCompat expansionHeader = ViewBindings.findChildViewById(rootView, id);
      if (expansionHeader == null) {
        break missingId;
      }

      id = R.id.expansionLayoutProduto;
      LinearLayoutCompat expansionLayoutProduto = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayoutProduto == null) {
        break missingId;
      }

      id = R.id.ic_arrow_aplicacao;
      AppCompatImageView icArrowAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (icArrowAplicacao == null) {
        break missingId;
      }

      id = R.id.label_quantidade;
      TextView labelQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (labelQuantidade == null) {
        break missingId;
      }

      id = R.id.label_saldo;
      TextView labelSaldo = ViewBindings.findChildViewById(rootView, id);
      if (labelSaldo == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.quantidade;
      EditText quantidade = ViewBindings.findChildViewById(rootView, id);
      if (quantidade == null) {
        break missingId;
      }

      id = R.id.saldo_content;
      TextView saldoContent = ViewBindings.findChildViewById(rootView, id);
      if (saldoContent == null) {
        break missingId;
      }

      id = R.id.volume_embalagem_content;
      TextView volumeEmbalagemContent = ViewBindings.findChildViewById(rootView, id);
      if (volumeEmbalagemContent == null) {
        break missingId;
      }

      id = R.id.volume_embalagem_label;
      TextView volumeEmbalagemLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeEmbalagemLabel == null) {
        break missingId;
      }

      return new FragmentAplicacaoProdutoMainBinding((CoordinatorLayout) rootView,
          aplicacaoDescription, barrier, barrier3, buttonAplicar, buttonLess, buttonMore, container,
          estoqueMinimoContent, estoqueMinimoLabel, expansionHeader, expansionLayoutProduto,
          icArrowAplicacao, labelQuantidade, labelSaldo, productName, quantidade, saldoContent,
          volumeEmbalagemContent, volumeEmbalagemLabel);
    }
    // Example: if the layout has aplicacao_description and barrier but lacks barrier3, the third
    // check breaks with id set to R.id.barrier3. The message then ends in a resource name like
    // ...:id/barrier3, and later missing views go unreported. If the id is unknown to these
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
