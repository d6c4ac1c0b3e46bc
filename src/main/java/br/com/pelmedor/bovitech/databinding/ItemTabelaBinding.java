/*
 * Binds a card with two buttons, editar and excluir, and a nome text view. inflate builds the tree
 * from item_tabela and then calls bind, which looks each child up by id, stops at the first absent
 * one with a NullPointerException naming it, and otherwise returns an instance holding all three.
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

public final class ItemTabelaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button editar;

  @NonNull
  public final Button excluir;

  @NonNull
  public final TextView nome;

  private ItemTabelaBinding(@NonNull CardView rootView, @NonNull Button editar,
      @NonNull Button excluir, @NonNull TextView nome) {
    this.rootView = rootView;
    this.editar = editar;
    this.excluir = excluir;
    this.nome = nome;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static ItemTabelaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tabela, parent, false);
    // Attaching happens here, after inflation, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabelaBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // Lookups run editar, excluir, nome; each assigns id first so the error after the block can
    // report whichever failed.
    missingId: {
      id = R.id.editar;
      Button editar = ViewBindings.findChildViewById(rootView, id);
      if (editar == null) {
        break missingId;
      }

      id = R.id.excluir;
      Button excluir = ViewBindings.findChildViewById(rootView, id);
      if (excluir == null) {
        break missingId;
      }

      id = R.id.nome;
      TextView nome = ViewBindings.findChildViewById(rootView, id);
      if (nome == null) {
        break missingId;
      }

      // Needs a CardView root; another root type makes this cast throw.
      return new ItemTabelaBinding((CardView) rootView, editar, excluir, nome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
