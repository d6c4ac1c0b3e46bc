/*
 * Provides typed references to the dialog_crud_touro_selecionar_semen layout: a cancel button, a
 * title, two divider views and a WrappedHeightRecyclerView list. Creation always passes through
 * bind, which looks up the five children in a fixed order and gives up at the first one it cannot
 * find. Only a complete set reaches the private constructor. Callers use getRoot() for the
 * ConstraintLayout and the final public fields for the children.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView;

public final class DialogCrudTouroSelecionarSemenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final WrappedHeightRecyclerView todosProdutosContent;

  /**
   * Private; bind is the only caller and it passes five children already checked for null.
   */
  private DialogCrudTouroSelecionarSemenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelar, @NonNull TextView dialogTitle, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull WrappedHeightRecyclerView todosProdutosContent) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.dialogTitle = dialogTitle;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.todosProdutosContent = todosProdutosContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCrudTouroSelecionarSemenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrudTouroSelecionarSemenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only for layout params here. Attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.dialog_crud_touro_selecionar_semen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. A null parent fails here with an
      // exception.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrudTouroSelecionarSemenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order starts with button_cancelar, so that id is the one reported if it is
      // absent, even when later ones are missing too.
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

      id = R.id.divider_bottom;
      // The dividers are typed as plain View, so any view class under these ids is accepted. Only
      // their presence is checked.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.todos_produtos_content;
      WrappedHeightRecyclerView todosProdutosContent = ViewBindings.findChildViewById(rootView, id);
      if (todosProdutosContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; a root of any other type throws
      // ClassCastException here.
      return new DialogCrudTouroSelecionarSemenBinding((ConstraintLayout) rootView, buttonCancelar,
          dialogTitle, dividerBottom, dividerTop, todosProdutosContent);
    }
    // The message carries the full resource name, e.g. "br.com.pelmedor.bovitech:id/divider_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
