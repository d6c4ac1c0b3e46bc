/*
 * Gives typed access to a card with a delete button and two text views. Either inflate overload
 * inflates R.layout.item_produtor_fazendas and passes its root to bind. bind looks up excluir,
 * inscricao_estadual and nome in turn. It constructs the holder only when all three exist and the
 * root is a CardView, and otherwise throws before any instance is made.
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

public final class ItemProdutorFazendasBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button excluir;

  @NonNull
  public final TextView inscricaoEstadual;

  @NonNull
  public final TextView nome;

  /**
   * Only bind calls this, and only with references it has already checked against null.
   */
  private ItemProdutorFazendasBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView inscricaoEstadual, @NonNull TextView nome) {
    this.rootView = rootView;
    this.excluir = excluir;
    this.inscricaoEstadual = inscricaoEstadual;
    this.nome = nome;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProdutorFazendasBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProdutorFazendasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card and not the parent; a true attachToParent
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_produtor_fazendas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProdutorFazendasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.excluir;
      // The search stops at the first null, e.g. when inscricao_estadual is absent, nome is never
      // looked up.
      Button excluir = ViewBindings.findChildViewById(rootView, id);
      if (excluir == null) {
        break missingId;
      }

      id = R.id.inscricao_estadual;
      TextView inscricaoEstadual = ViewBindings.findChildViewById(rootView, id);
      if (inscricaoEstadual == null) {
        break missingId;
      }

      id = R.id.nome;
      TextView nome = ViewBindings.findChildViewById(rootView, id);
      if (nome == null) {
        break missingId;
      }

      // The CardView cast here is what rejects a layout whose root has another type.
      return new ItemProdutorFazendasBinding((CardView) rootView, excluir, inscricaoEstadual, nome);
    }
    // Names the missing view in the exception by its resource name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
