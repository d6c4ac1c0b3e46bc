/*
 * Binds a card that shows a button and four label/content text-view pairs, giving callers one
 * field per view. Either inflate overload inflates R.layout.item_planilha_identificacao_lote and
 * passes its root to bind. bind looks up the nine children one at a time and only then calls the
 * private constructor, so no holder is ever partly filled. Labels and contents are separate
 * required views: a layout that drops any one label fails binding even if its content view is
 * present. Each field is assigned once and is final, so a holder cannot be moved to another view
 * tree.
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

public final class ItemPlanilhaIdentificacaoLoteBinding implements ViewBinding {
  /**
   * The CardView the layout inflates to, handed back by getRoot. bind gets it by casting the root
   * it is given, so the layout's root must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView dataCriacaoContent;

  @NonNull
  public final TextView dataCriacaoLabel;

  @NonNull
  public final TextView fabricanteContent;

  @NonNull
  public final TextView fabricanteLabel;

  @NonNull
  public final TextView manejoFinalContent;

  @NonNull
  public final TextView manejoFinalLabel;

  @NonNull
  public final TextView manejoInicialContent;

  @NonNull
  public final TextView manejoInicialLabel;

  /**
   * Private, so bind is the only place a holder is built, and only after every reference has been
   * found to be non-null.
   */
  private ItemPlanilhaIdentificacaoLoteBinding(@NonNull CardView rootView, @NonNull Button btnAbrir,
      @NonNull TextView dataCriacaoContent, @NonNull TextView dataCriacaoLabel,
      @NonNull TextView fabricanteContent, @NonNull TextView fabricanteLabel,
      @NonNull TextView manejoFinalContent, @NonNull TextView manejoFinalLabel,
      @NonNull TextView manejoInicialContent, @NonNull TextView manejoInicialLabel) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.dataCriacaoContent = dataCriacaoContent;
    this.dataCriacaoLabel = dataCriacaoLabel;
    this.fabricanteContent = fabricanteContent;
    this.fabricanteLabel = fabricanteLabel;
    this.manejoFinalContent = manejoFinalContent;
    this.manejoFinalLabel = manejoFinalLabel;
    this.manejoInicialContent = manejoInicialContent;
    this.manejoInicialLabel = manejoInicialLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoLoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the root is left detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoLoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false even when a parent is given, because with true it
    // would return the parent instead of the card. The parent is used only to build layout params
    // here.
    View root = inflater.inflate(R.layout.item_planilha_identificacao_lote, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating; a true attachToParent with a null parent fails
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoLoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_abrir;
      // Lookups run in the order button, then each data_criacao, fabricante, manejo_final and
      // manejo_inicial content before its label. If fabricante_content and fabricante_label were
      // both missing, only fabricante_content would be named.
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.data_criacao_content;
      TextView dataCriacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (dataCriacaoContent == null) {
        break missingId;
      }

      id = R.id.data_criacao_label;
      TextView dataCriacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataCriacaoLabel == null) {
        break missingId;
      }

      id = R.id.fabricante_content;
      TextView fabricanteContent = ViewBindings.findChildViewById(rootView, id);
      if (fabricanteContent == null) {
        break missingId;
      }

      id = R.id.fabricante_label;
      TextView fabricanteLabel = ViewBindings.findChildViewById(rootView, id);
      if (fabricanteLabel == null) {
        break missingId;
      }

      id = R.id.manejo_final_content;
      TextView manejoFinalContent = ViewBindings.findChildViewById(rootView, id);
      if (manejoFinalContent == null) {
        break missingId;
      }

      id = R.id.manejo_final_label;
      TextView manejoFinalLabel = ViewBindings.findChildViewById(rootView, id);
      if (manejoFinalLabel == null) {
        break missingId;
      }

      id = R.id.manejo_inicial_content;
      TextView manejoInicialContent = ViewBindings.findChildViewById(rootView, id);
      if (manejoInicialContent == null) {
        break missingId;
      }

      id = R.id.manejo_inicial_label;
      TextView manejoInicialLabel = ViewBindings.findChildViewById(rootView, id);
      if (manejoInicialLabel == null) {
        break missingId;
      }

      // Casting to CardView is what enforces the root type; a layout rooted in another type throws
      // ClassCastException here, after all the child lookups have already succeeded.
      return new ItemPlanilhaIdentificacaoLoteBinding((CardView) rootView, btnAbrir,
          dataCriacaoContent, dataCriacaoLabel, fabricanteContent, fabricanteLabel,
          manejoFinalContent, manejoFinalLabel, manejoInicialContent, manejoInicialLabel);
    }
    // The id left from the failed step becomes its resource name for the message, so the exception
    // names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
