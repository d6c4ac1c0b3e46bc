/*
 * Holds typed references to the views of the content_saida_cadastro layout, whose root is a
 * ScrollView, so callers reach each widget through a field instead of looking it up by id. Both
 * inflate overloads build the view tree from that layout and hand its root to bind, and bind can
 * also be called on a tree inflated some other way. bind looks up every required id beneath the
 * root in a fixed order, stops at the first one that is absent, and throws a NullPointerException
 * naming it. Only when all ids are found does it call the private constructor, which stores each
 * reference once. The class never changes a view's state or reassigns a field after construction.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

/**
 * Instances can only come from bind, because the constructor is private. No field is null in a
 * built instance, since bind rejects any tree that lacks one of the ids.
 */
public final class ContentSaidaCadastroBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view object that was passed to bind,
   * after the cast to ScrollView made just before construction.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field name is its layout id in camel case, so equipamentos_bastao becomes
   * equipamentosBastao; use this to map a field back to the layout. Declared as Spinner, so bind
   * accepts a Spinner or any subclass under this id.
   */
  @NonNull
  public final Spinner equipamentosBastao;

  /**
   * A ConstraintLayout Group draws nothing of its own. Setting its visibility changes the
   * visibility of the views it references in the layout, so toggling one Group shows or hides a
   * whole set of widgets together.
   */
  @NonNull
  public final Group grupoDadosGtas;

  @NonNull
  public final Group grupoQuantidadeAnimais;

  /**
   * Typed only as ConstraintLayout. Callers may use these panels to show or hide a section, but
   * this class never reads or changes their visibility.
   */
  @NonNull
  public final ConstraintLayout panelSaidaCriterios;

  @NonNull
  public final ConstraintLayout panelSaidaFrigorifico;

  @NonNull
  public final ConstraintLayout panelSaidaGtas;

  @NonNull
  public final ConstraintLayout panelSaidaPropriedade;

  @NonNull
  public final ConstraintLayout panelSaidaTipo;

  /**
   * Held as its own field next to radioTipoSaida. The checked state can be read from the button
   * itself or from the RadioGroup's checked id, and this class tracks neither.
   */
  @NonNull
  public final RadioButton radioFrigorifico;

  @NonNull
  public final RadioButton radioPropriedade;

  @NonNull
  public final RadioGroup radioTipoSaida;

  /**
   * This is the AndroidX SwitchCompat, not the platform Switch. The layout element for this id
   * must be that class or a subclass, or the typed lookup in bind fails with a cast error.
   */
  @NonNull
  public final SwitchCompat saidaAutoColetarSwitch;

  @NonNull
  public final ImageButton saidaBtnAddProdutorDestino;

  @NonNull
  public final TextView saidaCidadeContent;

  @NonNull
  public final TextView saidaCidadeLabel;

  /**
   * Typed with the project's CheckBiox class, so the layout must use CheckBiox or a subclass for
   * this id. The same holds for every other CheckBiox field below.
   */
  @NonNull
  public final CheckBiox saidaConfirmarEmbarqueCheck;

  @NonNull
  public final Group saidaConfirmarEmbarqueGroup;

  @NonNull
  public final CheckBiox saidaConfirmarLocalidadeRefugoCheck;

  @NonNull
  public final TextView saidaCriteriosEmbarqueSubtitulo;

  @NonNull
  public final TextView saidaCriteriosSubtitulo;

  @NonNull
  public final TextView saidaDataContent;

  @NonNull
  public final TextView saidaDataLabel;

  @NonNull
  public final TextView saidaFazendaDestinoLabel;

  @NonNull
  public final Spinner saidaFazendaDestinoSpinner;

  @NonNull
  public final Group saidaFrigorificoGroup;

  @NonNull
  public final TextView saidaFrigorificoLabel;

  /**
   * Typed with TabelaAutoCompleteViewKotlin. bind's lookup casts to this exact type, so a plain
   * view under this id would fail there.
   */
  @NonNull
  public final TabelaAutoCompleteViewKotlin saidaFrigorificoSearch;

  @NonNull
  public final Button saidaGtaBtnAdicionar;

  @NonNull
  public final Button saidaGtaBtnVisualizar;

  @NonNull
  public final CheckBiox saidaInserirDadosGtaCheck;

  @NonNull
  public final TextView saidaLocalidadeRefugoLabel;

  @NonNull
  public final TextView saidaLocalidadeRefugoSemAcabamentoLabel;

  @NonNull
  public final Spinner saidaLocalidadeRefugoSemAcabamentoSpinner;

  @NonNull
  public final Spinner saidaLocalidadeRefugoSpinner;

  @NonNull
  public final SwitchCompat saidaPesagemAutomaticaSwitch;

  /**
   * Declared as TextView even though the id ends in edit. Only TextView methods are reachable
   * without a cast, and the layout may put any TextView subclass under this id.
   */
  @NonNull
  public final TextView saidaPesoMaximoEdit;

  @NonNull
  public final TextView saidaPesoMaximoLabel;

  @NonNull
  public final TextView saidaPesoMinimoEdit;

  @NonNull
  public final TextView saidaPesoMinimoLabel;

  @NonNull
  public final TabelaAutoCompleteViewKotlin saidaProdutorDestinoSearch;

  @NonNull
  public final Group saidaPropriedadeGroup;

  @NonNull
  public final TextView saidaPropriedadeLabel;

  @NonNull
  public final TextView saidaQuantidadeAnimaisSubtitulo;

  /**
   * Unlike saidaPesoMaximoEdit, this field is typed EditText, so getText returns an Editable that
   * callers can read or change in place.
   */
  @NonNull
  public final EditText saidaQuantidadeFemeasContent;

  @NonNull
  public final TextView saidaQuantidadeFemeasLabel;

  @NonNull
  public final EditText saidaQuantidadeMachosContent;

  @NonNull
  public final TextView saidaQuantidadeMachosLabel;

  @NonNull
  public final CheckBiox saidaRealizarApartacaoCheck;

  @NonNull
  public final ConstraintLayout saidaRealizarApartacaoContainer;

  @NonNull
  public final Group saidaRealizarApartacaoGroup;

  @NonNull
  public final CheckBiox saidaRealizarPesagemCheck;

  @NonNull
  public final ConstraintLayout saidaRealizarPesagemContainer;

  @NonNull
  public final Group saidaRealizarPesagemGroup;

  @NonNull
  public final TextView saidaTipoLabel;

  /**
   * A plain TextView. This class does not compute or update its text from the quantity fields
   * above it.
   */
  @NonNull
  public final TextView saidaTotalAnimaisContent;

  @NonNull
  public final CheckBiox saidaUtilizarBastaoCheck;

  @NonNull
  public final ConstraintLayout saidaUtilizarBastaoContainer;

  @NonNull
  public final Group saidaUtilizarBastaoContainerGroup;

  @NonNull
  public final Spinner spinnerEquipamentosBalanca;

  @NonNull
  public final TextView tvLabelEquipamento;

  @NonNull
  public final TextView tvLabelEquipamentoBalanca;

  /**
   * The parameter order must match the argument list in bind one for one. Many parameters share a
   * type (TextView, Group, Spinner), so swapping two of them would still compile but would wire
   * each field to the wrong widget.
   */
  private ContentSaidaCadastroBinding(@NonNull ScrollView rootView, @NonNull Spinner equipamentosBastao,
      @NonNull Group grupoDadosGtas, @NonNull Group grupoQuantidadeAnimais,
      @NonNull ConstraintLayout panelSaidaCriterios, @NonNull ConstraintLayout panelSaidaFrigorifico,
      @NonNull ConstraintLayout panelSaidaGtas, @NonNull ConstraintLayout panelSaidaPropriedade,
      @NonNull ConstraintLayout panelSaidaTipo, @NonNull RadioButton radioFrigorifico,
      @NonNull RadioButton radioPropriedade, @NonNull RadioGroup radioTipoSaida,
      @NonNull SwitchCompat saidaAutoColetarSwitch, @NonNull ImageButton saidaBtnAddProdutorDestino,
      @NonNull TextView saidaCidadeContent, @NonNull TextView saidaCidadeLabel,
      @NonNull CheckBiox saidaConfirmarEmbarqueCheck, @NonNull Group saidaConfirmarEmbarqueGroup,
      @NonNull CheckBiox saidaConfirmarLocalidadeRefugoCheck,
      @NonNull TextView saidaCriteriosEmbarqueSubtitulo, @NonNull TextView saidaCriteriosSubtitulo,
      @NonNull TextView saidaDataContent, @NonNull TextView saidaDataLabel,
      @NonNull TextView saidaFazendaDestinoLabel, @NonNull Spinner saidaFazendaDestinoSpinner,
      @NonNull Group saidaFrigorificoGroup, @NonNull TextView saidaFrigorificoLabel,
      @NonNull TabelaAutoCompleteViewKotlin saidaFrigorificoSearch,
      @NonNull Button saidaGtaBtnAdicionar, @NonNull Button saidaGtaBtnVisualizar,
      @NonNull CheckBiox saidaInserirDadosGtaCheck, @NonNull TextView saidaLocalidadeRefugoLabel,
      @NonNull TextView saidaLocalidadeRefugoSemAcabamentoLabel,
      @NonNull Spinner saidaLocalidadeRefugoSemAcabamentoSpinner,
      @NonNull Spinner saidaLocalidadeRefugoSpinner,
      @NonNull SwitchCompat saidaPesagemAutomaticaSwitch, @NonNull TextView saidaPesoMaximoEdit,
      @NonNull TextView saidaPesoMaximoLabel, @NonNull TextView saidaPesoMinimoEdit,
      @NonNull TextView saidaPesoMinimoLabel,
      @NonNull TabelaAutoCompleteViewKotlin saidaProdutorDestinoSearch,
      @NonNull Group saidaPropriedadeGroup, @NonNull TextView saidaPropriedadeLabel,
      @NonNull TextView saidaQuantidadeAnimaisSubtitulo,
      @NonNull EditText saidaQuantidadeFemeasContent, @NonNull TextView saidaQuantidadeFemeasLabel,
      @NonNull EditText saidaQuantidadeMachosContent, @NonNull TextView saidaQuantidadeMachosLabel,
      @NonNull CheckBiox saidaRealizarApartacaoCheck,
      @NonNull ConstraintLayout saidaRealizarApartacaoContainer,
      @NonNull Group saidaRealizarApartacaoGroup, @NonNull CheckBiox saidaRealizarPesagemCheck,
      @NonNull ConstraintLayout saidaRealizarPesagemContainer,
      @NonNull Group saidaRealizarPesagemGroup, @NonNull TextView saidaTipoLabel,
      @NonNull TextView saidaTotalAnimaisContent, @NonNull CheckBiox saidaUtilizarBastaoCheck,
      @NonNull ConstraintLayout saidaUtilizarBastaoContainer,
      @NonNull Group saidaUtilizarBastaoContainerGroup,
      @NonNull Spinner spinnerEquipamentosBalanca, @NonNull TextView tvLabelEquipamento,
      @NonNull TextView tvLabelEquipamentoBalanca) {
    // Only assignments happen here. bind has already ensured that each argument is non-null and of
    // its declared type, and the final fields cannot be reassigned afterwards.
    this.rootView = rootView;
    this.equipamentosBastao = equipamentosBastao;
    this.grupoDadosGtas = grupoDadosGtas;
    this.grupoQuantidadeAnimais = grupoQuantidadeAnimais;
    this.panelSaidaCriterios = panelSaidaCriterios;
    this.panelSaidaFrigorifico = panelSaidaFrigorifico;
    this.panelSaidaGtas = panelSaidaGtas;
    this.panelSaidaPropriedade = panelSaidaPropriedade;
    this.panelSaidaTipo = panelSaidaTipo;
    this.radioFrigorifico = radioFrigorifico;
    this.radioPropriedade = radioPropriedade;
    this.radioTipoSaida = radioTipoSaida;
    this.saidaAutoColetarSwitch = saidaAutoColetarSwitch;
    this.saidaBtnAddProdutorDestino = saidaBtnAddProdutorDestino;
    this.saidaCidadeContent = saidaCidadeContent;
    this.saidaCidadeLabel = saidaCidadeLabel;
    this.saidaConfirmarEmbarqueCheck = saidaConfirmarEmbarqueCheck;
    this.saidaConfirmarEmbarqueGroup = saidaConfirmarEmbarqueGroup;
    this.saidaConfirmarLocalidadeRefugoCheck = saidaConfirmarLocalidadeRefugoCheck;
    this.saidaCriteriosEmbarqueSubtitulo = saidaCriteriosEmbarqueSubtitulo;
    this.saidaCriteriosSubtitulo = saidaCriteriosSubtitulo;
    this.saidaDataContent = saidaDataContent;
    this.saidaDataLabel = saidaDataLabel;
    this.saidaFazendaDestinoLabel = saidaFazendaDestinoLabel;
    this.saidaFazendaDestinoSpinner = saidaFazendaDestinoSpinner;
    this.saidaFrigorificoGroup = saidaFrigorificoGroup;
    this.saidaFrigorificoLabel = saidaFrigorificoLabel;
    this.saidaFrigorificoSearch = saidaFrigorificoSearch;
    this.saidaGtaBtnAdicionar = saidaGtaBtnAdicionar;
    this.saidaGtaBtnVisualizar = saidaGtaBtnVisualizar;
    this.saidaInserirDadosGtaCheck = saidaInserirDadosGtaCheck;
    this.saidaLocalidadeRefugoLabel = saidaLocalidadeRefugoLabel;
    this.saidaLocalidadeRefugoSemAcabamentoLabel = saidaLocalidadeRefugoSemAcabamentoLabel;
    this.saidaLocalidadeRefugoSemAcabamentoSpinner = saidaLocalidadeRefugoSemAcabamentoSpinner;
    this.saidaLocalidadeRefugoSpinner = saidaLocalidadeRefugoSpinner;
    this.saidaPesagemAutomaticaSwitch = saidaPesagemAutomaticaSwitch;
    this.saidaPesoMaximoEdit = saidaPesoMaximoEdit;
    this.saidaPesoMaximoLabel = saidaPesoMaximoLabel;
    this.saidaPesoMinimoEdit = saidaPesoMinimoEdit;
    this.saidaPesoMinimoLabel = saidaPesoMinimoLabel;
    this.saidaProdutorDestinoSearch = saidaProdutorDestinoSearch;
    this.saidaPropriedadeGroup = saidaPropriedadeGroup;
    this.saidaPropriedadeLabel = saidaPropriedadeLabel;
    this.saidaQuantidadeAnimaisSubtitulo = saidaQuantidadeAnimaisSubtitulo;
    this.saidaQuantidadeFemeasContent = saidaQuantidadeFemeasContent;
    this.saidaQuantidadeFemeasLabel = saidaQuantidadeFemeasLabel;
    this.saidaQuantidadeMachosContent = saidaQuantidadeMachosContent;
    this.saidaQuantidadeMachosLabel = saidaQuantidadeMachosLabel;
    this.saidaRealizarApartacaoCheck = saidaRealizarApartacaoCheck;
    this.saidaRealizarApartacaoContainer = saidaRealizarApartacaoContainer;
    this.saidaRealizarApartacaoGroup = saidaRealizarApartacaoGroup;
    this.saidaRealizarPesagemCheck = saidaRealizarPesagemCheck;
    this.saidaRealizarPesagemContainer = saidaRealizarPesagemContainer;
    this.saidaRealizarPesagemGroup = saidaRealizarPesagemGroup;
    this.saidaTipoLabel = saidaTipoLabel;
    this.saidaTotalAnimaisContent = saidaTotalAnimaisContent;
    this.saidaUtilizarBastaoCheck = saidaUtilizarBastaoCheck;
    this.saidaUtilizarBastaoContainer = saidaUtilizarBastaoContainer;
    this.saidaUtilizarBastaoContainerGroup = saidaUtilizarBastaoContainerGroup;
    this.spinnerEquipamentosBalanca = spinnerEquipamentosBalanca;
    this.tvLabelEquipamento = tvLabelEquipamento;
    this.tvLabelEquipamentoBalanca = tvLabelEquipamentoBalanca;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers can use
   * scroll methods without a cast. It returns the stored root, not a copy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attach. The root then gets default layout params,
   * because the inflater has no parent to resolve the layout's own layout_* attributes against.
   */
  @NonNull
  public static ContentSaidaCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls parent.addView directly. If parent is null and attachToParent is false, this behaves
   * like the one-argument overload.
   */
  @NonNull
  public static ContentSaidaCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is wanted. With true,
    // LayoutInflater returns the parent instead of the new root, and bind would then search from
    // the wrong view. Passing parent still lets the inflater build layout params that suit that
    // parent.
    View root = inflater.inflate(R.layout.content_saida_cadastro, parent, false);
    // Attaching is done by hand so that root keeps pointing at the layout's own ScrollView. For
    // example, inflate(inflater, container, true) adds the ScrollView to container and then binds
    // that ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing or mistyped ids surface here as exceptions from bind, after the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids below, not only views made by inflate. The
   * root itself must be a ScrollView, which is checked only at the end, when the instance is
   * built.
   */
  @NonNull
  public static ContentSaidaCadastroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this labeled block skips the remaining lookups and lands on the error code
    // below. Only the first missing id is reported: if saida_cidade_label and tv_label_equipamento
    // were both absent, the message would name saida_cidade_label, because it is looked up first.
    missingId: {
      // The lookups run in alphabetical order of the id names, and that order decides which id the
      // error reports. Each step sets id before its lookup so the failure path always names the id
      // that was being searched.
      id = R.id.equipamentos_bastao;
      // findChildViewById is generic, and Java inserts the cast at this assignment. A view that
      // exists under the id but has another class therefore throws ClassCastException here instead
      // of taking the missing-id path.
      Spinner equipamentosBastao = ViewBindings.findChildViewById(rootView, id);
      if (equipamentosBastao == null) {
        break missingId;
      }

      id = R.id.grupo_dados_gtas;
      // A Group is a View subclass, so it is found the same way as the widgets. Its lookup fails
      // only if the layout lacks this id, not if the Group references no views.
      Group grupoDadosGtas = ViewBindings.findChildViewById(rootView, id);
      if (grupoDadosGtas == null) {
        break missingId;
      }

      id = R.id.grupo_quantidade_animais;
      Group grupoQuantidadeAnimais = ViewBindings.findChildViewById(rootView, id);
      if (grupoQuantidadeAnimais == null) {
        break missingId;
      }

      id = R.id.panel_saida_criterios;
      ConstraintLayout panelSaidaCriterios = ViewBindings.findChildViewById(rootView, id);
      if (panelSaidaCriterios == null) {
        break missingId;
      }

      id = R.id.panel_saida_frigorifico;
      ConstraintLayout panelSaidaFrigorifico = ViewBindings.findChildViewById(rootView, id);
      if (panelSaidaFrigorifico == null) {
        break missingId;
      }

      id = R.id.panel_saida_gtas;
      ConstraintLayout panelSaidaGtas = ViewBindings.findChildViewById(rootView, id);
      if (panelSaidaGtas == null) {
        break missingId;
      }

      id = R.id.panel_saida_propriedade;
      ConstraintLayout panelSaidaPropriedade = ViewBindings.findChildViewById(rootView, id);
      if (panelSaidaPropriedade == null) {
        break missingId;
      }

      id = R.id.panel_saida_tipo;
      ConstraintLayout panelSaidaTipo = ViewBindings.findChildViewById(rootView, id);
      if (panelSaidaTipo == null) {
        break missingId;
      }

      id = R.id.radio_frigorifico;
      RadioButton radioFrigorifico = ViewBindings.findChildViewById(rootView, id);
      if (radioFrigorifico == null) {
        break missingId;
      }

      id = R.id.radio_propriedade;
      RadioButton radioPropriedade = ViewBindings.findChildViewById(rootView, id);
      if (radioPropriedade == null) {
        break missingId;
      }

      id = R.id.radio_tipo_saida;
      RadioGroup radioTipoSaida = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoSaida == null) {
        break missingId;
      }

      id = R.id.saida_auto_coletar_switch;
      SwitchCompat saidaAutoColetarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saidaAutoColetarSwitch == null) {
        break missingId;
      }

      id = R.id.saida_btn_add_produtor_destino;
      ImageButton saidaBtnAddProdutorDestino = ViewBindings.findChildViewById(rootView, id);
      if (saidaBtnAddProdutorDestino == null) {
        break missingId;
      }

      id = R.id.saida_cidade_content;
      TextView saidaCidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (saidaCidadeContent == null) {
        break missingId;
      }

      id = R.id.saida_cidade_label;
      TextView saidaCidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaCidadeLabel == null) {
        break missingId;
      }

      id = R.id.saida_confirmar_embarque_check;
      CheckBiox saidaConfirmarEmbarqueCheck = ViewBindings.findChildViewById(rootView, id);
      if (saidaConfirmarEmbarqueCheck == null) {
        break missingId;
      }

      id = R.id.saida_confirmar_embarque_group;
      Group saidaConfirmarEmbarqueGroup = ViewBindings.findChildViewById(rootView, id);
      if (saidaConfirmarEmbarqueGroup == null) {
        break missingId;
      }

      id = R.id.saida_confirmar_localidade_refugo_check;
      CheckBiox saidaConfirmarLocalidadeRefugoCheck = ViewBindings.findChildViewById(rootView, id);
      if (saidaConfirmarLocalidadeRefugoCheck == null) {
        break missingId;
      }

      id = R.id.saida_criterios_embarque_subtitulo;
      TextView saidaCriteriosEmbarqueSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (saidaCriteriosEmbarqueSubtitulo == null) {
        break missingId;
      }

      id = R.id.saida_criterios_subtitulo;
      TextView saidaCriteriosSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (saidaCriteriosSubtitulo == null) {
        break missingId;
      }

      id = R.id.saida_data_content;
      TextView saidaDataContent = ViewBindings.findChildViewById(rootView, id);
      if (saidaDataContent == null) {
        break missingId;
      }

      id = R.id.saida_data_label;
      TextView saidaDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaDataLabel == null) {
        break missingId;
      }

      id = R.id.saida_fazenda_destino_label;
      TextView saidaFazendaDestinoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaFazendaDestinoLabel == null) {
        break missingId;
      }

      id = R.id.saida_fazenda_destino_spinner;
      Spinner saidaFazendaDestinoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (saidaFazendaDestinoSpinner == null) {
        break missingId;
      }

      id = R.id.saida_frigorifico_group;
      Group saidaFrigorificoGroup = ViewBindings.findChildViewById(rootView, id);
      if (saidaFrigorificoGroup == null) {
        break missingId;
      }

      id = R.id.saida_frigorifico_label;
      TextView saidaFrigorificoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaFrigorificoLabel == null) {
        break missingId;
      }

      id = R.id.saida_frigorifico_search;
      // The declared type here is the custom TabelaAutoCompleteViewKotlin class. A layout that
      // puts a standard AutoCompleteTextView under this id would fail the cast at this line.
      TabelaAutoCompleteViewKotlin saidaFrigorificoSearch = ViewBindings.findChildViewById(rootView, id);
      if (saidaFrigorificoSearch == null) {
        break missingId;
      }

      id = R.id.saida_gta_btn_adicionar;
      Button saidaGtaBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (saidaGtaBtnAdicionar == null) {
        break missingId;
      }

      id = R.id.saida_gta_btn_visualizar;
      Button saidaGtaBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
      if (saidaGtaBtnVisualizar == null) {
        break missingId;
      }

      id = R.id.saida_inserir_dados_gta_check;
      CheckBiox saidaInserirDadosGtaCheck = ViewBindings.findChildViewById(rootView, id);
      if (saidaInserirDadosGtaCheck == null) {
        break missingId;
      }

      id = R.id.saida_localidade_refugo_label;
      TextView saidaLocalidadeRefugoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaLocalidadeRefugoLabel == null) {
        break missingId;
      }

      id = R.id.saida_localidade_refugo_sem_acabamento_label;
      TextView saidaLocalidadeRefugoSemAcabamentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaLocalidadeRefugoSemAcabamentoLabel == null) {
        break missingId;
      }

      id = R.id.saida_localidade_refugo_sem_acabamento_spinner;
      Spinner saidaLocalidadeRefugoSemAcabamentoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (saidaLocalidadeRefugoSemAcabamentoSpinner == null) {
        break missingId;
      }

      id = R.id.saida_localidade_refugo_spinner;
      Spinner saidaLocalidadeRefugoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (saidaLocalidadeRefugoSpinner == null) {
        break missingId;
      }

      id = R.id.saida_pesagem_automatica_switch;
      SwitchCompat saidaPesagemAutomaticaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saidaPesagemAutomaticaSwitch == null) {
        break missingId;
      }

      id = R.id.saida_peso_maximo_edit;
      // Looked up as TextView, so an EditText or any other TextView subclass under
      // saida_peso_maximo_edit is accepted.
      TextView saidaPesoMaximoEdit = ViewBindings.findChildViewById(rootView, id);
      if (saidaPesoMaximoEdit == null) {
        break missingId;
      }

      id = R.id.saida_peso_maximo_label;
      TextView saidaPesoMaximoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaPesoMaximoLabel == null) {
        break missingId;
      }

      id = R.id.saida_peso_minimo_edit;
      TextView saidaPesoMinimoEdit = ViewBindings.findChildViewById(rootView, id);
      if (saidaPesoMinimoEdit == null) {
        break missingId;
      }

      id = R.id.saida_peso_minimo_label;
      TextView saidaPesoMinimoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaPesoMinimoLabel == null) {
        break missingId;
      }

      id = R.id.saida_produtor_destino_search;
      TabelaAutoCompleteViewKotlin saidaProdutorDestinoSearch = ViewBindings.findChildViewById(rootView, id);
      if (saidaProdutorDestinoSearch == null) {
        break missingId;
      }

      id = R.id.saida_propriedade_group;
      Group saidaPropriedadeGroup = ViewBindings.findChildViewById(rootView, id);
      if (saidaPropriedadeGroup == null) {
        break missingId;
      }

      id = R.id.saida_propriedade_label;
      TextView saidaPropriedadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaPropriedadeLabel == null) {
        break missingId;
      }

      id = R.id.saida_quantidade_animais_subtitulo;
      TextView saidaQuantidadeAnimaisSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (saidaQuantidadeAnimaisSubtitulo == null) {
        break missingId;
      }

      id = R.id.saida_quantidade_femeas_content;
      // Requires an EditText or a subclass. A plain TextView under saida_quantidade_femeas_content
      // would throw ClassCastException on this line.
      EditText saidaQuantidadeFemeasContent = ViewBindings.findChildViewById(rootView, id);
      if (saidaQuantidadeFemeasContent == null) {
        break missingId;
      }

      id = R.id.saida_quantidade_femeas_label;
      TextView saidaQuantidadeFemeasLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaQuantidadeFemeasLabel == null) {
        break missingId;
      }

      id = R.id.saida_quantidade_machos_content;
      EditText saidaQuantidadeMachosContent = ViewBindings.findChildViewById(rootView, id);
      if (saidaQuantidadeMachosContent == null) {
        break missingId;
      }

      id = R.id.saida_quantidade_machos_label;
      TextView saidaQuantidadeMachosLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaQuantidadeMachosLabel == null) {
        break missingId;
      }

      id = R.id.saida_realizar_apartacao_check;
      CheckBiox saidaRealizarApartacaoCheck = ViewBindings.findChildViewById(rootView, id);
      if (saidaRealizarApartacaoCheck == null) {
        break missingId;
      }

      id = R.id.saida_realizar_apartacao_container;
      ConstraintLayout saidaRealizarApartacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (saidaRealizarApartacaoContainer == null) {
        break missingId;
      }

      id = R.id.saida_realizar_apartacao_group;
      Group saidaRealizarApartacaoGroup = ViewBindings.findChildViewById(rootView, id);
      if (saidaRealizarApartacaoGroup == null) {
        break missingId;
      }

      id = R.id.saida_realizar_pesagem_check;
      CheckBiox saidaRealizarPesagemCheck = ViewBindings.findChildViewById(rootView, id);
      if (saidaRealizarPesagemCheck == null) {
        break missingId;
      }

      id = R.id.saida_realizar_pesagem_container;
      ConstraintLayout saidaRealizarPesagemContainer = ViewBindings.findChildViewById(rootView, id);
      if (saidaRealizarPesagemContainer == null) {
        break missingId;
      }

      id = R.id.saida_realizar_pesagem_group;
      Group saidaRealizarPesagemGroup = ViewBindings.findChildViewById(rootView, id);
      if (saidaRealizarPesagemGroup == null) {
        break missingId;
      }

      id = R.id.saida_tipo_label;
      TextView saidaTipoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saidaTipoLabel == null) {
        break missingId;
      }

      id = R.id.saida_total_animais_content;
      TextView saidaTotalAnimaisContent = ViewBindings.findChildViewById(rootView, id);
      if (saidaTotalAnimaisContent == null) {
        break missingId;
      }

      id = R.id.saida_utilizar_bastao_check;
      CheckBiox saidaUtilizarBastaoCheck = ViewBindings.findChildViewById(rootView, id);
      if (saidaUtilizarBastaoCheck == null) {
        break missingId;
      }

      id = R.id.saida_utilizar_bastao_container;
      ConstraintLayout saidaUtilizarBastaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (saidaUtilizarBastaoContainer == null) {
        break missingId;
      }

      id = R.id.saida_utilizar_bastao_container_group;
      Group saidaUtilizarBastaoContainerGroup = ViewBindings.findChildViewById(rootView, id);
      if (saidaUtilizarBastaoContainerGroup == null) {
        break missingId;
      }

      id = R.id.spinner_equipamentos_balanca;
      Spinner spinnerEquipamentosBalanca = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEquipamentosBalanca == null) {
        break missingId;
      }

      id = R.id.tv_label_equipamento;
      TextView tvLabelEquipamento = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEquipamento == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every id was found, so the missing-id path
      // can no longer be reached.
      id = R.id.tv_label_equipamento_balanca;
      TextView tvLabelEquipamentoBalanca = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEquipamentoBalanca == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only here, after every lookup has succeeded. A tree with
      // all the ids but a different root class throws ClassCastException, not the
      // NullPointerException below. The arguments follow the constructor's parameter order
      // exactly.
      return new ContentSaidaCadastroBinding((ScrollView) rootView, equipamentosBastao,
          grupoDadosGtas, grupoQuantidadeAnimais, panelSaidaCriterios, panelSaidaFrigorifico,
          panelSaidaGtas, panelSaidaPropriedade, panelSaidaTipo, radioFrigorifico, radioPropriedade,
          radioTipoSaida, saidaAutoColetarSwitch, saidaBtnAddProdutorDestino, saidaCidadeContent,
          saidaCidadeLabel, saidaConfirmarEmbarqueCheck, saidaConfirmarEmbarqueGroup,
          saidaConfirmarLocalidadeRefugoCheck, saidaCriteriosEmbarqueSubtitulo,
          saidaCriteriosSubtitulo, saidaDataContent, saidaDataLabel, saidaFazendaDestinoLabel,
          saidaFazendaDestinoSpinner, saidaFrigorificoGroup, saidaFrigorificoLabel,
          saidaFrigorificoSearch, saidaGtaBtnAdicionar, saidaGtaBtnVisualizar,
          saidaInserirDadosGtaCheck, saidaLocalidadeRefugoLabel,
          saidaLocalidadeRefugoSemAcabamentoLabel, saidaLocalidadeRefugoSemAcabamentoSpinner,
          saidaLocalidadeRefugoSpinner, saidaPesagemAutomaticaSwitch, saidaPesoMaximoEdit,
          saidaPesoMaximoLabel, saidaPesoMinimoEdit, saidaPesoMinimoLabel,
          saidaProdutorDestinoSearch, saidaPropriedadeGroup, saidaPropriedadeLabel,
          saidaQuantidadeAnimaisSubtitulo, saidaQuantidadeFemeasContent,
          saidaQuantidadeFemeasLabel, saidaQuantidadeMachosContent, saidaQuantidadeMachosLabel,
          saidaRealizarApartacaoCheck, saidaRealizarApartacaoContainer, saidaRealizarApartacaoGroup,
          saidaRealizarPesagemCheck, saidaRealizarPesagemContainer, saidaRealizarPesagemGroup,
          saidaTipoLabel, saidaTotalAnimaisContent, saidaUtilizarBastaoCheck,
          saidaUtilizarBastaoContainer, saidaUtilizarBastaoContainerGroup,
          spinnerEquipamentosBalanca, tvLabelEquipamento, tvLabelEquipamentoBalanca);
    }
    // Reached only through break missingId, because the successful path returns inside the block.
    // getResourceName gives the full "package:type/entry" form. For example, if the
    // saida_data_label lookup failed, the name would be
    // "br.com.pelmedor.bovitech:id/saida_data_label".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so callers
    // that want to handle a layout missing one of these views must catch that type. The local
    // variable shares its name with the block label, which Java allows because labels live in a
    // separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
