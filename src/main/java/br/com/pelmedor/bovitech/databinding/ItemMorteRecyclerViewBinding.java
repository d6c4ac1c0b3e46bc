/*
 * Wraps the item_morte_recycler_view layout, a CardView with one Button and five TextViews, in one
 * object with a public final field per child. inflate produces the root and hands it to bind. bind
 * looks up the six children in a fixed order and calls the private constructor once all are found.
 * The first absent child ends binding with a NullPointerException naming its id.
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

public final class ItemMorteRecyclerViewBinding implements ViewBinding {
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

  private ItemMorteRecyclerViewBinding(@NonNull CardView rootView, @NonNull Button excluir,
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
  public static ItemMorteRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorteRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the same bind step runs either way; a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_morte_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorteRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out with id still naming that view; if numero and raca
    // both exist but sexo does not, the message reports sexo, and txt_causa_morte and
    // txt_data_morte are not searched.
    missingId: {
      id = R.id.excluir;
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

      // The cast assumes the root is a CardView; another root type throws ClassCastException.
      return new ItemMorteRecyclerViewBinding((CardView) rootView, excluir, numero, raca, sexo,
          txtCausaMorte, txtDataMorte);
    }
    // getResourceName produces the package:type/entry name for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
