/*
 * Wraps an inflated nascimento row whose root is a CardView and exposes typed references to its
 * delete button, two ConstraintLayout groups and their TextViews. Callers either inflate the
 * layout through one of the inflate overloads, which both end in bind, or call bind directly on a
 * view that is already inflated. bind resolves each child id once, in a fixed order, and the
 * private constructor stores the results in final fields, so every field of a built binding points
 * at a view that was present in the hierarchy. A missing id stops binding with an exception
 * instead of leaving a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowControleReprodutivoNascimentoBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same object bind received, cast to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is filled by bind only after a non-null lookup, so callers can use them
   * without null checks; they stay tied to this one row and are never reassigned.
   */
  @NonNull
  public final Button btnExcluir;

  @NonNull
  public final ConstraintLayout contraintCria;

  @NonNull
  public final ConstraintLayout contraintMatriz;

  @NonNull
  public final TextView labelCria;

  @NonNull
  public final TextView labelMatriz;

  @NonNull
  public final TextView txtCriaIdadeContent;

  @NonNull
  public final TextView txtCriaNumeroContent;

  @NonNull
  public final TextView txtCriaPaiContent;

  @NonNull
  public final TextView txtCriaPesoContent;

  @NonNull
  public final TextView txtCriaRacaContent;

  @NonNull
  public final TextView txtCriaSexoContent;

  @NonNull
  public final TextView txtMatrizIdadeContent;

  @NonNull
  public final TextView txtMatrizNumeroContent;

  @NonNull
  public final TextView txtMatrizRacaContent;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private RowControleReprodutivoNascimentoBinding(@NonNull CardView rootView,
      @NonNull Button btnExcluir, @NonNull ConstraintLayout contraintCria,
      @NonNull ConstraintLayout contraintMatriz, @NonNull TextView labelCria,
      @NonNull TextView labelMatriz, @NonNull TextView txtCriaIdadeContent,
      @NonNull TextView txtCriaNumeroContent, @NonNull TextView txtCriaPaiContent,
      @NonNull TextView txtCriaPesoContent, @NonNull TextView txtCriaRacaContent,
      @NonNull TextView txtCriaSexoContent, @NonNull TextView txtMatrizIdadeContent,
      @NonNull TextView txtMatrizNumeroContent, @NonNull TextView txtMatrizRacaContent) {
    this.rootView = rootView;
    this.btnExcluir = btnExcluir;
    this.contraintCria = contraintCria;
    this.contraintMatriz = contraintMatriz;
    this.labelCria = labelCria;
    this.labelMatriz = labelMatriz;
    this.txtCriaIdadeContent = txtCriaIdadeContent;
    this.txtCriaNumeroContent = txtCriaNumeroContent;
    this.txtCriaPaiContent = txtCriaPaiContent;
    this.txtCriaPesoContent = txtCriaPesoContent;
    this.txtCriaRacaContent = txtCriaRacaContent;
    this.txtCriaSexoContent = txtCriaSexoContent;
    this.txtMatrizIdadeContent = txtMatrizIdadeContent;
    this.txtMatrizNumeroContent = txtMatrizNumeroContent;
    this.txtMatrizRacaContent = txtMatrizRacaContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the row is left detached for the caller to add.
   */
  @NonNull
  public static RowControleReprodutivoNascimentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowControleReprodutivoNascimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the row and bind would search the wrong view; the parent only shapes the layout params here.
    View root = inflater.inflate(R.layout.row_controle_reprodutivo_nascimento, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowControleReprodutivoNascimentoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for use in the message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if txt_cria_peso_content and
      // txt_matriz_raca_content are both absent, only txt_cria_peso_content is reported, because
      // the break happens before txt_matriz_raca_content is searched.
      id = R.id.btn_excluir;
      Button btnExcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluir == null) {
        break missingId;
      }

      id = R.id.contraint_cria;
      ConstraintLayout contraintCria = ViewBindings.findChildViewById(rootView, id);
      if (contraintCria == null) {
        break missingId;
      }

      id = R.id.contraint_matriz;
      ConstraintLayout contraintMatriz = ViewBindings.findChildViewById(rootView, id);
      if (contraintMatriz == null) {
        break missingId;
      }

      id = R.id.label_cria;
      TextView labelCria = ViewBindings.findChildViewById(rootView, id);
      if (labelCria == null) {
        break missingId;
      }

      id = R.id.label_matriz;
      TextView labelMatriz = ViewBindings.findChildViewById(rootView, id);
      if (labelMatriz == null) {
        break missingId;
      }

      id = R.id.txt_cria_idade_content;
      TextView txtCriaIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriaIdadeContent == null) {
        break missingId;
      }

      id = R.id.txt_cria_numero_content;
      TextView txtCriaNumeroContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriaNumeroContent == null) {
        break missingId;
      }

      id = R.id.txt_cria_pai_content;
      TextView txtCriaPaiContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriaPaiContent == null) {
        break missingId;
      }

      id = R.id.txt_cria_peso_content;
      TextView txtCriaPesoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriaPesoContent == null) {
        break missingId;
      }

      id = R.id.txt_cria_raca_content;
      TextView txtCriaRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriaRacaContent == null) {
        break missingId;
      }

      id = R.id.txt_cria_sexo_content;
      TextView txtCriaSexoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriaSexoContent == null) {
        break missingId;
      }

      id = R.id.txt_matriz_idade_content;
      TextView txtMatrizIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtMatrizIdadeContent == null) {
        break missingId;
      }

      id = R.id.txt_matriz_numero_content;
      TextView txtMatrizNumeroContent = ViewBindings.findChildViewById(rootView, id);
      if (txtMatrizNumeroContent == null) {
        break missingId;
      }

      id = R.id.txt_matriz_raca_content;
      TextView txtMatrizRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtMatrizRacaContent == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; any other root type that still contains every id
      // throws ClassCastException here.
      return new RowControleReprodutivoNascimentoBinding((CardView) rootView, btnExcluir,
          contraintCria, contraintMatriz, labelCria, labelMatriz, txtCriaIdadeContent,
          txtCriaNumeroContent, txtCriaPaiContent, txtCriaPesoContent, txtCriaRacaContent,
          txtCriaSexoContent, txtMatrizIdadeContent, txtMatrizNumeroContent, txtMatrizRacaContent);
    }
    // getResourceName returns the full package:type/entry name, so a miss on label_cria gives a
    // message ending in id/label_cria.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
