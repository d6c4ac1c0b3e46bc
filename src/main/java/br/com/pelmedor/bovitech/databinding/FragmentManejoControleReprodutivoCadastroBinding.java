/*
 * Turns the layout resource fragment_manejo_controle_reprodutivo_cadastro into one object whose
 * final fields hold direct, typed references to the checkboxes, switches, spinners, buttons,
 * groups and containers inside it. The usual path is inflate, then bind, then the private
 * constructor: inflate builds the view tree from the layout, bind looks up every required child by
 * its resource id and casts it to the field's type, and the constructor stores the results. bind
 * is also public, so callers holding an already inflated view can skip inflate. No state is shared
 * between instances, and each field is written once and never reassigned. A missing child stops
 * construction with a NullPointerException that names the first id not found, so a returned
 * binding never holds a null view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.pelmedor.bovitech.view.custom.MarqueeForeverTextView;

/**
 * Silences every compiler and lint warning for the whole class, so a new problem added to this
 * file will not be reported either.
 */
@SuppressWarnings("all")
public final class FragmentManejoControleReprodutivoCadastroBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It holds the same view object that was passed
   * to bind, cast to ScrollView there, so the layout's top element must be a ScrollView for
   * binding to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public view fields below are final and set only in the constructor. bind reaches the
   * constructor only after each lookup has returned a non-null view, so callers can use any of
   * them without a null check for as long as the binding lives.
   */
  @NonNull
  public final ConstraintLayout adicionarIdentificacoesContainer;

  @NonNull
  public final Button btnAdicionarApartacao;

  @NonNull
  public final Button btnAdicionarZoosanitario;

  @NonNull
  public final Button btnVisualizarApartacao;

  @NonNull
  public final Button btnVisualizarZoosanitario;

  /**
   * Declared with the project's CheckBiox view type. The generic lookup in bind is assigned to a
   * local of this type, so a view with this id of some other class fails there with a
   * ClassCastException rather than the missing-id NullPointerException.
   */
  @NonNull
  public final CheckBiox checkAdicionarIdentificacoes;

  @NonNull
  public final CheckBiox checkRealizarApartacao;

  @NonNull
  public final CheckBiox checkRealizarAvaliacaoEscoreCorporal;

  @NonNull
  public final CheckBiox checkRealizarAvaliacaoGinecologica;

  @NonNull
  public final CheckBiox checkRealizarContagem;

  @NonNull
  public final CheckBiox checkRealizarDesmama;

  @NonNull
  public final CheckBiox checkRealizarDiagnosticoGestacao;

  @NonNull
  public final CheckBiox checkRealizarInseminacao;

  @NonNull
  public final CheckBiox checkRealizarPesagem;

  @NonNull
  public final CheckBiox checkRealizarProtocolagemMatrizes;

  @NonNull
  public final CheckBiox checkRealizarZoosanitario;

  @NonNull
  public final CheckBiox checkUtilizarBastao;

  @NonNull
  public final Spinner equipamentosBastao;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references when its own
   * visibility is set. Showing or hiding this one therefore affects several widgets at once, and
   * those widgets may not be children of the Group in the tree.
   */
  @NonNull
  public final Group groupAdicionarIdentificacoes;

  @NonNull
  public final Group groupEscoreCorporal;

  @NonNull
  public final Group groupItemProtocolo;

  @NonNull
  public final Group groupProtocolo;

  @NonNull
  public final Group groupRealizarPesagem;

  @NonNull
  public final TextView itemProtocoloLabel;

  @NonNull
  public final Spinner itemProtocoloSpn;

  @NonNull
  public final TextView manejoComumTitle;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoApartacaoContainer;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoAvaliacaoGinecologicaContainer;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoDesmamaContainer;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoDiagnosticoGestacaoContainer;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoEscoreCorporalContainer;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoInseminacaoContainer;

  @NonNull
  public final ConstraintLayout manejoControleReprodutivoProtocoloContainer;

  @NonNull
  public final TextView manejoControleReprodutivoTitle;

  @NonNull
  public final TextView protocoloLabel;

  @NonNull
  public final Spinner protocoloSpn;

  @NonNull
  public final ConstraintLayout realizarPesagemContainer;

  @NonNull
  public final Group saidaUtilizarBastaoContainerGroup;

  @NonNull
  public final Spinner spinnerEquipamentosBalanca;

  @NonNull
  public final Spinner spinnerEscoreCorporal;

  @NonNull
  public final TextView spinnerEscoreCorporalLabel;

  @NonNull
  public final SwitchCompat switchAutoColetarIdentificacoes;

  @NonNull
  public final SwitchCompat switchAutoColetarPeso;

  @NonNull
  public final SwitchCompat switchConfirmarEscore;

  @NonNull
  public final SwitchCompat switchIdentificacaoEletronica;

  @NonNull
  public final SwitchCompat switchIdentificacaoFazenda;

  @NonNull
  public final SwitchCompat switchPesagemAutomatica;

  @NonNull
  public final TextView tvLabelEquipamento;

  @NonNull
  public final TextView tvLabelEquipamentoBalanca;

  /**
   * Uses the project's MarqueeForeverTextView type, so the same cast rule as the CheckBiox fields
   * applies: the view with id txt_inseminacoes must be of this class or a subclass.
   */
  @NonNull
  public final MarqueeForeverTextView txtInseminacoes;

  @NonNull
  public final ConstraintLayout utilizarBastaoEletronicoContainer;

  /**
   * Private, so bind is the only way to create an instance. The parameter order must match the
   * argument list in bind exactly. Many neighbours share a type, for example a dozen CheckBiox and
   * six SwitchCompat parameters, so swapping two of them would still compile and quietly point a
   * field at the wrong widget.
   */
  private FragmentManejoControleReprodutivoCadastroBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout adicionarIdentificacoesContainer,
      @NonNull Button btnAdicionarApartacao, @NonNull Button btnAdicionarZoosanitario,
      @NonNull Button btnVisualizarApartacao, @NonNull Button btnVisualizarZoosanitario,
      @NonNull CheckBiox checkAdicionarIdentificacoes, @NonNull CheckBiox checkRealizarApartacao,
      @NonNull CheckBiox checkRealizarAvaliacaoEscoreCorporal,
      @NonNull CheckBiox checkRealizarAvaliacaoGinecologica, @NonNull CheckBiox checkRealizarContagem,
      @NonNull CheckBiox checkRealizarDesmama, @NonNull CheckBiox checkRealizarDiagnosticoGestacao,
      @NonNull CheckBiox checkRealizarInseminacao, @NonNull CheckBiox checkRealizarPesagem,
      @NonNull CheckBiox checkRealizarProtocolagemMatrizes,
      @NonNull CheckBiox checkRealizarZoosanitario, @NonNull CheckBiox checkUtilizarBastao,
      @NonNull Spinner equipamentosBastao, @NonNull Group groupAdicionarIdentificacoes,
      @NonNull Group groupEscoreCorporal, @NonNull Group groupItemProtocolo,
      @NonNull Group groupProtocolo, @NonNull Group groupRealizarPesagem,
      @NonNull TextView itemProtocoloLabel, @NonNull Spinner itemProtocoloSpn,
      @NonNull TextView manejoComumTitle,
      @NonNull ConstraintLayout manejoControleReprodutivoApartacaoContainer,
      @NonNull ConstraintLayout manejoControleReprodutivoAvaliacaoGinecologicaContainer,
      @NonNull ConstraintLayout manejoControleReprodutivoDesmamaContainer,
      @NonNull ConstraintLayout manejoControleReprodutivoDiagnosticoGestacaoContainer,
      @NonNull ConstraintLayout manejoControleReprodutivoEscoreCorporalContainer,
      @NonNull ConstraintLayout manejoControleReprodutivoInseminacaoContainer,
      @NonNull ConstraintLayout manejoControleReprodutivoProtocoloContainer,
      @NonNull TextView manejoControleReprodutivoTitle, @NonNull TextView protocoloLabel,
      @NonNull Spinner protocoloSpn, @NonNull ConstraintLayout realizarPesagemContainer,
      @NonNull Group saidaUtilizarBastaoContainerGroup,
      @NonNull Spinner spinnerEquipamentosBalanca, @NonNull Spinner spinnerEscoreCorporal,
      @NonNull TextView spinnerEscoreCorporalLabel,
      @NonNull SwitchCompat switchAutoColetarIdentificacoes,
      @NonNull SwitchCompat switchAutoColetarPeso, @NonNull SwitchCompat switchConfirmarEscore,
      @NonNull SwitchCompat switchIdentificacaoEletronica,
      @NonNull SwitchCompat switchIdentificacaoFazenda,
      @NonNull SwitchCompat switchPesagemAutomatica, @NonNull TextView tvLabelEquipamento,
      @NonNull TextView tvLabelEquipamentoBalanca, @NonNull MarqueeForeverTextView txtInseminacoes,
      @NonNull ConstraintLayout utilizarBastaoEletronicoContainer) {
    // Stores the arguments in place with no defensive work: the fields refer to the live views in
    // the inflated tree, so changes made through them show up on screen directly.
    this.rootView = rootView;
    this.adicionarIdentificacoesContainer = adicionarIdentificacoesContainer;
    this.btnAdicionarApartacao = btnAdicionarApartacao;
    this.btnAdicionarZoosanitario = btnAdicionarZoosanitario;
    this.btnVisualizarApartacao = btnVisualizarApartacao;
    this.btnVisualizarZoosanitario = btnVisualizarZoosanitario;
    this.checkAdicionarIdentificacoes = checkAdicionarIdentificacoes;
    this.checkRealizarApartacao = checkRealizarApartacao;
    this.checkRealizarAvaliacaoEscoreCorporal = checkRealizarAvaliacaoEscoreCorporal;
    this.checkRealizarAvaliacaoGinecologica = checkRealizarAvaliacaoGinecologica;
    this.checkRealizarContagem = checkRealizarContagem;
    this.checkRealizarDesmama = checkRealizarDesmama;
    this.checkRealizarDiagnosticoGestacao = checkRealizarDiagnosticoGestacao;
    this.checkRealizarInseminacao = checkRealizarInseminacao;
    this.checkRealizarPesagem = checkRealizarPesagem;
    this.checkRealizarProtocolagemMatrizes = checkRealizarProtocolagemMatrizes;
    this.checkRealizarZoosanitario = checkRealizarZoosanitario;
    this.checkUtilizarBastao = checkUtilizarBastao;
    this.equipamentosBastao = equipamentosBastao;
    this.groupAdicionarIdentificacoes = groupAdicionarIdentificacoes;
    this.groupEscoreCorporal = groupEscoreCorporal;
    this.groupItemProtocolo = groupItemProtocolo;
    this.groupProtocolo = groupProtocolo;
    this.groupRealizarPesagem = groupRealizarPesagem;
    this.itemProtocoloLabel = itemProtocoloLabel;
    this.itemProtocoloSpn = itemProtocoloSpn;
    this.manejoComumTitle = manejoComumTitle;
    this.manejoControleReprodutivoApartacaoContainer = manejoControleReprodutivoApartacaoContainer;
    this.manejoControleReprodutivoAvaliacaoGinecologicaContainer = manejoControleReprodutivoAvaliacaoGinecologicaContainer;
    this.manejoControleReprodutivoDesmamaContainer = manejoControleReprodutivoDesmamaContainer;
    this.manejoControleReprodutivoDiagnosticoGestacaoContainer = manejoControleReprodutivoDiagnosticoGestacaoContainer;
    this.manejoControleReprodutivoEscoreCorporalContainer = manejoControleReprodutivoEscoreCorporalContainer;
    this.manejoControleReprodutivoInseminacaoContainer = manejoControleReprodutivoInseminacaoContainer;
    this.manejoControleReprodutivoProtocoloContainer = manejoControleReprodutivoProtocoloContainer;
    this.manejoControleReprodutivoTitle = manejoControleReprodutivoTitle;
    this.protocoloLabel = protocoloLabel;
    this.protocoloSpn = protocoloSpn;
    this.realizarPesagemContainer = realizarPesagemContainer;
    this.saidaUtilizarBastaoContainerGroup = saidaUtilizarBastaoContainerGroup;
    this.spinnerEquipamentosBalanca = spinnerEquipamentosBalanca;
    this.spinnerEscoreCorporal = spinnerEscoreCorporal;
    this.spinnerEscoreCorporalLabel = spinnerEscoreCorporalLabel;
    this.switchAutoColetarIdentificacoes = switchAutoColetarIdentificacoes;
    this.switchAutoColetarPeso = switchAutoColetarPeso;
    this.switchConfirmarEscore = switchConfirmarEscore;
    this.switchIdentificacaoEletronica = switchIdentificacaoEletronica;
    this.switchIdentificacaoFazenda = switchIdentificacaoFazenda;
    this.switchPesagemAutomatica = switchPesagemAutomatica;
    this.tvLabelEquipamento = tvLabelEquipamento;
    this.tvLabelEquipamentoBalanca = tvLabelEquipamentoBalanca;
    this.txtInseminacoes = txtInseminacoes;
    this.utilizarBastaoEletronicoContainer = utilizarBastaoEletronicoContainer;
  }

  /**
   * Part of the ViewBinding contract. It returns the ScrollView stored at construction, which is
   * the top of the bound tree and the view to return or attach wherever the whole layout is
   * needed.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. Passing null and false means the root gets no layout
   * params from a parent container and is left unattached; the caller must add it to a view
   * hierarchy later.
   */
  @NonNull
  public static FragmentManejoControleReprodutivoCadastroBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params to the inflated root even if attachToParent is
   * false. If attachToParent is true, parent must not be null, because it is dereferenced to add
   * the view.
   */
  @NonNull
  public static FragmentManejoControleReprodutivoCadastroBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. LayoutInflater.inflate
    // returns the parent instead of the new root when attaching, and bind needs the layout's own
    // root. Calling it with true here would hand the parent to bind and break the cast to
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_manejo_controle_reprodutivo_cadastro, parent, false);
    // With attachToParent true and a null parent this line throws a NullPointerException before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view id throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all the required ids. ViewBindings.findChildViewById
   * searches the children of rootView rather than rootView itself, so a required id placed on the
   * root element would not be found.
   */
  @NonNull
  public static FragmentManejoControleReprodutivoCadastroBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be turned into a readable name below.
    int id;
    // Each lookup leaves this block with break on a null result. The only normal exit is the
    // return at the end of the block, so control reaches the exception code after the block only
    // when some view was missing.
    missingId: {
      // Lookups run in alphabetical order of the id names and stop at the first miss. For example,
      // if both btn_adicionar_apartacao and protocolo_spn were absent, the exception would name
      // only btn_adicionar_apartacao, and fixing that would then surface protocolo_spn on the next
      // run.
      id = R.id.adicionar_identificacoes_container;
      ConstraintLayout adicionarIdentificacoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adicionarIdentificacoesContainer == null) {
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

      // Like each lookup here, the result is cast to the declared local type when it is assigned.
      // A layout that reuses this id on an ordinary checkbox fails here with a ClassCastException,
      // not with the missing-id message.
      id = R.id.check_realizar_avaliacao_escore_corporal;
      CheckBiox checkRealizarAvaliacaoEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarAvaliacaoEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.check_realizar_avaliacao_ginecologica;
      CheckBiox checkRealizarAvaliacaoGinecologica = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarAvaliacaoGinecologica == null) {
        break missingId;
      }

      id = R.id.check_realizar_contagem;
      CheckBiox checkRealizarContagem = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarContagem == null) {
        break missingId;
      }

      id = R.id.check_realizar_desmama;
      CheckBiox checkRealizarDesmama = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarDesmama == null) {
        break missingId;
      }

      id = R.id.check_realizar_diagnostico_gestacao;
      CheckBiox checkRealizarDiagnosticoGestacao = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarDiagnosticoGestacao == null) {
        break missingId;
      }

      id = R.id.check_realizar_inseminacao;
      CheckBiox checkRealizarInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarInseminacao == null) {
        break missingId;
      }

      id = R.id.check_realizar_pesagem;
      CheckBiox checkRealizarPesagem = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarPesagem == null) {
        break missingId;
      }

      id = R.id.check_realizar_protocolagem_matrizes;
      CheckBiox checkRealizarProtocolagemMatrizes = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarProtocolagemMatrizes == null) {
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

      id = R.id.equipamentos_bastao;
      Spinner equipamentosBastao = ViewBindings.findChildViewById(rootView, id);
      if (equipamentosBastao == null) {
        break missingId;
      }

      // Groups are looked up like any other view, so each Group must also exist under these ids in
      // the layout, even though a Group draws nothing itself.
      id = R.id.group_adicionar_identificacoes;
      Group groupAdicionarIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (groupAdicionarIdentificacoes == null) {
        break missingId;
      }

      id = R.id.group_escore_corporal;
      Group groupEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (groupEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.group_item_protocolo;
      Group groupItemProtocolo = ViewBindings.findChildViewById(rootView, id);
      if (groupItemProtocolo == null) {
        break missingId;
      }

      id = R.id.group_protocolo;
      Group groupProtocolo = ViewBindings.findChildViewById(rootView, id);
      if (groupProtocolo == null) {
        break missingId;
      }

      id = R.id.group_realizar_pesagem;
      Group groupRealizarPesagem = ViewBindings.findChildViewById(rootView, id);
      if (groupRealizarPesagem == null) {
        break missingId;
      }

      id = R.id.item_protocolo_label;
      TextView itemProtocoloLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemProtocoloLabel == null) {
        break missingId;
      }

      id = R.id.item_protocolo_spn;
      Spinner itemProtocoloSpn = ViewBindings.findChildViewById(rootView, id);
      if (itemProtocoloSpn == null) {
        break missingId;
      }

      id = R.id.manejo_comum_title;
      TextView manejoComumTitle = ViewBindings.findChildViewById(rootView, id);
      if (manejoComumTitle == null) {
        break missingId;
      }

      // The seven section containers are fetched one after another. Each must be present even when
      // its section is hidden, since visibility does not affect findViewById.
      id = R.id.manejo_controle_reprodutivo_apartacao_container;
      ConstraintLayout manejoControleReprodutivoApartacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoApartacaoContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_avaliacao_ginecologica_container;
      ConstraintLayout manejoControleReprodutivoAvaliacaoGinecologicaContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoAvaliacaoGinecologicaContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_desmama_container;
      ConstraintLayout manejoControleReprodutivoDesmamaContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoDesmamaContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_diagnostico_gestacao_container;
      ConstraintLayout manejoControleReprodutivoDiagnosticoGestacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoDiagnosticoGestacaoContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_escore_corporal_container;
      ConstraintLayout manejoControleReprodutivoEscoreCorporalContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoEscoreCorporalContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_inseminacao_container;
      ConstraintLayout manejoControleReprodutivoInseminacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoInseminacaoContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_protocolo_container;
      ConstraintLayout manejoControleReprodutivoProtocoloContainer = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoProtocoloContainer == null) {
        break missingId;
      }

      id = R.id.manejo_controle_reprodutivo_title;
      TextView manejoControleReprodutivoTitle = ViewBindings.findChildViewById(rootView, id);
      if (manejoControleReprodutivoTitle == null) {
        break missingId;
      }

      id = R.id.protocolo_label;
      TextView protocoloLabel = ViewBindings.findChildViewById(rootView, id);
      if (protocoloLabel == null) {
        break missingId;
      }

      id = R.id.protocolo_spn;
      Spinner protocoloSpn = ViewBindings.findChildViewById(rootView, id);
      if (protocoloSpn == null) {
        break missingId;
      }

      id = R.id.realizar_pesagem_container;
      ConstraintLayout realizarPesagemContainer = ViewBindings.findChildViewById(rootView, id);
      if (realizarPesagemContainer == null) {
        break missingId;
      }

      // This Group's id ends in container_group, while the utilizar_bastao_eletronico_container it
      // sits beside is looked up separately near the end. The two are distinct views, and both are
      // required.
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

      id = R.id.spinner_escore_corporal;
      Spinner spinnerEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.spinner_escore_corporal_label;
      TextView spinnerEscoreCorporalLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEscoreCorporalLabel == null) {
        break missingId;
      }

      id = R.id.switch_auto_coletar_identificacoes;
      SwitchCompat switchAutoColetarIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarIdentificacoes == null) {
        break missingId;
      }

      id = R.id.switch_auto_coletar_peso;
      SwitchCompat switchAutoColetarPeso = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarPeso == null) {
        break missingId;
      }

      id = R.id.switch_confirmar_escore;
      SwitchCompat switchConfirmarEscore = ViewBindings.findChildViewById(rootView, id);
      if (switchConfirmarEscore == null) {
        break missingId;
      }

      id = R.id.switch_identificacao_eletronica;
      SwitchCompat switchIdentificacaoEletronica = ViewBindings.findChildViewById(rootView, id);
      if (switchIdentificacaoEletronica == null) {
        break missingId;
      }

      id = R.id.switch_identificacao_fazenda;
      SwitchCompat switchIdentificacaoFazenda = ViewBindings.findChildViewById(rootView, id);
      if (switchIdentificacaoFazenda == null) {
        break missingId;
      }

      id = R.id.switch_pesagem_automatica;
      SwitchCompat switchPesagemAutomatica = ViewBindings.findChildViewById(rootView, id);
      if (switchPesagemAutomatica == null) {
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

      // The text view for inseminacoes must be the custom marquee class, which this assignment
      // checks through its cast.
      id = R.id.txt_inseminacoes;
      MarqueeForeverTextView txtInseminacoes = ViewBindings.findChildViewById(rootView, id);
      if (txtInseminacoes == null) {
        break missingId;
      }

      // The last required lookup. Only when this succeeds are all the arguments for the
      // constructor known to be non-null.
      id = R.id.utilizar_bastao_eletronico_container;
      ConstraintLayout utilizarBastaoEletronicoContainer = ViewBindings.findChildViewById(rootView, id);
      if (utilizarBastaoEletronicoContainer == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView happens only here, after every child lookup has
      // succeeded. A root of another type therefore throws a ClassCastException even when all the
      // ids are present.
      return new FragmentManejoControleReprodutivoCadastroBinding((ScrollView) rootView,
          adicionarIdentificacoesContainer, btnAdicionarApartacao, btnAdicionarZoosanitario,
          btnVisualizarApartacao, btnVisualizarZoosanitario, checkAdicionarIdentificacoes,
          checkRealizarApartacao, checkRealizarAvaliacaoEscoreCorporal,
          checkRealizarAvaliacaoGinecologica, checkRealizarContagem, checkRealizarDesmama,
          checkRealizarDiagnosticoGestacao, checkRealizarInseminacao, checkRealizarPesagem,
          checkRealizarProtocolagemMatrizes, checkRealizarZoosanitario, checkUtilizarBastao,
          equipamentosBastao, groupAdicionarIdentificacoes, groupEscoreCorporal,
          groupItemProtocolo, groupProtocolo, groupRealizarPesagem, itemProtocoloLabel,
          itemProtocoloSpn, manejoComumTitle, manejoControleReprodutivoApartacaoContainer,
          manejoControleReprodutivoAvaliacaoGinecologicaContainer,
          manejoControleReprodutivoDesmamaContainer,
          manejoControleReprodutivoDiagnosticoGestacaoContainer,
          manejoControleReprodutivoEscoreCorporalContainer,
          manejoControleReprodutivoInseminacaoContainer,
          manejoControleReprodutivoProtocoloContainer, manejoControleReprodutivoTitle,
          protocoloLabel, protocoloSpn, realizarPesagemContainer,
          saidaUtilizarBastaoContainerGroup, spinnerEquipamentosBalanca, spinnerEscoreCorporal,
          spinnerEscoreCorporalLabel, switchAutoColetarIdentificacoes, switchAutoColetarPeso,
          switchConfirmarEscore, switchIdentificacaoEletronica, switchIdentificacaoFazenda,
          switchPesagemAutomatica, tvLabelEquipamento, tvLabelEquipamentoBalanca,
          txtInseminacoes, utilizarBastaoEletronicoContainer);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name, in the package:type/entry form, so the message identifies the view instead of showing
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name of the first missing view. Callers
    // catching it see which id failed, but not how many others may also be absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
