/*
 * Binds a detail row layout with a ConstraintLayout root and eleven TextViews. The inflate methods
 * create the view tree and pass it to bind. bind locates each TextView by id, in field order, and
 * only then calls the private constructor. So a returned instance has every field non-null, while
 * a layout without one of the ids leads bind to throw, naming that id. Callers read and write the
 * views directly through the public final fields.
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
 * Created only through bind; each field is assigned once and never changes afterwards.
 */
@SuppressWarnings("all")
public final class AdapterItemConsultaSalgaDetalheProdutoBinding implements ViewBinding {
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
  public final TextView localidade;

  @NonNull
  public final TextView pesoMedio;

  @NonNull
  public final TextView quantidadeAnimais;

  @NonNull
  public final TextView quantidadeProduto;

  @NonNull
  public final TextView setor;

  @NonNull
  public final TextView usuario;

  private AdapterItemConsultaSalgaDetalheProdutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aplicacao, @NonNull TextView consumoContent, @NonNull TextView consumoLabel,
      @NonNull TextView fechamentoContent, @NonNull TextView fechamentoLabel,
      @NonNull TextView localidade, @NonNull TextView pesoMedio,
      @NonNull TextView quantidadeAnimais, @NonNull TextView quantidadeProduto,
      @NonNull TextView setor, @NonNull TextView usuario) {
    this.rootView = rootView;
    this.aplicacao = aplicacao;
    this.consumoContent = consumoContent;
    this.consumoLabel = consumoLabel;
    this.fechamentoContent = fechamentoContent;
    this.fechamentoLabel = fechamentoLabel;
    this.localidade = localidade;
    this.pesoMedio = pesoMedio;
    this.quantidadeAnimais = quantidadeAnimais;
    this.quantidadeProduto = quantidadeProduto;
    this.setor = setor;
    this.usuario = usuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row's root layout_ attributes cannot be turned into layout
   * params at this point and only take effect relative to a later container.
   */
  @NonNull
  public static AdapterItemConsultaSalgaDetalheProdutoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Asks LayoutInflater not to attach so the result is the row rather than parent, then calls
   * addView itself when attachToParent is true. That branch requires a non-null parent.
   */
  @NonNull
  public static AdapterItemConsultaSalgaDetalheProdutoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_consulta_salga_detalhe_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Writing id before each lookup means a break carries out exactly the id that failed. For
   * instance, if the first five children resolve but localidade is absent, the block exits with id
   * equal to R.id.localidade, the lookups for peso_medio through usuario are skipped, and the
   * exception names localidade only.
   */
  @NonNull
  public static AdapterItemConsultaSalgaDetalheProdutoBinding bind(@NonNull View rootView) {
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

      id = R.id.localidade;
      TextView localidade = ViewBindings.findChildViewById(rootView, id);
      if (localidade == null) {
        break missingId;
      }

      id = R.id.peso_medio;
      TextView pesoMedio = ViewBindings.findChildViewById(rootView, id);
      if (pesoMedio == null) {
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

      id = R.id.setor;
      TextView setor = ViewBindings.findChildViewById(rootView, id);
      if (setor == null) {
        break missingId;
      }

      id = R.id.usuario;
      TextView usuario = ViewBindings.findChildViewById(rootView, id);
      if (usuario == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new AdapterItemConsultaSalgaDetalheProdutoBinding((ConstraintLayout) rootView,
          aplicacao, consumoContent, consumoLabel, fechamentoContent, fechamentoLabel, localidade,
          pesoMedio, quantidadeAnimais, quantidadeProduto, setor, usuario);
    }
    // The resource name comes back as package:type/entry, which makes the message identify the
    // missing view by name instead of by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
