/*
 * Binds the entrada/nascimento box layout to typed fields: a barrier, a constraint layout, a title
 * text and three label and content text pairs. The inflate overloads build the tree from
 * R.layout.fragment_consulta_animal_box_entrada_nascimento and give its root to bind. bind looks
 * up nine children by id in a fixed order and constructs the binding only when all nine exist.
 * Otherwise it throws NullPointerException naming the first one missing. The root must be a
 * FrameLayout, and grupoDadosEntradaNascimento is that same root object.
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

public final class FragmentConsultaAnimalBoxEntradaNascimentoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout helper that bind requires like any other child, so a layout without it
   * fails to bind.
   */
  @NonNull
  public final Barrier barrierEntradaNascimento;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalEntradaNascimento;

  /**
   * The root view itself, set in bind by casting rootView, so it and getRoot always return the
   * same object.
   */
  @NonNull
  public final FrameLayout grupoDadosEntradaNascimento;

  @NonNull
  public final TextView txtConsultaAnimalEntradaNascimento;

  /**
   * Each Content field pairs with the Label field of the same prefix. Both halves are looked up
   * separately, so either one missing makes bind throw.
   */
  @NonNull
  public final TextView txtDataEntradaContent;

  @NonNull
  public final TextView txtDataEntradaLabel;

  @NonNull
  public final TextView txtFornecedorContent;

  @NonNull
  public final TextView txtFornecedorLabel;

  @NonNull
  public final TextView txtPropriedadeContent;

  @NonNull
  public final TextView txtPropriedadeLabel;

  private FragmentConsultaAnimalBoxEntradaNascimentoBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierEntradaNascimento,
      @NonNull ConstraintLayout constraintConsultaAnimalEntradaNascimento,
      @NonNull FrameLayout grupoDadosEntradaNascimento,
      @NonNull TextView txtConsultaAnimalEntradaNascimento,
      @NonNull TextView txtDataEntradaContent, @NonNull TextView txtDataEntradaLabel,
      @NonNull TextView txtFornecedorContent, @NonNull TextView txtFornecedorLabel,
      @NonNull TextView txtPropriedadeContent, @NonNull TextView txtPropriedadeLabel) {
    this.rootView = rootView;
    this.barrierEntradaNascimento = barrierEntradaNascimento;
    this.constraintConsultaAnimalEntradaNascimento = constraintConsultaAnimalEntradaNascimento;
    this.grupoDadosEntradaNascimento = grupoDadosEntradaNascimento;
    this.txtConsultaAnimalEntradaNascimento = txtConsultaAnimalEntradaNascimento;
    this.txtDataEntradaContent = txtDataEntradaContent;
    this.txtDataEntradaLabel = txtDataEntradaLabel;
    this.txtFornecedorContent = txtFornecedorContent;
    this.txtFornecedorLabel = txtFornecedorLabel;
    this.txtPropriedadeContent = txtPropriedadeContent;
    this.txtPropriedadeLabel = txtPropriedadeLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no parent layout params and is not attached.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxEntradaNascimentoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxEntradaNascimentoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent shape the layout params but
    // still returns the inflated root. That root is what bind must receive, not the parent.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_entrada_nascimento, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxEntradaNascimentoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    // The nine lookups below run in the listed order. If txt_fornecedor_label and
    // txt_propriedade_content are both absent, the block exits at txt_fornecedor_label and
    // txt_propriedade_content is never searched for. Reordering these steps changes which id a
    // failure reports.
    missingId: {
      id = R.id.barrier_entrada_nascimento;
      Barrier barrierEntradaNascimento = ViewBindings.findChildViewById(rootView, id);
      if (barrierEntradaNascimento == null) {
        break missingId;
      }

      id = R.id.constraintConsultaAnimalEntradaNascimento;
      ConstraintLayout constraintConsultaAnimalEntradaNascimento = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalEntradaNascimento == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout, and it runs only
      // after the barrier and constraint layout were both found.
      FrameLayout grupoDadosEntradaNascimento = (FrameLayout) rootView;

      id = R.id.txtConsultaAnimalEntradaNascimento;
      TextView txtConsultaAnimalEntradaNascimento = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalEntradaNascimento == null) {
        break missingId;
      }

      id = R.id.txt_data_entrada_content;
      TextView txtDataEntradaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtDataEntradaContent == null) {
        break missingId;
      }

      id = R.id.txt_data_entrada_label;
      TextView txtDataEntradaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDataEntradaLabel == null) {
        break missingId;
      }

      id = R.id.txt_fornecedor_content;
      TextView txtFornecedorContent = ViewBindings.findChildViewById(rootView, id);
      if (txtFornecedorContent == null) {
        break missingId;
      }

      id = R.id.txt_fornecedor_label;
      TextView txtFornecedorLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFornecedorLabel == null) {
        break missingId;
      }

      id = R.id.txt_propriedade_content;
      TextView txtPropriedadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtPropriedadeContent == null) {
        break missingId;
      }

      id = R.id.txt_propriedade_label;
      TextView txtPropriedadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPropriedadeLabel == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxEntradaNascimentoBinding((FrameLayout) rootView,
          barrierEntradaNascimento, constraintConsultaAnimalEntradaNascimento,
          grupoDadosEntradaNascimento, txtConsultaAnimalEntradaNascimento, txtDataEntradaContent,
          txtDataEntradaLabel, txtFornecedorContent, txtFornecedorLabel, txtPropriedadeContent,
          txtPropriedadeLabel);
    }
    // id holds the id of the lookup that broke out, and getResourceName turns it into a readable
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
