/*
 * Links the fragment_compra_rastreado_cadastro layout to typed, final references to its child
 * views, so callers need no findViewById calls or casts. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that id. When every
 * lookup succeeds, it hands all the references to the private constructor in one call. Two
 * children, divider1 and divider_criterios, are wrapped in their own BioxDividerBinding rather
 * than kept as views.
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
 * Instances come only from inflate or bind, because the constructor is private. Each instance
 * holds the references captured at bind time and nothing more, so views added to or removed from
 * the tree later are not reflected in its fields.
 */
public final class FragmentCompraRastreadoCadastroBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView. Callers reach it through getRoot, which narrows
   * ViewBinding's View return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and is assigned exactly once, in the constructor. bind
   * passes a value only after checking that it is not null, so callers can use any field without a
   * null check.
   */
  @NonNull
  public final ImageButton btnAddFazenda;

  @NonNull
  public final ImageButton btnAddProdutor;

  @NonNull
  public final Button btnAdicionarApartacao;

  @NonNull
  public final Button btnAdicionarZoosanitario;

  @NonNull
  public final Button btnVisualizarApartacao;

  @NonNull
  public final Button btnVisualizarZoosanitario;

  /**
   * The check* fields are CheckBiox instances, while the entradaConfirma* fields further down are
   * plain android.widget.CheckBox. Code that handles both sets must respect the two different
   * types.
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
  public final CheckBiox checkUtilizarBastao;

  @NonNull
  public final ConstraintLayout definirNovasIdentificacoesContainer;

  /**
   * Holds the result of BioxDividerBinding.bind applied to the child with id divider1, not that
   * child view itself. dividerCriterios below is built the same way from divider_criterios.
   */
  @NonNull
  public final BioxDividerBinding divider1;

  @NonNull
  public final BioxDividerBinding dividerCriterios;

  @NonNull
  public final EditText edtDataIngresso;

  /**
   * Unlike the check* fields above, these three confirmation boxes are the platform CheckBox type.
   */
  @NonNull
  public final CheckBox entradaConfirmaIdadeCheck;

  @NonNull
  public final CheckBox entradaConfirmaRacaCheck;

  @NonNull
  public final CheckBox entradaConfirmaSexoCheck;

  @NonNull
  public final Spinner entradaEquipamentoLeitura;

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

  /**
   * A ProdutorAutoCompleteView found by id like every other child. bind only checks that the
   * lookup returned a non-null result.
   */
  @NonNull
  public final ProdutorAutoCompleteView entradaOrigemSearch;

  @NonNull
  public final Spinner entradaRacaSpinner;

  @NonNull
  public final Spinner entradaSexoSpinner;

  /**
   * These are ConstraintLayout Group helpers. Setting visibility on a Group applies it to every
   * view the Group references in the layout, so showing or hiding a whole section goes through
   * these fields rather than through each child.
   */
  @NonNull
  public final Group groupDefinirIdentificacoes;

  @NonNull
  public final Group groupLeituraIdentificacao;

  @NonNull
  public final Group groupRealizarApartacao;

  @NonNull
  public final Group groupRealizarPesagem;

  @NonNull
  public final Group groupRealizarZoosanitario;

  @NonNull
  public final TextView labelCriterios;

  @NonNull
  public final TextView labelDadosGta;

  @NonNull
  public final CardView panelEntradaTipoCompra;

  @NonNull
  public final ConstraintLayout realizarApartacaoContainer;

  @NonNull
  public final ConstraintLayout realizarPesagemContainer;

  @NonNull
  public final ConstraintLayout realizarZoosanitarioContainer;

  /**
   * The five SwitchCompat fields come from appcompat, not from android.widget. They must be typed
   * as SwitchCompat to match the classes in the layout.
   */
  @NonNull
  public final SwitchCompat switchAutoColetarNumeroEletronico;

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
  public final TextView tvLabelEquipamentoLeitura;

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

  @NonNull
  public final ConstraintLayout utilizarBastaoEletronicoContainer;

  private FragmentCompraRastreadoCadastroBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnAddFazenda, @NonNull ImageButton btnAddProdutor,
      @NonNull Button btnAdicionarApartacao, @NonNull Button btnAdicionarZoosanitario,
      @NonNull Button btnVisualizarApartacao, @NonNull Button btnVisualizarZoosanitario,
      @NonNull CheckBiox checkAdicionarIdentificacoes, @NonNull CheckBiox checkRealizarApartacao,
      @NonNull CheckBiox checkRealizarPesagem, @NonNull CheckBiox checkRealizarZoosanitario,
      @NonNull CheckBiox checkUtilizarBastao,
      @NonNull ConstraintLayout definirNovasIdentificacoesContainer, @NonNull BioxDividerBinding divider1,
      @NonNull BioxDividerBinding dividerCriterios, @NonNull EditText edtDataIngresso,
      @NonNull CheckBox entradaConfirmaIdadeCheck, @NonNull CheckBox entradaConfirmaRacaCheck,
      @NonNull CheckBox entradaConfirmaSexoCheck, @NonNull Spinner entradaEquipamentoLeitura,
      @NonNull Spinner entradaEquipamentos, @NonNull Spinner entradaEquipamentosBalanca,
      @NonNull Spinner entradaFazendaOrigemSpinner, @NonNull Button entradaGtaBtnAdicionar,
      @NonNull Button entradaGtaBtnVisualizar, @NonNull Spinner entradaIdadeSpinner,
      @NonNull ProdutorAutoCompleteView entradaOrigemSearch, @NonNull Spinner entradaRacaSpinner,
      @NonNull Spinner entradaSexoSpinner, @NonNull Group groupDefinirIdentificacoes,
      @NonNull Group groupLeituraIdentificacao, @NonNull Group groupRealizarApartacao,
      @NonNull Group groupRealizarPesagem, @NonNull Group groupRealizarZoosanitario,
      @NonNull TextView labelCriterios, @NonNull TextView labelDadosGta,
      @NonNull CardView panelEntradaTipoCompra,
      @NonNull ConstraintLayout realizarApartacaoContainer,
      @NonNull ConstraintLayout realizarPesagemContainer,
      @NonNull ConstraintLayout realizarZoosanitarioContainer,
      @NonNull SwitchCompat switchAutoColetarNumeroEletronico,
      @NonNull SwitchCompat switchAutoColetarPeso, @NonNull SwitchCompat switchNumeroEletronico,
      @NonNull SwitchCompat switchNumeroFazenda, @NonNull SwitchCompat switchPesagemAutomatica,
      @NonNull TextView tipoEntrada, @NonNull TextView tvLabelEquipamento,
      @NonNull TextView tvLabelEquipamentoBalanca, @NonNull TextView tvLabelEquipamentoLeitura,
      @NonNull TextView tvLabelFazenda, @NonNull TextView tvLabelIdade,
      @NonNull TextView tvLabelProdutor, @NonNull TextView tvLabelRaca,
      @NonNull TextView tvLabelSexo, @NonNull TextView txtLabelDataIngresso,
      @NonNull ConstraintLayout utilizarBastaoEletronicoContainer) {
    // Parameters are matched by position. Many of them share a type: eight Spinner-or-TextView
    // runs, several Buttons and five SwitchCompats. Swapping two arguments of the same type in
    // bind's call would still compile but would bind the wrong views, so the parameter order, this
    // assignment order and bind's argument list must change together.
    this.rootView = rootView;
    this.btnAddFazenda = btnAddFazenda;
    this.btnAddProdutor = btnAddProdutor;
    this.btnAdicionarApartacao = btnAdicionarApartacao;
    this.btnAdicionarZoosanitario = btnAdicionarZoosanitario;
    this.btnVisualizarApartacao = btnVisualizarApartacao;
    this.btnVisualizarZoosanitario = btnVisualizarZoosanitario;
    this.checkAdicionarIdentificacoes = checkAdicionarIdentificacoes;
    this.checkRealizarApartacao = checkRealizarApartacao;
    this.checkRealizarPesagem = checkRealizarPesagem;
    this.checkRealizarZoosanitario = checkRealizarZoosanitario;
    this.checkUtilizarBastao = checkUtilizarBastao;
    this.definirNovasIdentificacoesContainer = definirNovasIdentificacoesContainer;
    this.divider1 = divider1;
    this.dividerCriterios = dividerCriterios;
    this.edtDataIngresso = edtDataIngresso;
    this.entradaConfirmaIdadeCheck = entradaConfirmaIdadeCheck;
    this.entradaConfirmaRacaCheck = entradaConfirmaRacaCheck;
    this.entradaConfirmaSexoCheck = entradaConfirmaSexoCheck;
    this.entradaEquipamentoLeitura = entradaEquipamentoLeitura;
    this.entradaEquipamentos = entradaEquipamentos;
    this.entradaEquipamentosBalanca = entradaEquipamentosBalanca;
    this.entradaFazendaOrigemSpinner = entradaFazendaOrigemSpinner;
    this.entradaGtaBtnAdicionar = entradaGtaBtnAdicionar;
    this.entradaGtaBtnVisualizar = entradaGtaBtnVisualizar;
    this.entradaIdadeSpinner = entradaIdadeSpinner;
    this.entradaOrigemSearch = entradaOrigemSearch;
    this.entradaRacaSpinner = entradaRacaSpinner;
    this.entradaSexoSpinner = entradaSexoSpinner;
    this.groupDefinirIdentificacoes = groupDefinirIdentificacoes;
    this.groupLeituraIdentificacao = groupLeituraIdentificacao;
    this.groupRealizarApartacao = groupRealizarApartacao;
    this.groupRealizarPesagem = groupRealizarPesagem;
    this.groupRealizarZoosanitario = groupRealizarZoosanitario;
    this.labelCriterios = labelCriterios;
    this.labelDadosGta = labelDadosGta;
    this.panelEntradaTipoCompra = panelEntradaTipoCompra;
    this.realizarApartacaoContainer = realizarApartacaoContainer;
    this.realizarPesagemContainer = realizarPesagemContainer;
    this.realizarZoosanitarioContainer = realizarZoosanitarioContainer;
    this.switchAutoColetarNumeroEletronico = switchAutoColetarNumeroEletronico;
    this.switchAutoColetarPeso = switchAutoColetarPeso;
    this.switchNumeroEletronico = switchNumeroEletronico;
    this.switchNumeroFazenda = switchNumeroFazenda;
    this.switchPesagemAutomatica = switchPesagemAutomatica;
    this.tipoEntrada = tipoEntrada;
    this.tvLabelEquipamento = tvLabelEquipamento;
    this.tvLabelEquipamentoBalanca = tvLabelEquipamentoBalanca;
    this.tvLabelEquipamentoLeitura = tvLabelEquipamentoLeitura;
    this.tvLabelFazenda = tvLabelFazenda;
    this.tvLabelIdade = tvLabelIdade;
    this.tvLabelProdutor = tvLabelProdutor;
    this.tvLabelRaca = tvLabelRaca;
    this.tvLabelSexo = tvLabelSexo;
    this.txtLabelDataIngresso = txtLabelDataIngresso;
    this.utilizarBastaoEletronicoContainer = utilizarBastaoEletronicoContainer;
  }

  /**
   * Returns the same ScrollView instance on every call. A Fragment would typically return it from
   * onCreateView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. Per LayoutInflater's behaviour, layout_* attributes on the layout's root
   * element then cannot be resolved against a parent and are dropped.
   */
  @NonNull
  public static FragmentCompraRastreadoCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used by the inflater to build LayoutParams even when attachToParent is
   * false. If attachToParent is true, parent must not be null, otherwise the addView call below
   * throws a NullPointerException.
   */
  @NonNull
  public static FragmentCompraRastreadoCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, whatever the caller asked for. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would then search
    // the parent and cast it to ScrollView.
    View root = inflater.inflate(R.layout.fragment_compra_rastreado_cadastro, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own ScrollView while
      // still honouring attachToParent. In that case the view is attached before bind runs.
      parent.addView(root);
    }
    // If the inflated layout lacks any required id, bind throws. When attachToParent was true, the
    // root has already been added to parent at that point.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the required ids, so it can bind a tree that was
   * inflated elsewhere. Each ViewBindings.findChildViewById call searches below rootView, and a
   * null result means that id is absent.
   */
  @NonNull
  public static FragmentCompraRastreadoCadastroBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup. If a lookup fails, it is therefore exactly
    // the id the error message reports.
    int id;
    // The labelled block gives bind two exits. The success path returns from inside the block, and
    // any break jumps past the block to the code that throws. As a result, the statements after
    // the block run only when a view is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. For example, if
      // btn_add_produtor and tipo_entrada were both absent, only btn_add_produtor would be
      // reported, and the later lookups would not run.
      id = R.id.btn_add_fazenda;
      ImageButton btnAddFazenda = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFazenda == null) {
        break missingId;
      }

      id = R.id.btn_add_produtor;
      ImageButton btnAddProdutor = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProdutor == null) {
        break missingId;
      }

      id = R.id.btn_adicionar_apartacao;
      Button btnAdicionarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarApartacao == null) {
        break missingId;
      }

      id = R.id.btn_adicionar_zoosanitario;
      Button btnAdicionarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarZoosanitario == null) {
        break missingId;
      }

      id = R.id.btn_visualizar_apartacao;
      Button btnVisualizarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (btnVisualizarApartacao == null) {
        break missingId;
      }

      id = R.id.btn_visualizar_zoosanitario;
      Button btnVisualizarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (btnVisualizarZoosanitario == null) {
        break missingId;
      }

      // CheckBiox views are found through the same generic lookup. The result type is inferred
      // from the variable's declared type, so a view of a different class under this id would fail
      // with a ClassCastException, not take the missing-id path.
      id = R.id.check_adicionar_identificacoes;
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

      id = R.id.check_utilizar_bastao;
      CheckBiox checkUtilizarBastao = ViewBindings.findChildViewById(rootView, id);
      if (checkUtilizarBastao == null) {
        break missingId;
      }

      id = R.id.definir_novas_identificacoes_container;
      ConstraintLayout definirNovasIdentificacoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (definirNovasIdentificacoesContainer == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Fetched as a plain View because only the nested binding built from it is kept. The view
      // itself is not stored in any field.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      // The nested binding is created right after its null check and before the remaining lookups.
      // Any failure inside BioxDividerBinding.bind therefore surfaces before the later ids are
      // checked.
      BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

      id = R.id.divider_criterios;
      View dividerCriterios = ViewBindings.findChildViewById(rootView, id);
      if (dividerCriterios == null) {
        break missingId;
      }
      // Built the same way as binding_divider1, and passed to the constructor in the
      // dividerCriterios position.
      BioxDividerBinding binding_dividerCriterios = BioxDividerBinding.bind(dividerCriterios);

      id = R.id.edt_data_ingresso;
      EditText edtDataIngresso = ViewBindings.findChildViewById(rootView, id);
      if (edtDataIngresso == null) {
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

      id = R.id.entrada_equipamento_leitura;
      Spinner entradaEquipamentoLeitura = ViewBindings.findChildViewById(rootView, id);
      if (entradaEquipamentoLeitura == null) {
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

      id = R.id.entrada_origem_search;
      ProdutorAutoCompleteView entradaOrigemSearch = ViewBindings.findChildViewById(rootView, id);
      if (entradaOrigemSearch == null) {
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

      // Group helpers are found by id like ordinary views. If one is missing from the layout, bind
      // fails the same way it does for any other view.
      id = R.id.group_definir_identificacoes;
      Group groupDefinirIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (groupDefinirIdentificacoes == null) {
        break missingId;
      }

      id = R.id.group_leitura_identificacao;
      Group groupLeituraIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (groupLeituraIdentificacao == null) {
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

      id = R.id.label_criterios;
      TextView labelCriterios = ViewBindings.findChildViewById(rootView, id);
      if (labelCriterios == null) {
        break missingId;
      }

      id = R.id.label_dados_gta;
      TextView labelDadosGta = ViewBindings.findChildViewById(rootView, id);
      if (labelDadosGta == null) {
        break missingId;
      }

      // The CardView panel is required like every other child. Having an id anywhere in the tree
      // is enough, because its position in the hierarchy is never checked.
      id = R.id.panel_entrada_tipo_compra;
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

      id = R.id.switch_auto_coletar_numero_eletronico;
      SwitchCompat switchAutoColetarNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarNumeroEletronico == null) {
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

      id = R.id.tv_label_equipamento_leitura;
      TextView tvLabelEquipamentoLeitura = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEquipamentoLeitura == null) {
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
      TextView txtLabelDataIngresso = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelDataIngresso == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required id was found under
      // rootView.
      id = R.id.utilizar_bastao_eletronico_container;
      ConstraintLayout utilizarBastaoEletronicoContainer = ViewBindings.findChildViewById(rootView, id);
      if (utilizarBastaoEletronicoContainer == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after every lookup has succeeded. A root of another
      // type that contains all the ids throws a ClassCastException at this point rather than the
      // missing-id NullPointerException. The arguments must follow the constructor's parameter
      // order exactly.
      return new FragmentCompraRastreadoCadastroBinding((ScrollView) rootView, btnAddFazenda,
          btnAddProdutor, btnAdicionarApartacao, btnAdicionarZoosanitario, btnVisualizarApartacao,
          btnVisualizarZoosanitario, checkAdicionarIdentificacoes, checkRealizarApartacao,
          checkRealizarPesagem, checkRealizarZoosanitario, checkUtilizarBastao,
          definirNovasIdentificacoesContainer, binding_divider1, binding_dividerCriterios,
          edtDataIngresso, entradaConfirmaIdadeCheck, entradaConfirmaRacaCheck,
          entradaConfirmaSexoCheck, entradaEquipamentoLeitura, entradaEquipamentos,
          entradaEquipamentosBalanca, entradaFazendaOrigemSpinner, entradaGtaBtnAdicionar,
          entradaGtaBtnVisualizar, entradaIdadeSpinner, entradaOrigemSearch, entradaRacaSpinner,
          entradaSexoSpinner, groupDefinirIdentificacoes, groupLeituraIdentificacao,
          groupRealizarApartacao, groupRealizarPesagem, groupRealizarZoosanitario, labelCriterios,
          labelDadosGta, panelEntradaTipoCompra, realizarApartacaoContainer, realizarPesagemContainer,
          realizarZoosanitarioContainer, switchAutoColetarNumeroEletronico, switchAutoColetarPeso,
          switchNumeroEletronico, switchNumeroFazenda, switchPesagemAutomatica, tipoEntrada,
          tvLabelEquipamento, tvLabelEquipamentoBalanca, tvLabelEquipamentoLeitura, tvLabelFazenda,
          tvLabelIdade, tvLabelProdutor, tvLabelRaca, tvLabelSexo, txtLabelDataIngresso,
          utilizarBastaoEletronicoContainer);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing
    // btn_add_fazenda is reported as "br.com.pelmedor.bovitech:id/btn_add_fazenda" rather than as its
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null and never returns a partly filled binding: a missing view always
    // ends here with an exception. Callers must make sure the view they pass really comes from
    // this layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
