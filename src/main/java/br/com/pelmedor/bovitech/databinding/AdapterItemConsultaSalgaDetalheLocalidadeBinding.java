/*
 * Binds a detail row layout whose root is a ConstraintLayout holding ten TextViews. The two
 * inflate methods build the view tree and hand it to bind, which finds each TextView by id and
 * passes them all to the private constructor at once. Because construction happens only after
 * every lookup succeeds, each public field is non-null for the life of the instance. A layout
 * lacking one of the ids makes bind throw with that id's resource name instead of returning.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * All fields are final and set once in the constructor, so a binding instance never points at a
 * different view tree.
 */
@SuppressWarnings("all")
public final class AdapterItemConsultaSalgaDetalheLocalidadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aplicacao;

  @NonNull
  public final TextView consumoContent;

  @NonNull
  public final TextView consumoLabel;

  @NonNull
  public final TextView fechamentoContent;

  @NonNull
  public final TextView fechamentoLabel;

  @NonNull
  public final TextView pesoMedio;

  @NonNull
  public final TextView produto;

  @NonNull
  public final TextView quantidadeAnimais;

  @NonNull
  public final TextView quantidadeProduto;

  @NonNull
  public final TextView usuario;

  private AdapterItemConsultaSalgaDetalheLocalidadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aplicacao, @NonNull TextView consumoContent, @NonNull TextView consumoLabel,
      @NonNull TextView fechamentoContent, @NonNull TextView fechamentoLabel,
      @NonNull TextView pesoMedio, @NonNull TextView produto, @NonNull TextView quantidadeAnimais,
      @NonNull TextView quantidadeProduto, @NonNull TextView usuario) {
    this.rootView = rootView;
    this.aplicacao = aplicacao;
    this.consumoContent = consumoContent;
    this.consumoLabel = consumoLabel;
    this.fechamentoContent = fechamentoContent;
    this.fechamentoLabel = fechamentoLabel;
    this.pesoMedio = pesoMedio;
    this.produto = produto;
    this.quantidadeAnimais = quantidadeAnimais;
    this.quantidadeProduto = quantidadeProduto;
    this.usuario = usuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the root's layout_ attributes unapplied
   * because there is no parent to generate layout params.
   */
  @NonNull
  public static AdapterItemConsultaSalgaDetalheLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is told not to attach so it returns the inflated row instead of the parent;
   * attaching then happens through addView only when attachToParent is true, and that path needs
   * parent to be non-null.
   */
  @NonNull
  public static AdapterItemConsultaSalgaDetalheLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_consulta_salga_detalhe_localidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and id is updated before each one, so the
   * first absent child stops the search. With aplicacao, consumo_content and consumo_label present
   * but fechamento_content missing, the block breaks with id set to R.id.fechamento_content and
   * the remaining six ids are never checked.
   */
  @NonNull
  public static AdapterItemConsultaSalgaDetalheLocalidadeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.aplicacao;
      TextView aplicacao = ViewBindings.findChildViewById(rootView, id);
      if (aplicacao == null) {
        break missingId;
      }

      id = R.id.consumo_content;
      TextView consumoContent = ViewBindings.findChildViewById(rootView, id);
      if (consumoContent == null) {
        break missingId;
      }

      id = R.id.consumo_label;
      TextView consumoLabel = ViewBindings.findChildViewById(rootView, id);
      if (consumoLabel == null) {
        break missingId;
      }

      id = R.id.fechamento_content;
      TextView fechamentoContent = ViewBindings.findChildViewById(rootView, id);
      if (fechamentoContent == null) {
        break missingId;
      }

      id = R.id.fechamento_label;
      TextView fechamentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (fechamentoLabel == null) {
        break missingId;
      }

      id = R.id.peso_medio;
      TextView pesoMedio = ViewBindings.findChildViewById(rootView, id);
      if (pesoMedio == null) {
        break missingId;
      }

      id = R.id.produto;
      TextView produto = ViewBindings.findChildViewById(rootView, id);
      if (produto == null) {
        break missingId;
      }

      id = R.id.quantidade_animais;
      TextView quantidadeAnimais = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeAnimais == null) {
        break missingId;
      }

      id = R.id.quantidade_produto;
      TextView quantidadeProduto = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeProduto == null) {
        break missingId;
      }

      id = R.id.usuario;
      TextView usuario = ViewBindings.findChildViewById(rootView, id);
      if (usuario == null) {
        break missingId;
      }

      // Runs only after all ten children resolve; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new AdapterItemConsultaSalgaDetalheLocalidadeBinding((ConstraintLayout) rootView,
          aplicacao, consumoContent, consumoLabel, fechamentoContent, fechamentoLabel, pesoMedio,
          produto, quantidadeAnimais, quantidadeProduto, usuario);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception text names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
