/*
 * Binds the detalhe_animais_recycler_view layout, a CardView with six TextViews for idade, numero,
 * ocupacao, peso, raca and sexo. inflate builds the hierarchy and passes its root to bind, which
 * resolves each text view by id and stores them in public final fields so a caller can fill them
 * directly.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DetalheAnimaisRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvIdade;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvOcupacao;

  @NonNull
  public final TextView tvPeso;

  @NonNull
  public final TextView tvRaca;

  @NonNull
  public final TextView tvSexo;

  private DetalheAnimaisRecyclerViewBinding(@NonNull CardView rootView, @NonNull TextView tvIdade,
      @NonNull TextView tvNumero, @NonNull TextView tvOcupacao, @NonNull TextView tvPeso,
      @NonNull TextView tvRaca, @NonNull TextView tvSexo) {
    this.rootView = rootView;
    this.tvIdade = tvIdade;
    this.tvNumero = tvNumero;
    this.tvOcupacao = tvOcupacao;
    this.tvPeso = tvPeso;
    this.tvRaca = tvRaca;
    this.tvSexo = tvSexo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetalheAnimaisRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalheAnimaisRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detalhe_animais_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalheAnimaisRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor arguments and stop at the first null; later
    // ids are never checked, so if both tv_peso and tv_sexo are absent, only tv_peso is reported.
    missingId: {
      id = R.id.tv_idade;
      TextView tvIdade = ViewBindings.findChildViewById(rootView, id);
      if (tvIdade == null) {
        break missingId;
      }

      id = R.id.tv_numero;
      TextView tvNumero = ViewBindings.findChildViewById(rootView, id);
      if (tvNumero == null) {
        break missingId;
      }

      id = R.id.tv_ocupacao;
      TextView tvOcupacao = ViewBindings.findChildViewById(rootView, id);
      if (tvOcupacao == null) {
        break missingId;
      }

      id = R.id.tv_peso;
      TextView tvPeso = ViewBindings.findChildViewById(rootView, id);
      if (tvPeso == null) {
        break missingId;
      }

      id = R.id.tv_raca;
      TextView tvRaca = ViewBindings.findChildViewById(rootView, id);
      if (tvRaca == null) {
        break missingId;
      }

      id = R.id.tv_sexo;
      TextView tvSexo = ViewBindings.findChildViewById(rootView, id);
      if (tvSexo == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every field of the new binding is non-null.
      return new DetalheAnimaisRecyclerViewBinding((CardView) rootView, tvIdade, tvNumero,
          tvOcupacao, tvPeso, tvRaca, tvSexo);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
