/*
 * Keeps typed references to the delete button and the five text views of one card layout, so a
 * list adapter can fill them without searching the tree again. Both inflate overloads inflate
 * R.layout.item_new_morte_recycler_view and hand the root to bind. bind finds each child by id in
 * a fixed order and only then calls the private constructor. A holder is created only when all six
 * children exist and the root is a CardView; otherwise bind throws and nothing is built. The
 * fields are final, so a holder stays tied to the one view tree it was bound to.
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

public final class ItemNewMorteRecyclerViewBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. bind casts whatever root it receives to
   * CardView, so a layout rooted in any other view type fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button excluir;

  @NonNull
  public final TextView numero;

  @NonNull
  public final TextView raca;

  @NonNull
  public final TextView sexo;

  @NonNull
  public final TextView txtCausaMorte;

  @NonNull
  public final TextView txtDataMorte;

  private ItemNewMorteRecyclerViewBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView numero, @NonNull TextView raca, @NonNull TextView sexo,
      @NonNull TextView txtCausaMorte, @NonNull TextView txtDataMorte) {
    this.rootView = rootView;
    this.excluir = excluir;
    this.numero = numero;
    this.raca = raca;
    this.sexo = sexo;
    this.txtCausaMorte = txtCausaMorte;
    this.txtDataMorte = txtDataMorte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewMorteRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach flag, so the root gets no layout params from a container and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewMorteRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root itself rather than the
    // parent, which is the view bind needs; the parent, when given, still supplies layout params.
    // A true attachToParent therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_new_morte_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewMorteRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.excluir;
      // The first lookup that returns null ends the search, so the ids after it are not checked
      // and only one missing view is ever reported.
      Button excluir = ViewBindings.findChildViewById(rootView, id);
      if (excluir == null) {
        break missingId;
      }

      id = R.id.numero;
      TextView numero = ViewBindings.findChildViewById(rootView, id);
      if (numero == null) {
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

      id = R.id.txt_causa_morte;
      TextView txtCausaMorte = ViewBindings.findChildViewById(rootView, id);
      if (txtCausaMorte == null) {
        break missingId;
      }

      id = R.id.txt_data_morte;
      TextView txtDataMorte = ViewBindings.findChildViewById(rootView, id);
      if (txtDataMorte == null) {
        break missingId;
      }

      return new ItemNewMorteRecyclerViewBinding((CardView) rootView, excluir, numero, raca, sexo,
          txtCausaMorte, txtDataMorte);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so a missing
    // numero view is reported by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
