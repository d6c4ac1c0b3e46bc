/*
 * Wraps the row_produto_movimentacoes layout, exposing its seven text views and a ConstraintLayout
 * Barrier as typed fields. Both inflate methods inflate the layout and pass its root to bind. bind
 * checks every child id in turn and calls the private constructor only when all eight were found.
 * The first missing one aborts with a NullPointerException that names it. Callers can also call
 * bind directly on a tree they inflated themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowProdutoMovimentacoesBinding implements ViewBinding {
  /**
   * Top view of the layout, typed ConstraintLayout because bind casts the root to that class.
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is a layout helper, but it is still a View with an id, so bind requires and stores
   * it like the text views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView dataContent;

  @NonNull
  public final TextView dataLabel;

  @NonNull
  public final TextView quantidadeContent;

  @NonNull
  public final TextView quantidadeLabel;

  @NonNull
  public final TextView txtDescricaoMovimentacaoContent;

  @NonNull
  public final TextView txtDescricaoMovimentacaoLabel;

  @NonNull
  public final TextView usuarioNomeContent;

  private RowProdutoMovimentacoesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView dataContent, @NonNull TextView dataLabel,
      @NonNull TextView quantidadeContent, @NonNull TextView quantidadeLabel,
      @NonNull TextView txtDescricaoMovimentacaoContent,
      @NonNull TextView txtDescricaoMovimentacaoLabel, @NonNull TextView usuarioNomeContent) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.dataContent = dataContent;
    this.dataLabel = dataLabel;
    this.quantidadeContent = quantidadeContent;
    this.quantidadeLabel = quantidadeLabel;
    this.txtDescricaoMovimentacaoContent = txtDescricaoMovimentacaoContent;
    this.txtDescricaoMovimentacaoLabel = txtDescricaoMovimentacaoLabel;
    this.usuarioNomeContent = usuarioNomeContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProdutoMovimentacoesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a parent and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProdutoMovimentacoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the row root. Passing true would return
    // the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.row_produto_movimentacoes, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProdutoMovimentacoesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches only below rootView, so an id placed on the root itself is not
      // found. A non-ViewGroup root fails at this first lookup.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Each step sets id before searching, which keeps the error report tied to the lookup that
      // failed.
      id = R.id.data_content;
      TextView dataContent = ViewBindings.findChildViewById(rootView, id);
      if (dataContent == null) {
        break missingId;
      }

      id = R.id.data_label;
      TextView dataLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataLabel == null) {
        break missingId;
      }

      id = R.id.quantidade_content;
      TextView quantidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeContent == null) {
        break missingId;
      }

      id = R.id.quantidade_label;
      TextView quantidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeLabel == null) {
        break missingId;
      }

      id = R.id.txt_descricao_movimentacao_content;
      TextView txtDescricaoMovimentacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoMovimentacaoContent == null) {
        break missingId;
      }

      id = R.id.txt_descricao_movimentacao_label;
      TextView txtDescricaoMovimentacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricaoMovimentacaoLabel == null) {
        break missingId;
      }

      id = R.id.usuario_nome_content;
      TextView usuarioNomeContent = ViewBindings.findChildViewById(rootView, id);
      if (usuarioNomeContent == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed. Any other root class
      // throws ClassCastException here.
      return new RowProdutoMovimentacoesBinding((ConstraintLayout) rootView, barrier, dataContent,
          dataLabel, quantidadeContent, quantidadeLabel, txtDescricaoMovimentacaoContent,
          txtDescricaoMovimentacaoLabel, usuarioNomeContent);
    }
    // id is left at the lookup that failed. The exception names it as "package:id/entry", e.g.
    // "br.com.pelmedor.bovitech:id/data_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
