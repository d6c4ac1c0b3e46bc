/*
 * Holds typed references into one list-item card whose root is a CardView, with a delete button
 * and eight text views. The two inflate methods build the view tree from the
 * item_entrada_recycler_view layout and pass it to bind. bind looks up each required child by id
 * and builds the holder only after all nine are found. Callers fill the text views and wire the
 * button through the public fields, and get the card itself from getRoot.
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

public final class ItemEntradaRecyclerViewBinding implements ViewBinding {
  /**
   * Same object bind received as its argument, kept private so that only getRoot hands it out.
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

  private ItemEntradaRecyclerViewBinding(@NonNull CardView rootView, @NonNull Button excluir,
      @NonNull TextView numero, @NonNull TextView raca, @NonNull TextView sexo,
      @NonNull TextView tvIdentificacaoEletronica, @NonNull TextView tvIdentificacaoFazenda,
      @NonNull TextView txtIdade, @NonNull TextView txtLocalidade, @NonNull TextView txtPeso) {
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
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEntradaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to build layout params
    // against, so the view carries no params until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntradaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the explicit addView below, so the tree is never added twice.
    View root = inflater.inflate(R.layout.item_entrada_recycler_view, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntradaRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so when a break leaves this block, id
    // names the first view that was absent. Lookups run in this fixed order: if both raca and
    // txt_peso were missing, only raca would be reported.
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

      // The cast to CardView runs only after every child is found. A root of any other type fails
      // here with a ClassCastException instead of the missing-view message.
      return new ItemEntradaRecyclerViewBinding((CardView) rootView, excluir, numero, raca, sexo,
          tvIdentificacaoEletronica, tvIdentificacaoFazenda, txtIdade, txtLocalidade, txtPeso);
    }
    // Resolves the id to a name like "br.com.pelmedor.bovitech:id/excluir" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. It either returns a holder with all nine fields set or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
