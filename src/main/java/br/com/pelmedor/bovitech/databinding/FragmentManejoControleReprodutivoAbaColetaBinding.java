/*
 * Builds a typed set of references to the views of one inflated layout whose root is a ScrollView,
 * so callers reach each child through a final field instead of looking it up by id. Both inflate
 * overloads end in bind. bind finds every required child under the root and only then calls the
 * private constructor, so an instance exists only after all lookups succeed. Each field is
 * assigned once in that constructor and never reassigned, and getRoot returns the same root object
 * that bind received. If any child is absent, binding stops with an exception naming the first id,
 * in lookup order, that was not found.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

/**
 * Instances are created only inside bind, since the constructor is private; the inflate overloads
 * are shortcuts that end in bind, so every instance has passed the same presence checks.
 */
public final class FragmentManejoControleReprodutivoAbaColetaBinding implements ViewBinding {
  /**
   * Kept private, unlike the child fields, and exposed only through getRoot; it holds the exact
   * object bind was given, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alteracaoContent;

  @NonNull
  public final TextView alteracaoLabel;

  @NonNull
  public final TextView avaliacaoContent;

  @NonNull
  public final TextView avaliacaoLabel;

  /**
   * A ConstraintLayout Barrier only positions other views from the edges of the views it
   * references and draws nothing, yet bind still requires it.
   */
  @NonNull
  public final Barrier barrierMatriz;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  /**
   * The buttons are only found and stored here; no listener is set on them in this class, so click
   * handling is attached by whoever holds the binding.
   */
  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final Button buttonColetar;

  @NonNull
  public final TextView caracteristicasAnimalCategoriaContent;

  @NonNull
  public final TextView caracteristicasAnimalCategoriaLabel;

  @NonNull
  public final TextView caracteristicasAnimalIdadeContent;

  @NonNull
  public final TextView caracteristicasAnimalIdadeLabel;

  @NonNull
  public final TextView caracteristicasAnimalIdentificacaoMaeContent;

  /**
   * Although named after its section rather than prefixed with group, this is a ConstraintLayout
   * Group, so setting its visibility applies to each view it references.
   */
  @NonNull
  public final Group caracteristicasAnimalIdentificacaoMaeGroup;

  @NonNull
  public final TextView caracteristicasAnimalIdentificacaoMaeLabel;

  @NonNull
  public final TextView caracteristicasAnimalLocalidadeContent;

  @NonNull
  public final TextView caracteristicasAnimalLocalidadeLabel;

  @NonNull
  public final TextView caracteristicasAnimalPesoContent;

  @NonNull
  public final TextView caracteristicasAnimalPesoLabel;

  @NonNull
  public final TextView caracteristicasAnimalRacaContent;

  @NonNull
  public final TextView caracteristicasAnimalRacaLabel;

  @NonNull
  public final TextView caracteristicasAnimalTitle;

  @NonNull
  public final TextView coletaDadosTxtPasto;

  @NonNull
  public final TextView diagnosticoGestacaoCausaDescarteContent;

  @NonNull
  public final TextView diagnosticoGestacaoCausaDescarteLabel;

  @NonNull
  public final TextView diagnosticoGestacaoContent;

  @NonNull
  public final TextView diagnosticoGestacaoLabel;

  /**
   * The one field that holds a nested binding instead of a view: bind finds the view at
   * divider_top and wraps it with BioxDividerBinding.bind, so that layout's own children are
   * reached through this object.
   */
  @NonNull
  public final BioxDividerBinding dividerTop;

  @NonNull
  public final TextView embarcadosLabel;

  @NonNull
  public final ProgressBar embarcadosProgressbar;

  @NonNull
  public final TextView escoreContent;

  @NonNull
  public final TextView escoreLabel;

  @NonNull
  public final TextView estadoProtocoloContent;

  @NonNull
  public final TextView estadoProtocoloLabel;

  /**
   * The Group fields from here to groupPeso let one visibility change show or hide several
   * referenced views together. A Group takes no space on screen but is still a node in the
   * hierarchy.
   */
  @NonNull
  public final Group groupAlteracaoGinecologica;

  @NonNull
  public final Group groupAvaliacaoGinecologica;

  @NonNull
  public final Group groupCaracteristicasAnimal;

  @NonNull
  public final Group groupColetar;

  @NonNull
  public final Group groupDiagnosticoGestacao;

  @NonNull
  public final Group groupDiagnosticoGestacaoCausaDescarte;

  @NonNull
  public final Group groupEscoreCorporal;

  @NonNull
  public final Group groupEstadoProtocolo;

  @NonNull
  public final Group groupInseminacao;

  @NonNull
  public final Group groupItemProtocolo;

  @NonNull
  public final Group groupLocalidade;

  @NonNull
  public final Group groupMediaPeso;

  @NonNull
  public final Group groupPeso;

  /**
   * A Guideline is an invisible ConstraintLayout anchor; moving it at runtime shifts every view
   * constrained to it.
   */
  @NonNull
  public final Guideline guidelineMatriz;

  @NonNull
  public final TextView itemInseminacaoTouroContent;

  @NonNull
  public final TextView itemInseminacaoTouroLabel;

  @NonNull
  public final TextView itemProtocoloContent;

  @NonNull
  public final TextView itemProtocoloLabel;

  @NonNull
  public final TextView localidadeLabel;

  /**
   * No adapter is attached here, so the Spinner shows no entries until the caller supplies one.
   */
  @NonNull
  public final Spinner localidadeSpinner;

  @NonNull
  public final TextView pesoContent;

  @NonNull
  public final TextView pesoLabel;

  /**
   * The layout must place this class, or a subclass, at search_numeracao_sisbov for bind to
   * succeed.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  @NonNull
  public final TextView txtMediaPeso;

  /**
   * Stored as plain View, so only View methods are available on these two without a cast.
   */
  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  /**
   * Stores each argument in the field of the same name and performs no checks. The non-null
   * contract holds because bind, its only caller, passes only views it has already tested against
   * null.
   */
  private FragmentManejoControleReprodutivoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull TextView alteracaoContent, @NonNull TextView alteracaoLabel,
      @NonNull TextView avaliacaoContent, @NonNull TextView avaliacaoLabel,
      @NonNull Barrier barrierMatriz, @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnFiltrar,
      @NonNull Button btnLimparSearch, @NonNull Button buttonColetar,
      @NonNull TextView caracteristicasAnimalCategoriaContent,
      @NonNull TextView caracteristicasAnimalCategoriaLabel,
      @NonNull TextView caracteristicasAnimalIdadeContent,
      @NonNull TextView caracteristicasAnimalIdadeLabel,
      @NonNull TextView caracteristicasAnimalIdentificacaoMaeContent,
      @NonNull Group caracteristicasAnimalIdentificacaoMaeGroup,
      @NonNull TextView caracteristicasAnimalIdentificacaoMaeLabel,
      @NonNull TextView caracteristicasAnimalLocalidadeContent,
      @NonNull TextView caracteristicasAnimalLocalidadeLabel,
      @NonNull TextView caracteristicasAnimalPesoContent,
      @NonNull TextView caracteristicasAnimalPesoLabel,
      @NonNull TextView caracteristicasAnimalRacaContent,
      @NonNull TextView caracteristicasAnimalRacaLabel,
      @NonNull TextView caracteristicasAnimalTitle, @NonNull TextView coletaDadosTxtPasto,
      @NonNull TextView diagnosticoGestacaoCausaDescarteContent,
      @NonNull TextView diagnosticoGestacaoCausaDescarteLabel,
      @NonNull TextView diagnosticoGestacaoContent, @NonNull TextView diagnosticoGestacaoLabel,
      @NonNull BioxDividerBinding dividerTop, @NonNull TextView embarcadosLabel,
      @NonNull ProgressBar embarcadosProgressbar, @NonNull TextView escoreContent,
      @NonNull TextView escoreLabel, @NonNull TextView estadoProtocoloContent,
      @NonNull TextView estadoProtocoloLabel, @NonNull Group groupAlteracaoGinecologica,
      @NonNull Group groupAvaliacaoGinecologica, @NonNull Group groupCaracteristicasAnimal,
      @NonNull Group groupColetar, @NonNull Group groupDiagnosticoGestacao,
      @NonNull Group groupDiagnosticoGestacaoCausaDescarte, @NonNull Group groupEscoreCorporal,
      @NonNull Group groupEstadoProtocolo, @NonNull Group groupInseminacao,
      @NonNull Group groupItemProtocolo, @NonNull Group groupLocalidade,
      @NonNull Group groupMediaPeso, @NonNull Group groupPeso, @NonNull Guideline guidelineMatriz,
      @NonNull TextView itemInseminacaoTouroContent, @NonNull TextView itemInseminacaoTouroLabel,
      @NonNull TextView itemProtocoloContent, @NonNull TextView itemProtocoloLabel,
      @NonNull TextView localidadeLabel, @NonNull Spinner localidadeSpinner,
      @NonNull TextView pesoContent, @NonNull TextView pesoLabel,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov,
      @NonNull TextView txtMediaPeso, @NonNull View view12, @NonNull View view13) {
    this.rootView = rootView;
    this.alteracaoContent = alteracaoContent;
    this.alteracaoLabel = alteracaoLabel;
    this.avaliacaoContent = avaliacaoContent;
    this.avaliacaoLabel = avaliacaoLabel;
    this.barrierMatriz = barrierMatriz;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.buttonColetar = buttonColetar;
    this.caracteristicasAnimalCategoriaContent = caracteristicasAnimalCategoriaContent;
    this.caracteristicasAnimalCategoriaLabel = caracteristicasAnimalCategoriaLabel;
    this.caracteristicasAnimalIdadeContent = caracteristicasAnimalIdadeContent;
    this.caracteristicasAnimalIdadeLabel = caracteristicasAnimalIdadeLabel;
    this.caracteristicasAnimalIdentificacaoMaeContent = caracteristicasAnimalIdentificacaoMaeContent;
    this.caracteristicasAnimalIdentificacaoMaeGroup = caracteristicasAnimalIdentificacaoMaeGroup;
    this.caracteristicasAnimalIdentificacaoMaeLabel = caracteristicasAnimalIdentificacaoMaeLabel;
    this.caracteristicasAnimalLocalidadeContent = caracteristicasAnimalLocalidadeContent;
    this.caracteristicasAnimalLocalidadeLabel = caracteristicasAnimalLocalidadeLabel;
    this.caracteristicasAnimalPesoContent = caracteristicasAnimalPesoContent;
    this.caracteristicasAnimalPesoLabel = caracteristicasAnimalPesoLabel;
    this.caracteristicasAnimalRacaContent = caracteristicasAnimalRacaContent;
    this.caracteristicasAnimalRacaLabel = caracteristicasAnimalRacaLabel;
    this.caracteristicasAnimalTitle = caracteristicasAnimalTitle;
    this.coletaDadosTxtPasto = coletaDadosTxtPasto;
    this.diagnosticoGestacaoCausaDescarteContent = diagnosticoGestacaoCausaDescarteContent;
    this.diagnosticoGestacaoCausaDescarteLabel = diagnosticoGestacaoCausaDescarteLabel;
    this.diagnosticoGestacaoContent = diagnosticoGestacaoContent;
    this.diagnosticoGestacaoLabel = diagnosticoGestacaoLabel;
    this.dividerTop = dividerTop;
    this.embarcadosLabel = embarcadosLabel;
    this.embarcadosProgressbar = embarcadosProgressbar;
    this.escoreContent = escoreContent;
    this.escoreLabel = escoreLabel;
    this.estadoProtocoloContent = estadoProtocoloContent;
    this.estadoProtocoloLabel = estadoProtocoloLabel;
    this.groupAlteracaoGinecologica = groupAlteracaoGinecologica;
    this.groupAvaliacaoGinecologica = groupAvaliacaoGinecologica;
    this.groupCaracteristicasAnimal = groupCaracteristicasAnimal;
    this.groupColetar = groupColetar;
    this.groupDiagnosticoGestacao = groupDiagnosticoGestacao;
    this.groupDiagnosticoGestacaoCausaDescarte = groupDiagnosticoGestacaoCausaDescarte;
    this.groupEscoreCorporal = groupEscoreCorporal;
    this.groupEstadoProtocolo = groupEstadoProtocolo;
    this.groupInseminacao = groupInseminacao;
    this.groupItemProtocolo = groupItemProtocolo;
    this.groupLocalidade = groupLocalidade;
    this.groupMediaPeso = groupMediaPeso;
    this.groupPeso = groupPeso;
    this.guidelineMatriz = guidelineMatriz;
    this.itemInseminacaoTouroContent = itemInseminacaoTouroContent;
    this.itemInseminacaoTouroLabel = itemInseminacaoTouroLabel;
    this.itemProtocoloContent = itemProtocoloContent;
    this.itemProtocoloLabel = itemProtocoloLabel;
    this.localidadeLabel = localidadeLabel;
    this.localidadeSpinner = localidadeSpinner;
    this.pesoContent = pesoContent;
    this.pesoLabel = pesoLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.txtMediaPeso = txtMediaPeso;
    this.view12 = view12;
    this.view13 = view13;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root rather than parent,
    // which is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_manejo_controle_reprodutivo_aba_coleta, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the root stays attached to
      // parent with no binding returned.
      parent.addView(root);
    }
    // A missing child surfaces here as the NullPointerException thrown by bind, after inflation
    // and any attaching are already done.
    return bind(root);
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaColetaBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // A labeled block, not a loop: break missingId jumps straight past the return to the error
    // code below. Every view local is scoped to the block, so no partly built set of views
    // escapes.
    missingId: {
      // id is set before each lookup rather than after, so at any break it holds the id whose
      // search just returned null.
      id = R.id.alteracao_content;
      // findChildViewById searches the descendants of rootView but skips rootView itself. The
      // generic result is cast to the declared type at this assignment, so a view of another class
      // here throws ClassCastException instead of yielding null.
      TextView alteracaoContent = ViewBindings.findChildViewById(rootView, id);
      if (alteracaoContent == null) {
        break missingId;
      }

      id = R.id.alteracao_label;
      TextView alteracaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (alteracaoLabel == null) {
        break missingId;
      }

      id = R.id.avaliacao_content;
      TextView avaliacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (avaliacaoContent == null) {
        break missingId;
      }

      id = R.id.avaliacao_label;
      TextView avaliacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (avaliacaoLabel == null) {
        break missingId;
      }

      id = R.id.barrier_matriz;
      Barrier barrierMatriz = ViewBindings.findChildViewById(rootView, id);
      if (barrierMatriz == null) {
        break missingId;
      }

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

      id = R.id.caracteristicas_animal_categoria_content;
      TextView caracteristicasAnimalCategoriaContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalCategoriaContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_categoria_label;
      TextView caracteristicasAnimalCategoriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalCategoriaLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_idade_content;
      TextView caracteristicasAnimalIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalIdadeContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_idade_label;
      TextView caracteristicasAnimalIdadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalIdadeLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_identificacao_mae_content;
      TextView caracteristicasAnimalIdentificacaoMaeContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalIdentificacaoMaeContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_identificacao_mae_group;
      // Group ids are looked up like any other view. Removing a group from the layout therefore
      // breaks binding, even though the group draws nothing.
      Group caracteristicasAnimalIdentificacaoMaeGroup = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalIdentificacaoMaeGroup == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_identificacao_mae_label;
      TextView caracteristicasAnimalIdentificacaoMaeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalIdentificacaoMaeLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_localidade_content;
      TextView caracteristicasAnimalLocalidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalLocalidadeContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_localidade_label;
      TextView caracteristicasAnimalLocalidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalLocalidadeLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_peso_content;
      TextView caracteristicasAnimalPesoContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalPesoContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_peso_label;
      TextView caracteristicasAnimalPesoLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalPesoLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_raca_content;
      TextView caracteristicasAnimalRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalRacaContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_raca_label;
      TextView caracteristicasAnimalRacaLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalRacaLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_animal_title;
      TextView caracteristicasAnimalTitle = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasAnimalTitle == null) {
        break missingId;
      }

      id = R.id.coleta_dados_txtPasto;
      TextView coletaDadosTxtPasto = ViewBindings.findChildViewById(rootView, id);
      if (coletaDadosTxtPasto == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_causa_descarte_content;
      TextView diagnosticoGestacaoCausaDescarteContent = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoCausaDescarteContent == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_causa_descarte_label;
      TextView diagnosticoGestacaoCausaDescarteLabel = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoCausaDescarteLabel == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_content;
      TextView diagnosticoGestacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoContent == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_label;
      TextView diagnosticoGestacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoLabel == null) {
        break missingId;
      }

      // Found as a plain View because the field stores a binding; this view is treated as the root
      // of the layout that BioxDividerBinding describes.
      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      // The nested bind runs midway through the sequence, before the remaining ids are tried. It
      // is not wrapped in any try, so an exception it throws propagates as is, without the
      // missing-id message built below.
      BioxDividerBinding binding_dividerTop = BioxDividerBinding.bind(dividerTop);

      id = R.id.embarcados_label;
      TextView embarcadosLabel = ViewBindings.findChildViewById(rootView, id);
      if (embarcadosLabel == null) {
        break missingId;
      }

      id = R.id.embarcados_progressbar;
      ProgressBar embarcadosProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (embarcadosProgressbar == null) {
        break missingId;
      }

      id = R.id.escore_content;
      TextView escoreContent = ViewBindings.findChildViewById(rootView, id);
      if (escoreContent == null) {
        break missingId;
      }

      id = R.id.escore_label;
      TextView escoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (escoreLabel == null) {
        break missingId;
      }

      id = R.id.estado_protocolo_content;
      TextView estadoProtocoloContent = ViewBindings.findChildViewById(rootView, id);
      if (estadoProtocoloContent == null) {
        break missingId;
      }

      id = R.id.estado_protocolo_label;
      TextView estadoProtocoloLabel = ViewBindings.findChildViewById(rootView, id);
      if (estadoProtocoloLabel == null) {
        break missingId;
      }

      id = R.id.group_alteracao_ginecologica;
      Group groupAlteracaoGinecologica = ViewBindings.findChildViewById(rootView, id);
      if (groupAlteracaoGinecologica == null) {
        break missingId;
      }

      id = R.id.group_avaliacao_ginecologica;
      Group groupAvaliacaoGinecologica = ViewBindings.findChildViewById(rootView, id);
      if (groupAvaliacaoGinecologica == null) {
        break missingId;
      }

      id = R.id.group_caracteristicas_animal;
      Group groupCaracteristicasAnimal = ViewBindings.findChildViewById(rootView, id);
      if (groupCaracteristicasAnimal == null) {
        break missingId;
      }

      id = R.id.group_coletar;
      Group groupColetar = ViewBindings.findChildViewById(rootView, id);
      if (groupColetar == null) {
        break missingId;
      }

      id = R.id.group_diagnostico_gestacao;
      Group groupDiagnosticoGestacao = ViewBindings.findChildViewById(rootView, id);
      if (groupDiagnosticoGestacao == null) {
        break missingId;
      }

      id = R.id.group_diagnostico_gestacao_causa_descarte;
      Group groupDiagnosticoGestacaoCausaDescarte = ViewBindings.findChildViewById(rootView, id);
      if (groupDiagnosticoGestacaoCausaDescarte == null) {
        break missingId;
      }

      id = R.id.group_escore_corporal;
      Group groupEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (groupEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.group_estado_protocolo;
      Group groupEstadoProtocolo = ViewBindings.findChildViewById(rootView, id);
      if (groupEstadoProtocolo == null) {
        break missingId;
      }

      id = R.id.group_inseminacao;
      Group groupInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (groupInseminacao == null) {
        break missingId;
      }

      id = R.id.group_item_protocolo;
      Group groupItemProtocolo = ViewBindings.findChildViewById(rootView, id);
      if (groupItemProtocolo == null) {
        break missingId;
      }

      id = R.id.group_localidade;
      Group groupLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (groupLocalidade == null) {
        break missingId;
      }

      id = R.id.group_media_peso;
      Group groupMediaPeso = ViewBindings.findChildViewById(rootView, id);
      if (groupMediaPeso == null) {
        break missingId;
      }

      id = R.id.group_peso;
      Group groupPeso = ViewBindings.findChildViewById(rootView, id);
      if (groupPeso == null) {
        break missingId;
      }

      id = R.id.guideline_matriz;
      // Guideline and Barrier are required as strictly as visible views; a layout edit that drops
      // either one makes bind throw even when every visible child is present.
      Guideline guidelineMatriz = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMatriz == null) {
        break missingId;
      }

      id = R.id.item_inseminacao_touro_content;
      TextView itemInseminacaoTouroContent = ViewBindings.findChildViewById(rootView, id);
      if (itemInseminacaoTouroContent == null) {
        break missingId;
      }

      id = R.id.item_inseminacao_touro_label;
      TextView itemInseminacaoTouroLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemInseminacaoTouroLabel == null) {
        break missingId;
      }

      id = R.id.item_protocolo_content;
      TextView itemProtocoloContent = ViewBindings.findChildViewById(rootView, id);
      if (itemProtocoloContent == null) {
        break missingId;
      }

      id = R.id.item_protocolo_label;
      TextView itemProtocoloLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemProtocoloLabel == null) {
        break missingId;
      }

      id = R.id.localidade_label;
      TextView localidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (localidadeLabel == null) {
        break missingId;
      }

      id = R.id.localidade_spinner;
      Spinner localidadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localidadeSpinner == null) {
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

      id = R.id.search_numeracao_sisbov;
      // The cast to IdentificacaoAutoCompleteViewKotlin happens at this assignment, so if the
      // layout holds another class at this id, the failure is a ClassCastException here rather
      // than a missing-view break.
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      id = R.id.txt_media_peso;
      TextView txtMediaPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaPeso == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means each required id was found under the root.
      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of another type throws
      // ClassCastException rather than the missing-view message. The arguments must follow the
      // constructor's parameter order exactly. Many neighbours share the type TextView or Group,
      // so a swap would still compile but would bind the wrong views.
      return new FragmentManejoControleReprodutivoAbaColetaBinding((ScrollView) rootView,
          alteracaoContent, alteracaoLabel, avaliacaoContent, avaliacaoLabel, barrierMatriz,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnFiltrar, btnLimparSearch,
          buttonColetar, caracteristicasAnimalCategoriaContent, caracteristicasAnimalCategoriaLabel,
          caracteristicasAnimalIdadeContent, caracteristicasAnimalIdadeLabel,
          caracteristicasAnimalIdentificacaoMaeContent, caracteristicasAnimalIdentificacaoMaeGroup,
          caracteristicasAnimalIdentificacaoMaeLabel, caracteristicasAnimalLocalidadeContent,
          caracteristicasAnimalLocalidadeLabel, caracteristicasAnimalPesoContent,
          caracteristicasAnimalPesoLabel, caracteristicasAnimalRacaContent,
          caracteristicasAnimalRacaLabel, caracteristicasAnimalTitle, coletaDadosTxtPasto,
          diagnosticoGestacaoCausaDescarteContent, diagnosticoGestacaoCausaDescarteLabel,
          diagnosticoGestacaoContent, diagnosticoGestacaoLabel, binding_dividerTop,
          embarcadosLabel, embarcadosProgressbar, escoreContent, escoreLabel,
          estadoProtocoloContent, estadoProtocoloLabel, groupAlteracaoGinecologica,
          groupAvaliacaoGinecologica, groupCaracteristicasAnimal, groupColetar,
          groupDiagnosticoGestacao, groupDiagnosticoGestacaoCausaDescarte, groupEscoreCorporal,
          groupEstadoProtocolo, groupInseminacao, groupItemProtocolo, groupLocalidade,
          groupMediaPeso, groupPeso, guidelineMatriz, itemInseminacaoTouroContent,
          itemInseminacaoTouroLabel, itemProtocoloContent, itemProtocoloLabel, localidadeLabel,
          localidadeSpinner, pesoContent, pesoLabel, searchNumeracaoSisbov, txtMediaPeso, view12,
          view13);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, made of package, type and entry, so the message names the view readably. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind and both inflate overloads either return
    // a fully populated binding or throw. For example, a missing peso_label produces a message
    // ending in id/peso_label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
