/*
 * Holds typed references to the views of the fragment_morte_aba_coleta layout, whose root is a
 * ScrollView. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up each required child id in a fixed order and hands all found views to the private constructor.
 * If any lookup fails, bind stops at that id and throws a NullPointerException naming it, so an
 * instance only exists with every field set. The fields are public and final, so callers read
 * views directly instead of searching the tree again.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovSaidaAutoCompleteView;

/**
 * Implements ViewBinding so code working with any binding can reach the root through getRoot, and
 * nothing here changes after bind returns.
 */
public final class FragmentMorteAbaColetaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its ScrollView type comes from the cast in bind,
   * which throws ClassCastException if the layout's root is another type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout helper that positions other views from their edges and draws nothing, yet
   * it is still a required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as ImageButton here, and the assignment in bind casts the found view, so this layout's
   * btn_limpar_search must be an ImageButton, unlike the Button with the same id in
   * FragmentNewMorteAbaColetaBinding.
   */
  @NonNull
  public final ImageButton btnLimparSearch;

  @NonNull
  public final Button buttonColetar;

  @NonNull
  public final TextView caracteristicasAnimalLabel;

  @NonNull
  public final TextView caracteristicasCategoriaContent;

  @NonNull
  public final TextView caracteristicasIdadeContent;

  @NonNull
  public final TextView caracteristicasIdadeLabel;

  @NonNull
  public final TextView caracteristicasRacaContent;

  @NonNull
  public final TextView caracteristicasSexoContent;

  @NonNull
  public final TextView caracteristicasSexoLabel;

  @NonNull
  public final CardView cardCaracteristicasAnimal;

  @NonNull
  public final CardView cardColeta;

  @NonNull
  public final CardView cardColetaDadosMorte;

  @NonNull
  public final CardView cardIdentificacaoAnimal;

  @NonNull
  public final TextView categoriaLabel;

  /**
   * Like barrier, a layout helper with no visible content that must still exist for bind to
   * succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView racaLabel;

  /**
   * A project view class; a view of another type under search_numeracao_sisbov fails bind with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov;

  @NonNull
  public final Spinner spinnerCausaMorte;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView txtDataMorte;

  @NonNull
  public final TextView txtDigitoVerificador;

  @NonNull
  public final TextView txtLabelPeso;

  /**
   * Private, so within this class only bind creates instances, after it has checked every argument
   * against null; the constructor itself only stores references.
   */
  private FragmentMorteAbaColetaBinding(@NonNull ScrollView rootView, @NonNull Barrier barrier,
      @NonNull ImageButton btnLimparSearch, @NonNull Button buttonColetar,
      @NonNull TextView caracteristicasAnimalLabel, @NonNull TextView caracteristicasCategoriaContent,
      @NonNull TextView caracteristicasIdadeContent, @NonNull TextView caracteristicasIdadeLabel,
      @NonNull TextView caracteristicasRacaContent, @NonNull TextView caracteristicasSexoContent,
      @NonNull TextView caracteristicasSexoLabel, @NonNull CardView cardCaracteristicasAnimal,
      @NonNull CardView cardColeta, @NonNull CardView cardColetaDadosMorte,
      @NonNull CardView cardIdentificacaoAnimal, @NonNull TextView categoriaLabel,
      @NonNull Guideline guideline, @NonNull TextView racaLabel,
      @NonNull NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov,
      @NonNull Spinner spinnerCausaMorte, @NonNull TextView textView46,
      @NonNull TextView txtDataMorte, @NonNull TextView txtDigitoVerificador,
      @NonNull TextView txtLabelPeso) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnLimparSearch = btnLimparSearch;
    this.buttonColetar = buttonColetar;
    this.caracteristicasAnimalLabel = caracteristicasAnimalLabel;
    this.caracteristicasCategoriaContent = caracteristicasCategoriaContent;
    this.caracteristicasIdadeContent = caracteristicasIdadeContent;
    this.caracteristicasIdadeLabel = caracteristicasIdadeLabel;
    this.caracteristicasRacaContent = caracteristicasRacaContent;
    this.caracteristicasSexoContent = caracteristicasSexoContent;
    this.caracteristicasSexoLabel = caracteristicasSexoLabel;
    this.cardCaracteristicasAnimal = cardCaracteristicasAnimal;
    this.cardColeta = cardColeta;
    this.cardColetaDadosMorte = cardColetaDadosMorte;
    this.cardIdentificacaoAnimal = cardIdentificacaoAnimal;
    this.categoriaLabel = categoriaLabel;
    this.guideline = guideline;
    this.racaLabel = racaLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.spinnerCausaMorte = spinnerCausaMorte;
    this.textView46 = textView46;
    this.txtDataMorte = txtDataMorte;
    this.txtDigitoVerificador = txtDigitoVerificador;
    this.txtLabelPeso = txtLabelPeso;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the view that was passed to bind, typed as ScrollView; with the single-argument
    // inflate it has no parent yet.
    return rootView;
  }

  @NonNull
  public static FragmentMorteAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout parameters from XML are not applied,
    // and the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMorteAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the inflated root, not parent, comes back for bind;
    // when given, parent only supplies layout params for the root, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_morte_aba_coleta, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the child is added before bind runs, so a failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree and searches rootView's descendants for each id; the order
   * of the checks below decides which id the exception names when several are missing. For
   * example, with both txt_data_morte and txt_label_peso absent, only txt_data_morte is reported.
   */
  @NonNull
  public static FragmentMorteAbaColetaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so at any break the variable already holds the
    // failing id; the block ends in a return, so control reaches the throw only through a break.
    missingId: {
      id = R.id.barrier;
      // The generic lookup is cast to Barrier at this assignment, so a view of another type under
      // this id throws ClassCastException instead of breaking out.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      ImageButton btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.button_coletar;
      Button buttonColetar = ViewBindings.findChildViewById(rootView, id);
      if (buttonColetar == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_label;
      TextView caracteristicasAnimalLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_categoria_content;
      TextView caracteristicasCategoriaContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasCategoriaContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_content;
      TextView caracteristicasIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_label;
      TextView caracteristicasIdadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_raca_content;
      TextView caracteristicasRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasRacaContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_sexo_content;
      TextView caracteristicasSexoContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasSexoContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_sexo_label;
      TextView caracteristicasSexoLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasSexoLabel == null) {
        break missingId;
      }

      id = R.id.card_caracteristicas_animal;
      CardView cardCaracteristicasAnimal = ViewBindings.findChildViewById(rootView, id);
      if (cardCaracteristicasAnimal == null) {
        break missingId;
      }

      id = R.id.card_coleta;
      CardView cardColeta = ViewBindings.findChildViewById(rootView, id);
      if (cardColeta == null) {
        break missingId;
      }

      id = R.id.card_coleta_dados_morte;
      CardView cardColetaDadosMorte = ViewBindings.findChildViewById(rootView, id);
      if (cardColetaDadosMorte == null) {
        break missingId;
      }

      id = R.id.card_identificacao_animal;
      CardView cardIdentificacaoAnimal = ViewBindings.findChildViewById(rootView, id);
      if (cardIdentificacaoAnimal == null) {
        break missingId;
      }

      id = R.id.categoria_label;
      TextView categoriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriaLabel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.raca_label;
      TextView racaLabel = ViewBindings.findChildViewById(rootView, id);
      if (racaLabel == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      id = R.id.spinner_causa_morte;
      Spinner spinnerCausaMorte = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCausaMorte == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.txt_data_morte;
      TextView txtDataMorte = ViewBindings.findChildViewById(rootView, id);
      if (txtDataMorte == null) {
        break missingId;
      }

      id = R.id.txt_digito_verificador;
      TextView txtDigitoVerificador = ViewBindings.findChildViewById(rootView, id);
      if (txtDigitoVerificador == null) {
        break missingId;
      }

      id = R.id.txt_label_peso;
      TextView txtLabelPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPeso == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded; the cast ties this binding to layouts whose
      // root is a ScrollView.
      return new FragmentMorteAbaColetaBinding((ScrollView) rootView, barrier, btnLimparSearch,
          buttonColetar, caracteristicasAnimalLabel, caracteristicasCategoriaContent,
          caracteristicasIdadeContent, caracteristicasIdadeLabel, caracteristicasRacaContent,
          caracteristicasSexoContent, caracteristicasSexoLabel, cardCaracteristicasAnimal,
          cardColeta, cardColetaDadosMorte, cardIdentificacaoAnimal, categoriaLabel, guideline,
          racaLabel, searchNumeracaoSisbov, spinnerCausaMorte, textView46, txtDataMorte,
          txtDigitoVerificador, txtLabelPeso);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException even though nothing was dereferenced, so a layout that
    // omits any listed id fails at the first bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
