/*
 * Gives typed access to the inseminacao box layout: a constraint layout, a list, a title text and
 * an empty-case text. Either inflate overload creates the tree from
 * R.layout.fragment_consulta_animal_box_inseminacao and hands its root to bind. bind resolves the
 * four children by id and constructs the binding only when all were found, throwing with the first
 * missing id otherwise. The root must be a FrameLayout and is held both as rootView and as
 * grupoDadosInseminacoes.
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

public final class FragmentConsultaAnimalBoxInseminacaoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalInseminacao;

  /**
   * Same object as the root view, assigned in bind by casting rather than by searching for an id.
   */
  @NonNull
  public final FrameLayout grupoDadosInseminacoes;

  @NonNull
  public final RecyclerView recyclerviewInseminacoes;

  @NonNull
  public final TextView txtConsultaAnimalInseminacao;

  @NonNull
  public final TextView txtInseminacoesEmptyContent;

  private FragmentConsultaAnimalBoxInseminacaoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintConsultaAnimalInseminacao,
      @NonNull FrameLayout grupoDadosInseminacoes,
      @NonNull RecyclerView recyclerviewInseminacoes,
      @NonNull TextView txtConsultaAnimalInseminacao,
      @NonNull TextView txtInseminacoesEmptyContent) {
    this.rootView = rootView;
    this.constraintConsultaAnimalInseminacao = constraintConsultaAnimalInseminacao;
    this.grupoDadosInseminacoes = grupoDadosInseminacoes;
    this.recyclerviewInseminacoes = recyclerviewInseminacoes;
    this.txtConsultaAnimalInseminacao = txtConsultaAnimalInseminacao;
    this.txtInseminacoesEmptyContent = txtInseminacoesEmptyContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params apply and the root is not attached.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxInseminacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxInseminacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params, while the
    // returned view stays the inflated root that bind must get.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_inseminacao, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxInseminacaoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    // The lookups run in the order below. With recyclerview_inseminacoes and
    // txt_inseminacoes_empty_content both absent, the block exits at recyclerview_inseminacoes and
    // only that id is reported.
    missingId: {
      id = R.id.constraintConsultaAnimalInseminacao;
      ConstraintLayout constraintConsultaAnimalInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalInseminacao == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, and it is reached only after
      // constraintConsultaAnimalInseminacao was found.
      FrameLayout grupoDadosInseminacoes = (FrameLayout) rootView;

      id = R.id.recyclerview_inseminacoes;
      RecyclerView recyclerviewInseminacoes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewInseminacoes == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalInseminacao;
      TextView txtConsultaAnimalInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalInseminacao == null) {
        break missingId;
      }

      id = R.id.txt_inseminacoes_empty_content;
      TextView txtInseminacoesEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtInseminacoesEmptyContent == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxInseminacaoBinding((FrameLayout) rootView,
          constraintConsultaAnimalInseminacao, grupoDadosInseminacoes, recyclerviewInseminacoes,
          txtConsultaAnimalInseminacao, txtInseminacoesEmptyContent);
    }
    // id still holds the failed lookup, so the message names that view as a package:type/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
