/*
 * Holds typed references to a card's delete button and eight text views so a list adapter can fill
 * each field directly. The inflate overloads inflate R.layout.item_saida_recycler_view and pass
 * the root to bind. bind resolves the nine child ids one after another, in the order they are
 * declared, and builds the holder through the private constructor only after all have been found.
 * The root must be a CardView, since bind casts it. All references are final and point into the
 * root they were bound with.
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

public final class ItemSaidaRecyclerViewBinding implements ViewBinding {
  /**
   * The card returned by getRoot; it is the very view bind was given, cast to CardView.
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
  public final TextView txtGpd;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtTipo;

  /**
   * Private, so bind is the only caller, and it passes ten references that are all non-null.
   */
  private ItemSaidaRecyclerViewBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView numero, @NonNull TextView raca, @NonNull TextView sexo,
      @NonNull TextView txtGpd, @NonNull TextView txtIdade, @NonNull TextView txtLocalidade,
      @NonNull TextView txtPeso, @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.excluir = excluir;
    this.numero = numero;
    this.raca = raca;
    this.sexo = sexo;
    this.txtGpd = txtGpd;
    this.txtIdade = txtIdade;
    this.txtLocalidade = txtLocalidade;
    this.txtPeso = txtPeso;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaidaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller positions the returned card itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaidaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the card, not the parent, which is the view bind
    // must receive; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_saida_recycler_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaidaRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.excluir;
      // The nine lookups run excluir, numero, raca, sexo, txt_gpd, txt_idade, txt_localidade,
      // txt_peso, txt_tipo. If txt_peso (eighth) and txt_tipo (ninth) are both absent, only
      // txt_peso is reported, because the block is left before the ninth lookup.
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

      id = R.id.txt_gpd;
      TextView txtGpd = ViewBindings.findChildViewById(rootView, id);
      if (txtGpd == null) {
        break missingId;
      }

      id = R.id.txt_idade;
      TextView txtIdade = ViewBindings.findChildViewById(rootView, id);
      if (txtIdade == null) {
        break missingId;
      }

      id = R.id.txt_localidade;
      TextView txtLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_peso;
      TextView txtPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtPeso == null) {
        break missingId;
      }

      id = R.id.txt_tipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      // The cast rejects a root that is not a CardView, and it runs only after all nine children
      // have been found.
      return new ItemSaidaRecyclerViewBinding((CardView) rootView, excluir, numero, raca, sexo,
          txtGpd, txtIdade, txtLocalidade, txtPeso, txtTipo);
    }
    // Converts the recorded id into its resource name, so the message names the exact view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
