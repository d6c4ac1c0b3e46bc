/*
 * Gives typed access to the views of the coleta layout. Each inflate overload inflates the layout
 * without attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up
 * every required child by id and passes them all to the private constructor. If any child is
 * absent, it throws instead of returning a partial object, so every public field of a returned
 * binding refers to a live view from that one inflated tree. The fields are final and never
 * reassigned, so each binding instance stays tied to the view tree it was built from.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

/**
 * The public fields are plain references into the inflated tree, so callers can read or change
 * those views directly without any further lookup.
 */
public final class FragmentControleReprodutivoNascimentoAbaColetaBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the passed root to that class. A layout whose root
   * element is a different class fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Barrier barrierMatriz;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final Button buttonColetar;

  @NonNull
  public final TextView caracteristicasCategoriaContentCria;

  @NonNull
  public final TextView caracteristicasCategoriaContentMatriz;

  @NonNull
  public final TextView caracteristicasIdadeContentCria;

  @NonNull
  public final TextView caracteristicasIdadeContentMatriz;

  @NonNull
  public final TextView caracteristicasIdadeLabelCria;

  @NonNull
  public final TextView caracteristicasIdadeLabelMatriz;

  @NonNull
  public final TextView caracteristicasLabelMatriz;

  @NonNull
  public final TextView caracteristicasNumeroContentCria;

  @NonNull
  public final TextView caracteristicasRacaContentCria;

  @NonNull
  public final TextView caracteristicasRacaContentMatriz;

  @NonNull
  public final TextView caracteristicasSexoContentCria;

  @NonNull
  public final TextView caracteristicasSexoLabelCria;

  @NonNull
  public final CardView cardCaracteristicasCria;

  @NonNull
  public final CardView cardCaracteristicasMatriz;

  @NonNull
  public final CardView cardColeta;

  @NonNull
  public final CardView cardIdentificacaoMatriz;

  @NonNull
  public final TextView categoriaLabelMatriz;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Setting
   * visibility here therefore shows or hides several views at once, not just one widget.
   */
  @NonNull
  public final Group groupPeso;

  @NonNull
  public final Guideline guidelineMatriz;

  @NonNull
  public final TextView paiCriaContent;

  @NonNull
  public final TextView paiCriaLabel;

  @NonNull
  public final TextView pesoContent;

  @NonNull
  public final TextView pesoLabel;

  @NonNull
  public final TextView racaLabelCria;

  @NonNull
  public final TextView racaLabelMatriz;

  /**
   * Declared with a project view class. The inflated view at this id must be that class or a
   * subclass, because the generic lookup result is cast when it is assigned in bind.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  /**
   * Private, so bind is the only way to create an instance. Every argument has already passed a
   * null check by the time it reaches here, which is what makes the NonNull field annotations
   * hold.
   */
  private FragmentControleReprodutivoNascimentoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrierMatriz, @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnFiltrar,
      @NonNull Button btnLimparSearch, @NonNull Button buttonColetar,
      @NonNull TextView caracteristicasCategoriaContentCria,
      @NonNull TextView caracteristicasCategoriaContentMatriz,
      @NonNull TextView caracteristicasIdadeContentCria,
      @NonNull TextView caracteristicasIdadeContentMatriz,
      @NonNull TextView caracteristicasIdadeLabelCria,
      @NonNull TextView caracteristicasIdadeLabelMatriz,
      @NonNull TextView caracteristicasLabelMatriz, @NonNull TextView caracteristicasNumeroContentCria,
      @NonNull TextView caracteristicasRacaContentCria,
      @NonNull TextView caracteristicasRacaContentMatriz,
      @NonNull TextView caracteristicasSexoContentCria, @NonNull TextView caracteristicasSexoLabelCria,
      @NonNull CardView cardCaracteristicasCria, @NonNull CardView cardCaracteristicasMatriz,
      @NonNull CardView cardColeta, @NonNull CardView cardIdentificacaoMatriz,
      @NonNull TextView categoriaLabelMatriz, @NonNull Group groupPeso,
      @NonNull Guideline guidelineMatriz, @NonNull TextView paiCriaContent,
      @NonNull TextView paiCriaLabel, @NonNull TextView pesoContent, @NonNull TextView pesoLabel,
      @NonNull TextView racaLabelCria, @NonNull TextView racaLabelMatriz,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov) {
    // The references are stored as they are, so the binding and the view hierarchy share the same
    // view objects.
    this.rootView = rootView;
    this.barrierMatriz = barrierMatriz;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.buttonColetar = buttonColetar;
    this.caracteristicasCategoriaContentCria = caracteristicasCategoriaContentCria;
    this.caracteristicasCategoriaContentMatriz = caracteristicasCategoriaContentMatriz;
    this.caracteristicasIdadeContentCria = caracteristicasIdadeContentCria;
    this.caracteristicasIdadeContentMatriz = caracteristicasIdadeContentMatriz;
    this.caracteristicasIdadeLabelCria = caracteristicasIdadeLabelCria;
    this.caracteristicasIdadeLabelMatriz = caracteristicasIdadeLabelMatriz;
    this.caracteristicasLabelMatriz = caracteristicasLabelMatriz;
    this.caracteristicasNumeroContentCria = caracteristicasNumeroContentCria;
    this.caracteristicasRacaContentCria = caracteristicasRacaContentCria;
    this.caracteristicasRacaContentMatriz = caracteristicasRacaContentMatriz;
    this.caracteristicasSexoContentCria = caracteristicasSexoContentCria;
    this.caracteristicasSexoLabelCria = caracteristicasSexoLabelCria;
    this.cardCaracteristicasCria = cardCaracteristicasCria;
    this.cardCaracteristicasMatriz = cardCaracteristicasMatriz;
    this.cardColeta = cardColeta;
    this.cardIdentificacaoMatriz = cardIdentificacaoMatriz;
    this.categoriaLabelMatriz = categoriaLabelMatriz;
    this.groupPeso = groupPeso;
    this.guidelineMatriz = guidelineMatriz;
    this.paiCriaContent = paiCriaContent;
    this.paiCriaLabel = paiCriaLabel;
    this.pesoContent = pesoContent;
    this.pesoLabel = pesoLabel;
    this.racaLabelCria = racaLabelCria;
    this.racaLabelMatriz = racaLabelMatriz;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root's concrete class
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent. The root's layout_ attributes are then not resolved
   * against any container, and the view is left detached.
   */
  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to produce layout params during inflation. Attachment is
   * done separately with addView, and only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root itself rather
    // than the parent. bind needs that root to search beneath it.
    View root = inflater.inflate(R.layout.fragment_controle_reprodutivo_nascimento_aba_coleta, parent, false);
    // Attaching after inflation gives the same result as attachToRoot true, while still keeping
    // the reference to the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as the exception thrown by bind, after the view has already
    // been added to the parent if attachment was requested.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as its children carry these ids.
   * The lookups run in a fixed order and stop at the first null, so when several views are
   * missing, only the earliest one in this sequence is reported.
   */
  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaColetaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return. Because id is
    // set before each lookup, it still holds the id that failed. For example, if the barrier is
    // found but the connected bluetooth image is not, id equals R.id.bluetooth_connected_img_view
    // when control reaches the error code.
    missingId: {
      id = R.id.barrier_matriz;
      // A view with this id but of a different class gives a ClassCastException at this
      // assignment, not the missing-view path, since only a null result breaks out.
      Barrier barrierMatriz = ViewBindings.findChildViewById(rootView, id);
      if (barrierMatriz == null) {
        break missingId;
      }

      // The connected and disconnected images are looked up separately, so both must be present in
      // the layout even if only one is shown at a time.
      id = R.id.bluetooth_connected_img_view;
      ImageView bluetoothConnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectedImgView == null) {
        break missingId;
      }

      id = R.id.bluetooth_disconnected_img_view;
      ImageView bluetoothDisconnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDisconnectedImgView == null) {
        break missingId;
      }

      id = R.id.btn_filtrar;
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      Button btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.button_coletar;
      Button buttonColetar = ViewBindings.findChildViewById(rootView, id);
      if (buttonColetar == null) {
        break missingId;
      }

      id = R.id.caracteristicas_categoria_content_cria;
      TextView caracteristicasCategoriaContentCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasCategoriaContentCria == null) {
        break missingId;
      }

      id = R.id.caracteristicas_categoria_content_matriz;
      TextView caracteristicasCategoriaContentMatriz = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasCategoriaContentMatriz == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_content_cria;
      TextView caracteristicasIdadeContentCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeContentCria == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_content_matriz;
      TextView caracteristicasIdadeContentMatriz = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeContentMatriz == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_label_cria;
      TextView caracteristicasIdadeLabelCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeLabelCria == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_label_matriz;
      TextView caracteristicasIdadeLabelMatriz = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeLabelMatriz == null) {
        break missingId;
      }

      id = R.id.caracteristicas_label_matriz;
      TextView caracteristicasLabelMatriz = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasLabelMatriz == null) {
        break missingId;
      }

      id = R.id.caracteristicas_numero_content_cria;
      TextView caracteristicasNumeroContentCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasNumeroContentCria == null) {
        break missingId;
      }

      id = R.id.caracteristicas_raca_content_cria;
      TextView caracteristicasRacaContentCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasRacaContentCria == null) {
        break missingId;
      }

      id = R.id.caracteristicas_raca_content_matriz;
      TextView caracteristicasRacaContentMatriz = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasRacaContentMatriz == null) {
        break missingId;
      }

      id = R.id.caracteristicas_sexo_content_cria;
      TextView caracteristicasSexoContentCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasSexoContentCria == null) {
        break missingId;
      }

      id = R.id.caracteristicas_sexo_label_cria;
      TextView caracteristicasSexoLabelCria = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasSexoLabelCria == null) {
        break missingId;
      }

      id = R.id.card_caracteristicas_cria;
      CardView cardCaracteristicasCria = ViewBindings.findChildViewById(rootView, id);
      if (cardCaracteristicasCria == null) {
        break missingId;
      }

      id = R.id.card_caracteristicas_matriz;
      CardView cardCaracteristicasMatriz = ViewBindings.findChildViewById(rootView, id);
      if (cardCaracteristicasMatriz == null) {
        break missingId;
      }

      id = R.id.card_coleta;
      CardView cardColeta = ViewBindings.findChildViewById(rootView, id);
      if (cardColeta == null) {
        break missingId;
      }

      id = R.id.card_identificacao_matriz;
      CardView cardIdentificacaoMatriz = ViewBindings.findChildViewById(rootView, id);
      if (cardIdentificacaoMatriz == null) {
        break missingId;
      }

      id = R.id.categoria_label_matriz;
      TextView categoriaLabelMatriz = ViewBindings.findChildViewById(rootView, id);
      if (categoriaLabelMatriz == null) {
        break missingId;
      }

      // Helper views such as the group and the guideline below are checked just like visible
      // widgets. Removing one from the layout makes bind fail even if no code reads the field.
      id = R.id.group_peso;
      Group groupPeso = ViewBindings.findChildViewById(rootView, id);
      if (groupPeso == null) {
        break missingId;
      }

      id = R.id.guideline_matriz;
      Guideline guidelineMatriz = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMatriz == null) {
        break missingId;
      }

      id = R.id.pai_cria_content;
      TextView paiCriaContent = ViewBindings.findChildViewById(rootView, id);
      if (paiCriaContent == null) {
        break missingId;
      }

      id = R.id.pai_cria_label;
      TextView paiCriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (paiCriaLabel == null) {
        break missingId;
      }

      id = R.id.peso_content;
      TextView pesoContent = ViewBindings.findChildViewById(rootView, id);
      if (pesoContent == null) {
        break missingId;
      }

      id = R.id.peso_label;
      TextView pesoLabel = ViewBindings.findChildViewById(rootView, id);
      if (pesoLabel == null) {
        break missingId;
      }

      id = R.id.raca_label_cria;
      TextView racaLabelCria = ViewBindings.findChildViewById(rootView, id);
      if (racaLabelCria == null) {
        break missingId;
      }

      id = R.id.raca_label_matriz;
      TextView racaLabelMatriz = ViewBindings.findChildViewById(rootView, id);
      if (racaLabelMatriz == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means every one of the preceding ids
      // resolved to a view.
      id = R.id.search_numeracao_sisbov;
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      // The root is cast only here, after all child lookups have succeeded. A missing child is
      // therefore reported before any root-type mismatch.
      return new FragmentControleReprodutivoNascimentoAbaColetaBinding((ScrollView) rootView,
          barrierMatriz, bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnFiltrar,
          btnLimparSearch, buttonColetar, caracteristicasCategoriaContentCria,
          caracteristicasCategoriaContentMatriz, caracteristicasIdadeContentCria,
          caracteristicasIdadeContentMatriz, caracteristicasIdadeLabelCria,
          caracteristicasIdadeLabelMatriz, caracteristicasLabelMatriz,
          caracteristicasNumeroContentCria, caracteristicasRacaContentCria,
          caracteristicasRacaContentMatriz, caracteristicasSexoContentCria,
          caracteristicasSexoLabelCria, cardCaracteristicasCria, cardCaracteristicasMatriz,
          cardColeta, cardIdentificacaoMatriz, categoriaLabelMatriz, groupPeso, guidelineMatriz,
          paiCriaContent, paiCriaLabel, pesoContent, pesoLabel, racaLabelCria, racaLabelMatriz,
          searchNumeracaoSisbov);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry (for example
    // ending in id/peso_label), so the message names the layout entry and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as a NullPointerException carrying that name. Callers of bind and inflate see this
    // unchecked exception whenever the layout and this class disagree on ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
