/*
 * Holds typed references to the views of the content_entrada_cadastro layout, so callers reach
 * them as fields instead of repeating id lookups. Every instance comes out of bind. The two
 * inflate overloads build the tree from the layout resource and pass its root to bind. bind looks
 * up each required id under that root and stops at the first id it cannot find, throwing with that
 * id's resource name; otherwise it hands every view to the private constructor. The root must be a
 * ScrollView, which getRoot returns, and the divider view is wrapped in its own
 * BioxDividerBinding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.ProdutorAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

/**
 * Implementing ViewBinding lets code that handles any binding reach the root through getRoot. The
 * constructor is private, so bind is the only way to get an instance. Each object belongs to
 * exactly one inflated tree, because every field points into that tree.
 */
public final class ContentEntradaCadastroBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ScrollView only after every lookup
   * has succeeded, so a root of another class fails at that cast with ClassCastException, not with
   * the missing-id exception.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are sorted by name, in the same order as the constructor parameters and the
   * lookups in bind. The non-null annotation holds because bind never builds an instance while any
   * lookup has returned null.
   */
  @NonNull
  public final ImageButton btnAddFazenda;

  @NonNull
  public final ImageButton btnAddProdutor;

  /**
   * Typed as the project's CheckBiox class. The lookup in bind casts to this type, so the view
   * under this id must be a CheckBiox or a subclass of it.
   */
  @NonNull
  public final CheckBiox checkAdicionarIdentificacoes;

  @NonNull
  public final CheckBiox checkRealizarApartacao;

  @NonNull
  public final CheckBiox checkRealizarPesagem;

  @NonNull
  public final CheckBiox checkRealizarZoosanitario;

  @NonNull
  public final ConstraintLayout definirNovasIdentificacoesContainer;

  /**
   * Unlike every other field, this is a binding and not a view. It wraps the view found under
   * R.id.divider1, and the views inside that divider are reached through this object.
   */
  @NonNull
  public final BioxDividerBinding divider1;

  @NonNull
  public final EditText edtDataIngresso;

  @NonNull
  public final Button entradaApartacaoBtnAdicionar;

  @NonNull
  public final Button entradaApartacaoBtnVisualizar;

  @NonNull
  public final CheckBox entradaConfirmaIdadeCheck;

  @NonNull
  public final CheckBox entradaConfirmaRacaCheck;

  @NonNull
  public final CheckBox entradaConfirmaSexoCheck;

  @NonNull
  public final Spinner entradaEquipamentos;

  @NonNull
  public final Spinner entradaEquipamentosBalanca;

  @NonNull
  public final Spinner entradaFazendaOrigemSpinner;

  @NonNull
  public final Button entradaGtaBtnAdicionar;

  @NonNull
  public final Button entradaGtaBtnVisualizar;

  @NonNull
  public final Spinner entradaIdadeSpinner;

  @NonNull
  public final CheckBiox entradaInserirDadosGtaCheck;

  /**
   * Typed as the project's ProdutorAutoCompleteView, so the lookup in bind succeeds only if the
   * layout places that class, or a subclass, under this id.
   */
  @NonNull
  public final ProdutorAutoCompleteView entradaOrigemSearch;

  @NonNull
  public final TextView entradaQuantidadeAnimaisSubtitulo;

  @NonNull
  public final EditText entradaQuantidadeFemeasContent;

  @NonNull
  public final TextView entradaQuantidadeFemeasLabel;

  @NonNull
  public final EditText entradaQuantidadeMachosContent;

  @NonNull
  public final TextView entradaQuantidadeMachosLabel;

  @NonNull
  public final Spinner entradaRacaSpinner;

  @NonNull
  public final Spinner entradaSexoSpinner;

  /**
   * Typed as TextView, while the two quantity content fields above are EditText. bind casts each
   * view to its declared type, so the layout has to match each type separately.
   */
  @NonNull
  public final TextView entradaTotalAnimaisContent;

  @NonNull
  public final Button entradaZoosanitarioBtnAdicionar;

  @NonNull
  public final Button entradaZoosanitarioBtnVisualizar;

  /**
   * Changing the visibility of a ConstraintLayout Group applies it to every view the group
   * references in the layout. Toggling this field therefore shows or hides those views together
   * without handling each one.
   */
  @NonNull
  public final Group groupDefinirIdentificacoes;

  @NonNull
  public final Group groupRealizarApartacao;

  @NonNull
  public final Group groupRealizarPesagem;

  @NonNull
  public final Group groupRealizarZoosanitario;

  @NonNull
  public final Group grupoDadosGtas;

  @NonNull
  public final Group grupoQuantidadeAnimais;

  @NonNull
  public final TextView labelCriterios;

  @NonNull
  public final ConstraintLayout painelCheckboxGta;

  @NonNull
  public final CardView panelEntradaTipoCompra;

  @NonNull
  public final ConstraintLayout realizarApartacaoContainer;

  @NonNull
  public final ConstraintLayout realizarPesagemContainer;

  @NonNull
  public final ConstraintLayout realizarZoosanitarioContainer;

  /**
   * Declared as the appcompat SwitchCompat, so a plain android.widget.Switch under this id would
   * fail the cast in bind, since it is not a SwitchCompat.
   */
  @NonNull
  public final SwitchCompat switchAutoColetarIdentificacoes;

  @NonNull
  public final SwitchCompat switchAutoColetarPeso;

  @NonNull
  public final SwitchCompat switchNumeroEletronico;

  @NonNull
  public final SwitchCompat switchNumeroFazenda;

  @NonNull
  public final SwitchCompat switchPesagemAutomatica;

  @NonNull
  public final TextView tipoEntrada;

  @NonNull
  public final TextView tvLabelEquipamento;

  @NonNull
  public final TextView tvLabelEquipamentoBalanca;

  @NonNull
  public final TextView tvLabelFazenda;

  @NonNull
  public final TextView tvLabelIdade;

  @NonNull
  public final TextView tvLabelProdutor;

  @NonNull
  public final TextView tvLabelRaca;

  @NonNull
  public final TextView tvLabelSexo;

  @NonNull
  public final TextView txtLabelDataIngresso;

  /**
   * Parameters are matched by position, and many share a type (TextView, Spinner, Button, Group).
   * Swapping two of the same type in bind's call still compiles but connects a field to the wrong
   * view. When adding a view, add the field, parameter, assignment and argument at the same place
   * in the order.
   */
  private ContentEntradaCadastroBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnAddFazenda, @NonNull ImageButton btnAddProdutor,
      @NonNull CheckBiox checkAdicionarIdentificacoes, @NonNull CheckBiox checkRealizarApartacao,
      @NonNull CheckBiox checkRealizarPesagem, @NonNull CheckBiox checkRealizarZoosanitario,
      @NonNull ConstraintLayout definirNovasIdentificacoesContainer,
      @NonNull BioxDividerBinding divider1, @NonNull EditText edtDataIngresso,
      @NonNull Button entradaApartacaoBtnAdicionar, @NonNull Button entradaApartacaoBtnVisualizar,
      @NonNull CheckBox entradaConfirmaIdadeCheck, @NonNull CheckBox entradaConfirmaRacaCheck,
      @NonNull CheckBox entradaConfirmaSexoCheck, @NonNull Spinner entradaEquipamentos,
      @NonNull Spinner entradaEquipamentosBalanca, @NonNull Spinner entradaFazendaOrigemSpinner,
      @NonNull Button entradaGtaBtnAdicionar, @NonNull Button entradaGtaBtnVisualizar,
      @NonNull Spinner entradaIdadeSpinner, @NonNull CheckBiox entradaInserirDadosGtaCheck,
      @NonNull ProdutorAutoCompleteView entradaOrigemSearch,
      @NonNull TextView entradaQuantidadeAnimaisSubtitulo,
      @NonNull EditText entradaQuantidadeFemeasContent,
      @NonNull TextView entradaQuantidadeFemeasLabel,
      @NonNull EditText entradaQuantidadeMachosContent,
      @NonNull TextView entradaQuantidadeMachosLabel, @NonNull Spinner entradaRacaSpinner,
      @NonNull Spinner entradaSexoSpinner, @NonNull TextView entradaTotalAnimaisContent,
      @NonNull Button entradaZoosanitarioBtnAdicionar,
      @NonNull Button entradaZoosanitarioBtnVisualizar,
      @NonNull Group groupDefinirIdentificacoes, @NonNull Group groupRealizarApartacao,
      @NonNull Group groupRealizarPesagem, @NonNull Group groupRealizarZoosanitario,
      @NonNull Group grupoDadosGtas, @NonNull Group grupoQuantidadeAnimais,
      @NonNull TextView labelCriterios, @NonNull ConstraintLayout painelCheckboxGta,
      @NonNull CardView panelEntradaTipoCompra,
      @NonNull ConstraintLayout realizarApartacaoContainer,
      @NonNull ConstraintLayout realizarPesagemContainer,
      @NonNull ConstraintLayout realizarZoosanitarioContainer,
      @NonNull SwitchCompat switchAutoColetarIdentificacoes,
      @NonNull SwitchCompat switchAutoColetarPeso, @NonNull SwitchCompat switchNumeroEletronico,
      @NonNull SwitchCompat switchNumeroFazenda, @NonNull SwitchCompat switchPesagemAutomatica,
      @NonNull TextView tipoEntrada, @NonNull TextView tvLabelEquipamento,
      @NonNull TextView tvLabelEquipamentoBalanca, @NonNull TextView tvLabelFazenda,
      @NonNull TextView tvLabelIdade, @NonNull TextView tvLabelProdutor,
      @NonNull TextView tvLabelRaca, @NonNull TextView tvLabelSexo,
      @NonNull TextView txtLabelDataIngresso) {
    // Only stores the references. All lookups and null checks have already been done by bind, so
    // this constructor does no checking of its own.
    this.rootView = rootView;
    this.btnAddFazenda = btnAddFazenda;
    this.btnAddProdutor = btnAddProdutor;
    this.checkAdicionarIdentificacoes = checkAdicionarIdentificacoes;
    this.checkRealizarApartacao = checkRealizarApartacao;
    this.checkRealizarPesagem = checkRealizarPesagem;
    this.checkRealizarZoosanitario = checkRealizarZoosanitario;
    this.definirNovasIdentificacoesContainer = definirNovasIdentificacoesContainer;
    // Receives the BioxDividerBinding built in bind, not the raw divider view.
    this.divider1 = divider1;
    this.edtDataIngresso = edtDataIngresso;
    this.entradaApartacaoBtnAdicionar = entradaApartacaoBtnAdicionar;
    this.entradaApartacaoBtnVisualizar = entradaApartacaoBtnVisualizar;
    this.entradaConfirmaIdadeCheck = entradaConfirmaIdadeCheck;
    this.entradaConfirmaRacaCheck = entradaConfirmaRacaCheck;
    this.entradaConfirmaSexoCheck = entradaConfirmaSexoCheck;
    this.entradaEquipamentos = entradaEquipamentos;
    this.entradaEquipamentosBalanca = entradaEquipamentosBalanca;
    this.entradaFazendaOrigemSpinner = entradaFazendaOrigemSpinner;
    this.entradaGtaBtnAdicionar = entradaGtaBtnAdicionar;
    this.entradaGtaBtnVisualizar = entradaGtaBtnVisualizar;
    this.entradaIdadeSpinner = entradaIdadeSpinner;
    this.entradaInserirDadosGtaCheck = entradaInserirDadosGtaCheck;
    this.entradaOrigemSearch = entradaOrigemSearch;
    this.entradaQuantidadeAnimaisSubtitulo = entradaQuantidadeAnimaisSubtitulo;
    this.entradaQuantidadeFemeasContent = entradaQuantidadeFemeasContent;
    this.entradaQuantidadeFemeasLabel = entradaQuantidadeFemeasLabel;
    this.entradaQuantidadeMachosContent = entradaQuantidadeMachosContent;
    this.entradaQuantidadeMachosLabel = entradaQuantidadeMachosLabel;
    this.entradaRacaSpinner = entradaRacaSpinner;
    this.entradaSexoSpinner = entradaSexoSpinner;
    this.entradaTotalAnimaisContent = entradaTotalAnimaisContent;
    this.entradaZoosanitarioBtnAdicionar = entradaZoosanitarioBtnAdicionar;
    this.entradaZoosanitarioBtnVisualizar = entradaZoosanitarioBtnVisualizar;
    this.groupDefinirIdentificacoes = groupDefinirIdentificacoes;
    this.groupRealizarApartacao = groupRealizarApartacao;
    this.groupRealizarPesagem = groupRealizarPesagem;
    this.groupRealizarZoosanitario = groupRealizarZoosanitario;
    this.grupoDadosGtas = grupoDadosGtas;
    this.grupoQuantidadeAnimais = grupoQuantidadeAnimais;
    this.labelCriterios = labelCriterios;
    this.painelCheckboxGta = painelCheckboxGta;
    this.panelEntradaTipoCompra = panelEntradaTipoCompra;
    this.realizarApartacaoContainer = realizarApartacaoContainer;
    this.realizarPesagemContainer = realizarPesagemContainer;
    this.realizarZoosanitarioContainer = realizarZoosanitarioContainer;
    this.switchAutoColetarIdentificacoes = switchAutoColetarIdentificacoes;
    this.switchAutoColetarPeso = switchAutoColetarPeso;
    this.switchNumeroEletronico = switchNumeroEletronico;
    this.switchNumeroFazenda = switchNumeroFazenda;
    this.switchPesagemAutomatica = switchPesagemAutomatica;
    this.tipoEntrada = tipoEntrada;
    this.tvLabelEquipamento = tvLabelEquipamento;
    this.tvLabelEquipamentoBalanca = tvLabelEquipamentoBalanca;
    this.tvLabelFazenda = tvLabelFazenda;
    this.tvLabelIdade = tvLabelIdade;
    this.tvLabelProdutor = tvLabelProdutor;
    this.tvLabelRaca = tvLabelRaca;
    this.tvLabelSexo = tvLabelSexo;
    this.txtLabelDataIngresso = txtLabelDataIngresso;
  }

  /**
   * Returns the same ScrollView on every call. That ScrollView is the view a caller attaches to a
   * window or to a parent to show this content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEntradaCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params derived from a parent. Its layout_
    // attributes therefore take effect only once it is added somewhere with params of its own.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. Passing a parent with false still lets the inflater turn the root's layout_ attributes
   * into params of the parent's type, without attaching.
   */
  @NonNull
  public static ContentEntradaCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view separately afterwards. This keeps the
    // returned root as the layout's own ScrollView, whereas LayoutInflater.inflate with attach set
    // to true returns the parent instead.
    View root = inflater.inflate(R.layout.content_entrada_cadastro, parent, false);
    if (attachToParent) {
      // The root already carries the layout params produced during inflation, so addView places it
      // according to its layout_ attributes.
      parent.addView(root);
    }
    // Binding happens after attaching. If a required id is missing, the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds every required id, including a tree inflated elsewhere.
   * Each call returns a new object, so binding the same root twice gives two instances that refer
   * to the same views.
   */
  @NonNull
  public static ContentEntradaCadastroBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The code after the block turns that id into the error message.
    int id;
    // Each break missingId jumps past the return to the error path below. The only normal exit is
    // the return at the end of the block, so reaching the code after it means a lookup failed.
    missingId: {
      // Each step sets id before its lookup, in field order, so the first missing id in this
      // sequence is the one reported. For example, if btn_add_fazenda and tv_label_sexo are both
      // absent, the message names btn_add_fazenda. findChildViewById searches the root's
      // descendants, not the root itself.
      id = R.id.btn_add_fazenda;
      // findChildViewById is generic in its return type, so this assignment inserts a cast to
      // ImageButton. A view of another class under this id raises ClassCastException here instead
      // of reaching the missing-id path.
      ImageButton btnAddFazenda = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFazenda == null) {
        break missingId;
      }

      id = R.id.btn_add_produtor;
      ImageButton btnAddProdutor = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProdutor == null) {
        break missingId;
      }

      id = R.id.check_adicionar_identificacoes;
      // Same cast rule for the project's CheckBiox type: the view under this id must be one, or
      // the assignment throws ClassCastException.
      CheckBiox checkAdicionarIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (checkAdicionarIdentificacoes == null) {
        break missingId;
      }

      id = R.id.check_realizar_apartacao;
      CheckBiox checkRealizarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarApartacao == null) {
        break missingId;
      }

      id = R.id.check_realizar_pesagem;
      CheckBiox checkRealizarPesagem = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarPesagem == null) {
        break missingId;
      }

      id = R.id.check_realizar_zoosanitario;
      CheckBiox checkRealizarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarZoosanitario == null) {
        break missingId;
      }

      id = R.id.definir_novas_identificacoes_container;
      // The container is cast to ConstraintLayout, so wrapping the same id in a different layout
      // class in the XML breaks binding at this line.
      ConstraintLayout definirNovasIdentificacoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (definirNovasIdentificacoesContainer == null) {
        break missingId;
      }

      // Declared as View because only the root of the divider is needed here, and any view class
      // passes. Turning it into a binding is left to BioxDividerBinding.bind on the next step.
      View divider1;
      id = R.id.divider1;
      divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      // Runs only after the null check, so it always receives a non-null view. Anything it throws
      // propagates directly out of this method rather than through the missingId path.
      BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

      id = R.id.edt_data_ingresso;
      EditText edtDataIngresso = ViewBindings.findChildViewById(rootView, id);
      if (edtDataIngresso == null) {
        break missingId;
      }

      id = R.id.entrada_apartacao_btn_adicionar;
      Button entradaApartacaoBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (entradaApartacaoBtnAdicionar == null) {
        break missingId;
      }

      id = R.id.entrada_apartacao_btn_visualizar;
      Button entradaApartacaoBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
      if (entradaApartacaoBtnVisualizar == null) {
        break missingId;
      }

      id = R.id.entrada_confirma_idade_check;
      CheckBox entradaConfirmaIdadeCheck = ViewBindings.findChildViewById(rootView, id);
      if (entradaConfirmaIdadeCheck == null) {
        break missingId;
      }

      id = R.id.entrada_confirma_raca_check;
      CheckBox entradaConfirmaRacaCheck = ViewBindings.findChildViewById(rootView, id);
      if (entradaConfirmaRacaCheck == null) {
        break missingId;
      }

      id = R.id.entrada_confirma_sexo_check;
      CheckBox entradaConfirmaSexoCheck = ViewBindings.findChildViewById(rootView, id);
      if (entradaConfirmaSexoCheck == null) {
        break missingId;
      }

      id = R.id.entrada_equipamentos;
      Spinner entradaEquipamentos = ViewBindings.findChildViewById(rootView, id);
      if (entradaEquipamentos == null) {
        break missingId;
      }

      id = R.id.entrada_equipamentos_balanca;
      Spinner entradaEquipamentosBalanca = ViewBindings.findChildViewById(rootView, id);
      if (entradaEquipamentosBalanca == null) {
        break missingId;
      }

      id = R.id.entrada_fazenda_origem_spinner;
      Spinner entradaFazendaOrigemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (entradaFazendaOrigemSpinner == null) {
        break missingId;
      }

      id = R.id.entrada_gta_btn_adicionar;
      Button entradaGtaBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaBtnAdicionar == null) {
        break missingId;
      }

      id = R.id.entrada_gta_btn_visualizar;
      Button entradaGtaBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaBtnVisualizar == null) {
        break missingId;
      }

      id = R.id.entrada_idade_spinner;
      Spinner entradaIdadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (entradaIdadeSpinner == null) {
        break missingId;
      }

      id = R.id.entrada_inserir_dados_gta_check;
      CheckBiox entradaInserirDadosGtaCheck = ViewBindings.findChildViewById(rootView, id);
      if (entradaInserirDadosGtaCheck == null) {
        break missingId;
      }

      id = R.id.entrada_origem_search;
      // The custom ProdutorAutoCompleteView is cast like the platform widgets. A layout that
      // places a plain AutoCompleteTextView under this id fails at this assignment.
      ProdutorAutoCompleteView entradaOrigemSearch = ViewBindings.findChildViewById(rootView, id);
      if (entradaOrigemSearch == null) {
        break missingId;
      }

      id = R.id.entrada_quantidade_animais_subtitulo;
      TextView entradaQuantidadeAnimaisSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (entradaQuantidadeAnimaisSubtitulo == null) {
        break missingId;
      }

      id = R.id.entrada_quantidade_femeas_content;
      EditText entradaQuantidadeFemeasContent = ViewBindings.findChildViewById(rootView, id);
      if (entradaQuantidadeFemeasContent == null) {
        break missingId;
      }

      id = R.id.entrada_quantidade_femeas_label;
      TextView entradaQuantidadeFemeasLabel = ViewBindings.findChildViewById(rootView, id);
      if (entradaQuantidadeFemeasLabel == null) {
        break missingId;
      }

      id = R.id.entrada_quantidade_machos_content;
      EditText entradaQuantidadeMachosContent = ViewBindings.findChildViewById(rootView, id);
      if (entradaQuantidadeMachosContent == null) {
        break missingId;
      }

      id = R.id.entrada_quantidade_machos_label;
      TextView entradaQuantidadeMachosLabel = ViewBindings.findChildViewById(rootView, id);
      if (entradaQuantidadeMachosLabel == null) {
        break missingId;
      }

      id = R.id.entrada_raca_spinner;
      Spinner entradaRacaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (entradaRacaSpinner == null) {
        break missingId;
      }

      id = R.id.entrada_sexo_spinner;
      Spinner entradaSexoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (entradaSexoSpinner == null) {
        break missingId;
      }

      // Looked up as TextView although it sits among EditText quantity fields. The class in the
      // layout must be TextView or a subclass, which EditText also satisfies.
      id = R.id.entrada_total_animais_content;
      TextView entradaTotalAnimaisContent = ViewBindings.findChildViewById(rootView, id);
      if (entradaTotalAnimaisContent == null) {
        break missingId;
      }

      id = R.id.entrada_zoosanitario_btn_adicionar;
      Button entradaZoosanitarioBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (entradaZoosanitarioBtnAdicionar == null) {
        break missingId;
      }

      id = R.id.entrada_zoosanitario_btn_visualizar;
      Button entradaZoosanitarioBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
      if (entradaZoosanitarioBtnVisualizar == null) {
        break missingId;
      }

      id = R.id.group_definir_identificacoes;
      // A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id and
      // null-checked like any widget.
      Group groupDefinirIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (groupDefinirIdentificacoes == null) {
        break missingId;
      }

      id = R.id.group_realizar_apartacao;
      Group groupRealizarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (groupRealizarApartacao == null) {
        break missingId;
      }

      id = R.id.group_realizar_pesagem;
      Group groupRealizarPesagem = ViewBindings.findChildViewById(rootView, id);
      if (groupRealizarPesagem == null) {
        break missingId;
      }

      id = R.id.group_realizar_zoosanitario;
      Group groupRealizarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (groupRealizarZoosanitario == null) {
        break missingId;
      }

      id = R.id.grupo_dados_gtas;
      Group grupoDadosGtas = ViewBindings.findChildViewById(rootView, id);
      if (grupoDadosGtas == null) {
        break missingId;
      }

      id = R.id.grupo_quantidade_animais;
      Group grupoQuantidadeAnimais = ViewBindings.findChildViewById(rootView, id);
      if (grupoQuantidadeAnimais == null) {
        break missingId;
      }

      id = R.id.label_criterios;
      TextView labelCriterios = ViewBindings.findChildViewById(rootView, id);
      if (labelCriterios == null) {
        break missingId;
      }

      id = R.id.painel_checkbox_gta;
      ConstraintLayout painelCheckboxGta = ViewBindings.findChildViewById(rootView, id);
      if (painelCheckboxGta == null) {
        break missingId;
      }

      id = R.id.panel_entrada_tipo_compra;
      // Cast to CardView from androidx.cardview. The layout must use that class, or a subclass of
      // it, for this id.
      CardView panelEntradaTipoCompra = ViewBindings.findChildViewById(rootView, id);
      if (panelEntradaTipoCompra == null) {
        break missingId;
      }

      id = R.id.realizar_apartacao_container;
      ConstraintLayout realizarApartacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (realizarApartacaoContainer == null) {
        break missingId;
      }

      id = R.id.realizar_pesagem_container;
      ConstraintLayout realizarPesagemContainer = ViewBindings.findChildViewById(rootView, id);
      if (realizarPesagemContainer == null) {
        break missingId;
      }

      id = R.id.realizar_zoosanitario_container;
      ConstraintLayout realizarZoosanitarioContainer = ViewBindings.findChildViewById(rootView, id);
      if (realizarZoosanitarioContainer == null) {
        break missingId;
      }

      id = R.id.switch_auto_coletar_identificacoes;
      // The first of the five SwitchCompat lookups. Each one requires the appcompat class, not the
      // platform Switch.
      SwitchCompat switchAutoColetarIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarIdentificacoes == null) {
        break missingId;
      }

      id = R.id.switch_auto_coletar_peso;
      SwitchCompat switchAutoColetarPeso = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarPeso == null) {
        break missingId;
      }

      id = R.id.switch_numero_eletronico;
      SwitchCompat switchNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
      if (switchNumeroEletronico == null) {
        break missingId;
      }

      id = R.id.switch_numero_fazenda;
      SwitchCompat switchNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
      if (switchNumeroFazenda == null) {
        break missingId;
      }

      id = R.id.switch_pesagem_automatica;
      SwitchCompat switchPesagemAutomatica = ViewBindings.findChildViewById(rootView, id);
      if (switchPesagemAutomatica == null) {
        break missingId;
      }

      id = R.id.tipo_entrada;
      TextView tipoEntrada = ViewBindings.findChildViewById(rootView, id);
      if (tipoEntrada == null) {
        break missingId;
      }

      id = R.id.tv_label_equipamento;
      TextView tvLabelEquipamento = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEquipamento == null) {
        break missingId;
      }

      id = R.id.tv_label_equipamento_balanca;
      TextView tvLabelEquipamentoBalanca = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEquipamentoBalanca == null) {
        break missingId;
      }

      id = R.id.tv_label_fazenda;
      TextView tvLabelFazenda = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFazenda == null) {
        break missingId;
      }

      id = R.id.tv_label_idade;
      TextView tvLabelIdade = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelIdade == null) {
        break missingId;
      }

      id = R.id.tv_label_produtor;
      TextView tvLabelProdutor = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelProdutor == null) {
        break missingId;
      }

      id = R.id.tv_label_raca;
      TextView tvLabelRaca = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRaca == null) {
        break missingId;
      }

      id = R.id.tv_label_sexo;
      TextView tvLabelSexo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSexo == null) {
        break missingId;
      }

      id = R.id.txt_label_data_ingresso;
      // Last lookup. Passing its check means every required id was found with a compatible class.
      TextView txtLabelDataIngresso = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelDataIngresso == null) {
        break missingId;
      }

      // Builds the object only after every lookup has passed. The arguments must follow the
      // constructor's parameter order exactly, and the ScrollView cast happens here, as the last
      // possible failure.
      return new ContentEntradaCadastroBinding((ScrollView) rootView, btnAddFazenda, btnAddProdutor,
          checkAdicionarIdentificacoes, checkRealizarApartacao, checkRealizarPesagem,
          checkRealizarZoosanitario, definirNovasIdentificacoesContainer, binding_divider1,
          edtDataIngresso, entradaApartacaoBtnAdicionar, entradaApartacaoBtnVisualizar,
          entradaConfirmaIdadeCheck, entradaConfirmaRacaCheck, entradaConfirmaSexoCheck,
          entradaEquipamentos, entradaEquipamentosBalanca, entradaFazendaOrigemSpinner,
          entradaGtaBtnAdicionar, entradaGtaBtnVisualizar, entradaIdadeSpinner,
          entradaInserirDadosGtaCheck, entradaOrigemSearch, entradaQuantidadeAnimaisSubtitulo,
          entradaQuantidadeFemeasContent, entradaQuantidadeFemeasLabel,
          entradaQuantidadeMachosContent, entradaQuantidadeMachosLabel, entradaRacaSpinner,
          entradaSexoSpinner, entradaTotalAnimaisContent, entradaZoosanitarioBtnAdicionar,
          entradaZoosanitarioBtnVisualizar, groupDefinirIdentificacoes, groupRealizarApartacao,
          groupRealizarPesagem, groupRealizarZoosanitario, grupoDadosGtas, grupoQuantidadeAnimais,
          labelCriterios, painelCheckboxGta, panelEntradaTipoCompra, realizarApartacaoContainer,
          realizarPesagemContainer, realizarZoosanitarioContainer,
          switchAutoColetarIdentificacoes, switchAutoColetarPeso, switchNumeroEletronico,
          switchNumeroFazenda, switchPesagemAutomatica, tipoEntrada, tvLabelEquipamento,
          tvLabelEquipamentoBalanca, tvLabelFazenda, tvLabelIdade, tvLabelProdutor, tvLabelRaca,
          tvLabelSexo, txtLabelDataIngresso);
    }
    // Converts the numeric id into its resource name for the message, in the form package:id/name,
    // for example "br.com.pelmedor.bovitech:id/btn_add_fazenda" when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never gets a binding with a null field. The
    // exception reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
