/*
 * Binds the dialog_suplementacao_selecionar_produto layout: a title, a cancel button, and two
 * labelled lists, one for the last application and one for all products, each with its dividers.
 * inflate builds the view tree and passes it to bind. bind resolves all ten children and returns
 * one object that holds them. Callers read the public fields rather than calling findViewById
 * themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView;

public final class DialogSuplementacaoSelecionarProdutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final TextView dialogTitle;

  /**
   * A ConstraintLayout Group applies its visibility to the views it lists, so this one field can
   * show or hide the whole last-application section at once.
   */
  @NonNull
  public final Group groupUltimaAplicacao;

  @NonNull
  public final WrappedHeightRecyclerView todosProdutosContent;

  @NonNull
  public final View todosProdutosDividerBottom;

  @NonNull
  public final View todosProdutosDividerTop;

  @NonNull
  public final TextView todosProdutosLabel;

  @NonNull
  public final WrappedHeightRecyclerView ultimaAplicacaoContent;

  @NonNull
  public final View ultimaAplicacaoDividerTop;

  @NonNull
  public final TextView ultimaAplicacaoLabel;

  private DialogSuplementacaoSelecionarProdutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelar, @NonNull TextView dialogTitle,
      @NonNull Group groupUltimaAplicacao, @NonNull WrappedHeightRecyclerView todosProdutosContent,
      @NonNull View todosProdutosDividerBottom, @NonNull View todosProdutosDividerTop,
      @NonNull TextView todosProdutosLabel, @NonNull WrappedHeightRecyclerView ultimaAplicacaoContent,
      @NonNull View ultimaAplicacaoDividerTop, @NonNull TextView ultimaAplicacaoLabel) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.dialogTitle = dialogTitle;
    this.groupUltimaAplicacao = groupUltimaAplicacao;
    this.todosProdutosContent = todosProdutosContent;
    this.todosProdutosDividerBottom = todosProdutosDividerBottom;
    this.todosProdutosDividerTop = todosProdutosDividerTop;
    this.todosProdutosLabel = todosProdutosLabel;
    this.ultimaAplicacaoContent = ultimaAplicacaoContent;
    this.ultimaAplicacaoDividerTop = ultimaAplicacaoDividerTop;
    this.ultimaAplicacaoLabel = ultimaAplicacaoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuplementacaoSelecionarProdutoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuplementacaoSelecionarProdutoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, but the view is attached only when attachToParent is
    // true. In that case parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_suplementacao_selecionar_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuplementacaoSelecionarProdutoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The Group is a View in the hierarchy, so it is found by id like the other children, even
      // though it draws nothing itself.
      id = R.id.group_ultima_aplicacao;
      Group groupUltimaAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (groupUltimaAplicacao == null) {
        break missingId;
      }

      id = R.id.todos_produtos_content;
      WrappedHeightRecyclerView todosProdutosContent = ViewBindings.findChildViewById(rootView, id);
      if (todosProdutosContent == null) {
        break missingId;
      }

      id = R.id.todos_produtos_divider_bottom;
      View todosProdutosDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (todosProdutosDividerBottom == null) {
        break missingId;
      }

      id = R.id.todos_produtos_divider_top;
      View todosProdutosDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (todosProdutosDividerTop == null) {
        break missingId;
      }

      id = R.id.todos_produtos_label;
      TextView todosProdutosLabel = ViewBindings.findChildViewById(rootView, id);
      if (todosProdutosLabel == null) {
        break missingId;
      }

      id = R.id.ultima_aplicacao_content;
      WrappedHeightRecyclerView ultimaAplicacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (ultimaAplicacaoContent == null) {
        break missingId;
      }

      id = R.id.ultima_aplicacao_divider_top;
      View ultimaAplicacaoDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (ultimaAplicacaoDividerTop == null) {
        break missingId;
      }

      id = R.id.ultima_aplicacao_label;
      TextView ultimaAplicacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (ultimaAplicacaoLabel == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. A view from another layout whose ids
      // happen to match still fails here if its top element has another type.
      return new DialogSuplementacaoSelecionarProdutoBinding((ConstraintLayout) rootView,
          buttonCancelar, dialogTitle, groupUltimaAplicacao, todosProdutosContent,
          todosProdutosDividerBottom, todosProdutosDividerTop, todosProdutosLabel,
          ultimaAplicacaoContent, ultimaAplicacaoDividerTop, ultimaAplicacaoLabel);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing title is
    // reported as "Missing required view with ID: br.com.pelmedor.bovitech:id/dialog_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
