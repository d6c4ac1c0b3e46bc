/*
 * Binds the fragment_consulta_animal_box_caracteristicas_animal layout: a FrameLayout card holding
 * a ConstraintLayout, a title TextView and six label/content TextView pairs (categoria, idade,
 * raca, sexo, sisbov antigo, situacao). inflate produces the root and hands it to bind. bind
 * treats the root itself as the card, then resolves fourteen descendants by id in a fixed order.
 * The resulting binding exposes every view as a non-null public final field, and the card field
 * and the root returned by getRoot are the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * A view binding class for the layout fragment_consulta_animal_box_caracteristicas_animal.xml.
 */
public final class FragmentConsultaAnimalBoxCaracteristicasAnimalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, since bind assigns the root to both; it is public,
   * while rootView is reached only through getRoot.
   */
  @NonNull
  public final FrameLayout cardCaracteristicasAnimalGeral;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalCaracteristicas;

  @NonNull
  public final TextView txtCategoriaContent;

  @NonNull
  public final TextView txtCategoriaLabel;

  @NonNull
  public final TextView txtConsultaAnimalCaracteristicas;

  @NonNull
  public final TextView txtIdadeContent;

  @NonNull
  public final TextView txtIdadeLabel;

  @NonNull
  public final TextView txtRacaContent;

  @NonNull
  public final TextView txtRacaLabel;

  @NonNull
  public final TextView txtSexoContent;

  @NonNull
  public final TextView txtSexoLabel;

  @NonNull
  public final TextView txtSisbovAntigoContent;

  @NonNull
  public final TextView txtSisbovAntigoLabel;

  @NonNull
  public final TextView txtSituacaoContent;

  @NonNull
  public final TextView txtSituacaoLabel;

  private FragmentConsultaAnimalBoxCaracteristicasAnimalBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout cardCaracteristicasAnimalGeral,
      @NonNull ConstraintLayout constraintConsultaAnimalCaracteristicas,
      @NonNull TextView txtCategoriaContent, @NonNull TextView txtCategoriaLabel,
      @NonNull TextView txtConsultaAnimalCaracteristicas,
      @NonNull TextView txtIdadeContent, @NonNull TextView txtIdadeLabel,
      @NonNull TextView txtRacaContent, @NonNull TextView txtRacaLabel,
      @NonNull TextView txtSexoContent, @NonNull TextView txtSexoLabel,
      @NonNull TextView txtSisbovAntigoContent, @NonNull TextView txtSisbovAntigoLabel,
      @NonNull TextView txtSituacaoContent, @NonNull TextView txtSituacaoLabel) {
    this.rootView = rootView;
    this.cardCaracteristicasAnimalGeral = cardCaracteristicasAnimalGeral;
    this.constraintConsultaAnimalCaracteristicas = constraintConsultaAnimalCaracteristicas;
    this.txtCategoriaContent = txtCategoriaContent;
    this.txtCategoriaLabel = txtCategoriaLabel;
    this.txtConsultaAnimalCaracteristicas = txtConsultaAnimalCaracteristicas;
    this.txtIdadeContent = txtIdadeContent;
    this.txtIdadeLabel = txtIdadeLabel;
    this.txtRacaContent = txtRacaContent;
    this.txtRacaLabel = txtRacaLabel;
    this.txtSexoContent = txtSexoContent;
    this.txtSexoLabel = txtSexoLabel;
    this.txtSisbovAntigoContent = txtSisbovAntigoContent;
    this.txtSisbovAntigoLabel = txtSisbovAntigoLabel;
    this.txtSituacaoContent = txtSituacaoContent;
    this.txtSituacaoLabel = txtSituacaoLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaAnimalBoxCaracteristicasAnimalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxCaracteristicasAnimalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is kept out of the inflater call. The root is added to parent below, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_caracteristicas_animal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxCaracteristicasAnimalBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it identifies the first of the fourteen ids,
    // in the order below, that was not found.
    int id;
    missingId: {
      // The root view itself is the card
      FrameLayout cardCaracteristicasAnimalGeral = (FrameLayout) rootView;

      // The card is not looked up by id. ViewBindings.findChildViewById searches only the root's
      // children and their descendants, so it would never match the root itself.
      id = R.id.constraintConsultaAnimalCaracteristicas;
      ConstraintLayout constraintConsultaAnimalCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalCaracteristicas == null) {
        break missingId;
      }

      id = R.id.txt_categoria_content;
      // The generic lookup infers TextView from the assignment, so an id that resolves to a view
      // of another class throws ClassCastException here rather than reaching the null check.
      TextView txtCategoriaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoriaContent == null) {
        break missingId;
      }

      id = R.id.txt_categoria_label;
      TextView txtCategoriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoriaLabel == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalCaracteristicas;
      TextView txtConsultaAnimalCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalCaracteristicas == null) {
        break missingId;
      }

      id = R.id.txt_idade_content;
      TextView txtIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeContent == null) {
        break missingId;
      }

      id = R.id.txt_idade_label;
      TextView txtIdadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeLabel == null) {
        break missingId;
      }

      id = R.id.txt_raca_content;
      TextView txtRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtRacaContent == null) {
        break missingId;
      }

      id = R.id.txt_raca_label;
      TextView txtRacaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRacaLabel == null) {
        break missingId;
      }

      id = R.id.txt_sexo_content;
      TextView txtSexoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSexoContent == null) {
        break missingId;
      }

      id = R.id.txt_sexo_label;
      TextView txtSexoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSexoLabel == null) {
        break missingId;
      }

      id = R.id.txt_sisbov_antigo_content;
      TextView txtSisbovAntigoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSisbovAntigoContent == null) {
        break missingId;
      }

      id = R.id.txt_sisbov_antigo_label;
      TextView txtSisbovAntigoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSisbovAntigoLabel == null) {
        break missingId;
      }

      id = R.id.txt_situacao_content;
      TextView txtSituacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoContent == null) {
        break missingId;
      }

      id = R.id.txt_situacao_label;
      TextView txtSituacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoLabel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for rootView, so rootView and
      // cardCaracteristicasAnimalGeral end up referring to one object.
      return new FragmentConsultaAnimalBoxCaracteristicasAnimalBinding((FrameLayout) rootView,
          cardCaracteristicasAnimalGeral, constraintConsultaAnimalCaracteristicas,
          txtCategoriaContent, txtCategoriaLabel, txtConsultaAnimalCaracteristicas,
          txtIdadeContent, txtIdadeLabel, txtRacaContent, txtRacaLabel, txtSexoContent,
          txtSexoLabel, txtSisbovAntigoContent, txtSisbovAntigoLabel, txtSituacaoContent,
          txtSituacaoLabel);
    }
    // Reached only through a break. getResourceName converts the failed id to its package:id/name
    // form for the message, e.g. a name ending in id/txt_sexo_label when every earlier view exists
    // but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning null, so a partly bound layout never
    // reaches callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
