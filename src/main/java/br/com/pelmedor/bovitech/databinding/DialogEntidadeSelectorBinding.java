/*
 * Connects the views of the dialog_entidade_selector layout to typed fields under a LinearLayout
 * root. The inflate overloads build the tree and call bind, which resolves all nine children by id
 * in a fixed order and throws on the first one that is absent; only then does the private
 * constructor store them. The fields are final and set once, so if a view in the tree is later
 * replaced, the binding still points at the old one.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogEntidadeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final ImageButton limparItensSelecionados;

  @NonNull
  public final TextView quantidadeItensSelecionados;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topSeparator;

  private DialogEntidadeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonOk, @NonNull FrameLayout content,
      @NonNull TextView dialogTitle, @NonNull TextView emptyContent,
      @NonNull ImageButton limparItensSelecionados,
      @NonNull TextView quantidadeItensSelecionados, @NonNull RecyclerView recyclerView,
      @NonNull View topSeparator) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonOk = buttonOk;
    this.content = content;
    this.dialogTitle = dialogTitle;
    this.emptyContent = emptyContent;
    this.limparItensSelecionados = limparItensSelecionados;
    this.quantidadeItensSelecionados = quantidadeItensSelecionados;
    this.recyclerView = recyclerView;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEntidadeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root, and the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEntidadeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout params, and the optional attach happens by
    // hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_entidade_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEntidadeSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_cancelar;
      // Lookups start from the root's children, not the root, so the LinearLayout's own id never
      // satisfies any of these checks.
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      // If limpar_itens_selecionados is absent, the six checks before it have passed and id holds
      // its value at the break. The three views after it are not searched, and the exception names
      // limpar_itens_selecionados.
      id = R.id.limpar_itens_selecionados;
      ImageButton limparItensSelecionados = ViewBindings.findChildViewById(rootView, id);
      if (limparItensSelecionados == null) {
        break missingId;
      }

      id = R.id.quantidade_itens_selecionados;
      TextView quantidadeItensSelecionados = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeItensSelecionados == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, so a view whose root is another type throws
      // ClassCastException even after all nine lookups succeeded.
      return new DialogEntidadeSelectorBinding((LinearLayout) rootView, buttonCancelar, buttonOk,
          content, dialogTitle, emptyContent, limparItensSelecionados,
          quantidadeItensSelecionados, recyclerView, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers wrapping bind or inflate must catch
    // that type to handle a layout lacking one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
