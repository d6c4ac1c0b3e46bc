/*
 * Wraps one inflated card layout holding an excluir button and seven text views, giving typed
 * fields in place of repeated id lookups. A caller reaches it through inflate, which builds the
 * view tree from item_saida_recycler_view and then calls bind, or through bind directly on a tree
 * it already holds. bind finds each required child by id, stops at the first one missing and
 * throws, so a returned instance has every field set.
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

public final class ItemSaidaRecyclerViewCopyBinding implements ViewBinding {
  /**
   * The card at the top of the layout; getRoot returns it as the view a caller adds to a
   * container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button excluir;

  @NonNull
  public final TextView idade;

  @NonNull
  public final TextView localidadeRefugo;

  @NonNull
  public final TextView numero;

  @NonNull
  public final TextView peso;

  @NonNull
  public final TextView raca;

  @NonNull
  public final TextView sexo;

  @NonNull
  public final TextView txtTipo;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private ItemSaidaRecyclerViewCopyBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView idade, @NonNull TextView localidadeRefugo, @NonNull TextView numero,
      @NonNull TextView peso, @NonNull TextView raca, @NonNull TextView sexo,
      @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.excluir = excluir;
    this.idade = idade;
    this.localidadeRefugo = localidadeRefugo;
    this.numero = numero;
    this.peso = peso;
    this.raca = raca;
    this.sexo = sexo;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the root gets no layout params from
   * a container.
   */
  @NonNull
  public static ItemSaidaRecyclerViewCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaidaRecyclerViewCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can take layout params for the
    // root from it; attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.item_saida_recycler_view_copy, parent, false);
    // When attachToParent is true the root is added as the last child of parent, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaidaRecyclerViewCopyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // A labelled block lets every failed lookup jump straight to the shared error code below,
    // skipping the constructor call.
    missingId: {
      id = R.id.excluir;
      Button excluir = ViewBindings.findChildViewById(rootView, id);
      if (excluir == null) {
        break missingId;
      }

      id = R.id.idade;
      TextView idade = ViewBindings.findChildViewById(rootView, id);
      if (idade == null) {
        break missingId;
      }

      id = R.id.localidade_refugo;
      TextView localidadeRefugo = ViewBindings.findChildViewById(rootView, id);
      if (localidadeRefugo == null) {
        break missingId;
      }

      id = R.id.numero;
      TextView numero = ViewBindings.findChildViewById(rootView, id);
      if (numero == null) {
        break missingId;
      }

      id = R.id.peso;
      TextView peso = ViewBindings.findChildViewById(rootView, id);
      if (peso == null) {
        break missingId;
      }

      id = R.id.raca;
      TextView raca = ViewBindings.findChildViewById(rootView, id);
      if (raca == null) {
        break missingId;
      }

      id = R.id.sexo;
      TextView sexo = ViewBindings.findChildViewById(rootView, id);
      if (sexo == null) {
        break missingId;
      }

      id = R.id.txt_tipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      // The cast needs the root of the tree to be a CardView; any other root type makes this throw
      // ClassCastException.
      return new ItemSaidaRecyclerViewCopyBinding((CardView) rootView, excluir, idade,
          localidadeRefugo, numero, peso, raca, sexo, txtTipo);
    }
    // Reached only through a break; e.g. if the first four lookups succeed and peso is missing, id
    // still holds R.id.peso, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
