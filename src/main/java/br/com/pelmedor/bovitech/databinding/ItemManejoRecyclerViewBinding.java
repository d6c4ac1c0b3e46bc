/*
 * Wraps the item_manejo_recycler_view layout, a CardView holding one Button and nine TextViews, in
 * one object with a public final field for each. inflate creates the layout and passes the root to
 * bind, which looks up all ten children by id in a fixed order. Only when every lookup succeeds
 * does bind call the private constructor. The first failure stops the search and raises a
 * NullPointerException naming that id, so fields are never null on a built instance.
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

public final class ItemManejoRecyclerViewBinding implements ViewBinding {
  /**
   * Private, so code outside the class reaches the root only through getRoot, typed as CardView.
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
  public final TextView tvIdentificacaoEletronica;

  @NonNull
  public final TextView tvIdentificacaoFazenda;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtZoosanitario;

  private ItemManejoRecyclerViewBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView numero, @NonNull TextView raca, @NonNull TextView sexo,
      @NonNull TextView tvIdentificacaoEletronica, @NonNull TextView tvIdentificacaoFazenda,
      @NonNull TextView txtIdade, @NonNull TextView txtLocalidade, @NonNull TextView txtPeso,
      @NonNull TextView txtZoosanitario) {
    this.rootView = rootView;
    this.excluir = excluir;
    this.numero = numero;
    this.raca = raca;
    this.sexo = sexo;
    this.tvIdentificacaoEletronica = tvIdentificacaoEletronica;
    this.tvIdentificacaoFazenda = tvIdentificacaoFazenda;
    this.txtIdade = txtIdade;
    this.txtLocalidade = txtLocalidade;
    this.txtPeso = txtPeso;
    this.txtZoosanitario = txtZoosanitario;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManejoRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManejoRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; addView below performs the attach, so the
    // root is bound after it is placed in parent, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_manejo_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManejoRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With ten sequential lookups, the reported id tells which one failed; for example, if
    // txt_peso is absent, the eight lookups before it succeed, id becomes R.id.txt_peso, the break
    // skips txt_zoosanitario and the return, and the message names txt_peso.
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

      id = R.id.tv_identificacao_eletronica;
      TextView tvIdentificacaoEletronica = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentificacaoEletronica == null) {
        break missingId;
      }

      id = R.id.tv_identificacao_fazenda;
      TextView tvIdentificacaoFazenda = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentificacaoFazenda == null) {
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

      id = R.id.txt_zoosanitario;
      TextView txtZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (txtZoosanitario == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order; the cast throws ClassCastException if the
      // root is not a CardView.
      return new ItemManejoRecyclerViewBinding((CardView) rootView, excluir, numero, raca, sexo,
          tvIdentificacaoEletronica, tvIdentificacaoFazenda, txtIdade, txtLocalidade, txtPeso,
          txtZoosanitario);
    }
    // getResourceName converts the int id to its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
