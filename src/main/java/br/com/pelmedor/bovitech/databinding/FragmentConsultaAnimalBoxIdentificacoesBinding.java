/*
 * Exposes the identificacoes box layout as typed fields: a constraint layout, a list and a title
 * text. The inflate overloads build the tree from
 * R.layout.fragment_consulta_animal_box_identificacoes and pass its root to bind. bind casts the
 * root, then finds the three children by id before constructing the binding.
 * cardIdentificacoesAnimal is the root object itself, so it equals getRoot.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaAnimalBoxIdentificacoesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root FrameLayout, set in bind by a cast instead of an id lookup.
   */
  @NonNull
  public final FrameLayout cardIdentificacoesAnimal;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalIdentificacao;

  @NonNull
  public final RecyclerView identificacoesRecyclerView;

  @NonNull
  public final TextView txtConsultaAnimalIdentificacao;

  private FragmentConsultaAnimalBoxIdentificacoesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardIdentificacoesAnimal,
      @NonNull ConstraintLayout constraintConsultaAnimalIdentificacao,
      @NonNull RecyclerView identificacoesRecyclerView,
      @NonNull TextView txtConsultaAnimalIdentificacao) {
    this.rootView = rootView;
    this.cardIdentificacoesAnimal = cardIdentificacoesAnimal;
    this.constraintConsultaAnimalIdentificacao = constraintConsultaAnimalIdentificacao;
    this.identificacoesRecyclerView = identificacoesRecyclerView;
    this.txtConsultaAnimalIdentificacao = txtConsultaAnimalIdentificacao;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxIdentificacoesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxIdentificacoesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent's layout params while returning the
    // inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_identificacoes, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxIdentificacoesBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout cardIdentificacoesAnimal = (FrameLayout) rootView;

      // Lookups stop at the first missing view. If identificacoes_recycler_view and
      // txtConsultaAnimalIdentificacao are both absent, only identificacoes_recycler_view is
      // reported.
      id = R.id.constraintConsultaAnimalIdentificacao;
      ConstraintLayout constraintConsultaAnimalIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalIdentificacao == null) {
        break missingId;
      }

      id = R.id.identificacoes_recycler_view;
      RecyclerView identificacoesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (identificacoesRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalIdentificacao;
      TextView txtConsultaAnimalIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalIdentificacao == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxIdentificacoesBinding((FrameLayout) rootView,
          cardIdentificacoesAnimal, constraintConsultaAnimalIdentificacao,
          identificacoesRecyclerView, txtConsultaAnimalIdentificacao);
    }
    // getResourceName converts the failed id into a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
