/*
 * Binds the localizacao box layout to typed fields: a barrier, a constraint layout, a title text
 * and two label and content text pairs. The inflate overloads build the tree from
 * R.layout.fragment_consulta_animal_box_localizacao and pass its root to bind. bind finds seven
 * children by id in a fixed order and constructs the binding only if every one exists. Otherwise
 * it throws NullPointerException naming the first one missing. The root must be a FrameLayout, and
 * cardCaracteristicasAnimalLocalizacao is that same root object.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaAnimalBoxLocalizacaoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout helper that bind treats as required, so its absence fails binding like a
   * missing text view.
   */
  @NonNull
  public final Barrier barrierCaracteristicasGeraisLocalizacao;

  /**
   * The root view itself, set by casting rootView in bind, so it and getRoot return one object.
   */
  @NonNull
  public final FrameLayout cardCaracteristicasAnimalLocalizacao;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalLocalizacao;

  @NonNull
  public final TextView txtConsultaAnimalLocalizacao;

  /**
   * Content and Label fields with the same prefix form pairs for localidade atual and setor atual.
   * Each half is looked up on its own and both are required.
   */
  @NonNull
  public final TextView txtLocalidadeAtualContent;

  @NonNull
  public final TextView txtLocalidadeAtualLabel;

  @NonNull
  public final TextView txtSetorAtualContent;

  @NonNull
  public final TextView txtSetorAtualLabel;

  private FragmentConsultaAnimalBoxLocalizacaoBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierCaracteristicasGeraisLocalizacao,
      @NonNull FrameLayout cardCaracteristicasAnimalLocalizacao,
      @NonNull ConstraintLayout constraintConsultaAnimalLocalizacao,
      @NonNull TextView txtConsultaAnimalLocalizacao,
      @NonNull TextView txtLocalidadeAtualContent, @NonNull TextView txtLocalidadeAtualLabel,
      @NonNull TextView txtSetorAtualContent, @NonNull TextView txtSetorAtualLabel) {
    this.rootView = rootView;
    this.barrierCaracteristicasGeraisLocalizacao = barrierCaracteristicasGeraisLocalizacao;
    this.cardCaracteristicasAnimalLocalizacao = cardCaracteristicasAnimalLocalizacao;
    this.constraintConsultaAnimalLocalizacao = constraintConsultaAnimalLocalizacao;
    this.txtConsultaAnimalLocalizacao = txtConsultaAnimalLocalizacao;
    this.txtLocalidadeAtualContent = txtLocalidadeAtualContent;
    this.txtLocalidadeAtualLabel = txtLocalidadeAtualLabel;
    this.txtSetorAtualContent = txtSetorAtualContent;
    this.txtSetorAtualLabel = txtSetorAtualLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and stays detached until the caller adds
   * it.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxLocalizacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxLocalizacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent shape the layout params but
    // still returns the inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_localizacao, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxLocalizacaoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    // The seven lookups below run in the listed order and stop at the first gap. If
    // txt_localidade_atual_label and txt_setor_atual_content are both absent, the exception names
    // txt_localidade_atual_label and txt_setor_atual_content is never searched for.
    missingId: {
      id = R.id.barrier_caracteristicas_gerais_localizacao;
      Barrier barrierCaracteristicasGeraisLocalizacao = ViewBindings.findChildViewById(rootView, id);
      if (barrierCaracteristicasGeraisLocalizacao == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout, and it runs only
      // after the barrier was found.
      FrameLayout cardCaracteristicasAnimalLocalizacao = (FrameLayout) rootView;

      id = R.id.constraintConsultaAnimalLocalizacao;
      ConstraintLayout constraintConsultaAnimalLocalizacao = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalLocalizacao == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalLocalizacao;
      TextView txtConsultaAnimalLocalizacao = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalLocalizacao == null) {
        break missingId;
      }

      id = R.id.txt_localidade_atual_content;
      TextView txtLocalidadeAtualContent = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidadeAtualContent == null) {
        break missingId;
      }

      id = R.id.txt_localidade_atual_label;
      TextView txtLocalidadeAtualLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidadeAtualLabel == null) {
        break missingId;
      }

      id = R.id.txt_setor_atual_content;
      TextView txtSetorAtualContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSetorAtualContent == null) {
        break missingId;
      }

      id = R.id.txt_setor_atual_label;
      TextView txtSetorAtualLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSetorAtualLabel == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxLocalizacaoBinding((FrameLayout) rootView,
          barrierCaracteristicasGeraisLocalizacao, cardCaracteristicasAnimalLocalizacao,
          constraintConsultaAnimalLocalizacao, txtConsultaAnimalLocalizacao,
          txtLocalidadeAtualContent, txtLocalidadeAtualLabel, txtSetorAtualContent,
          txtSetorAtualLabel);
    }
    // id holds the lookup that broke out, and getResourceName turns it into a readable
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
