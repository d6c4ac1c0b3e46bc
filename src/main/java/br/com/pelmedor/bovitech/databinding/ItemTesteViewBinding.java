/*
 * Binds a card laid out with an excluir button and seven text views for numero, raca, sexo, idade,
 * localidade, peso and reidentificacao padrao. Rows come from inflate, which builds the tree from
 * item_teste_view and passes it to bind, or from bind on an existing tree. bind fetches the eight
 * children in a fixed order and turns the first miss into a NullPointerException naming that
 * resource, so a returned instance holds a non-null reference in every field.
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

public final class ItemTesteViewBinding implements ViewBinding {
  /**
   * The card root, exposed only through getRoot.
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
  public final TextView txtIdade;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtReidentificacaoPadrao;

  /**
   * Private; bind is the sole caller and passes views it has already checked for null.
   */
  private ItemTesteViewBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView numero, @NonNull TextView raca, @NonNull TextView sexo,
      @NonNull TextView txtIdade, @NonNull TextView txtLocalidade, @NonNull TextView txtPeso,
      @NonNull TextView txtReidentificacaoPadrao) {
    this.rootView = rootView;
    this.excluir = excluir;
    this.numero = numero;
    this.raca = raca;
    this.sexo = sexo;
    this.txtIdade = txtIdade;
    this.txtLocalidade = txtLocalidade;
    this.txtPeso = txtPeso;
    this.txtReidentificacaoPadrao = txtReidentificacaoPadrao;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTesteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTesteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because the root is added to parent
    // explicitly just below.
    View root = inflater.inflate(R.layout.item_teste_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTesteViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // Eight lookups share this block; e.g. if excluir, numero and raca are found but sexo is not,
    // the fourth check breaks out with id set to R.id.sexo.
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

      id = R.id.txt_reidentificacao_padrao;
      TextView txtReidentificacaoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (txtReidentificacaoPadrao == null) {
        break missingId;
      }

      // Needs the root to be a CardView, otherwise the cast throws ClassCastException after all
      // lookups have passed.
      return new ItemTesteViewBinding((CardView) rootView, excluir, numero, raca, sexo, txtIdade,
          txtLocalidade, txtPeso, txtReidentificacaoPadrao);
    }
    // Builds the message from the resource name of the id stored last, then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
