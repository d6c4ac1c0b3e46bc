/*
 * Holds typed references to the views of the content_manejo_cadastro layout, so callers can reach
 * its check boxes, switches, spinners, buttons and groups without repeated ID lookups. Both
 * inflate overloads build the view tree from that layout and hand its root to bind, and bind can
 * also be called on a tree that is already inflated. bind looks up 33 descendants by ID in a fixed
 * order and throws at the first one not found. Otherwise it passes them all to the private
 * constructor along with the root cast to ScrollView. Every field is final and is set once, in
 * that constructor.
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

public final class ContentManejoCadastroBinding implements ViewBinding {
  /**
   * The same object that was given to bind, narrowed to ScrollView. It is what getRoot returns,
   * and each public view below lives somewhere beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout adicionarIdentificacoesContainer;

  @NonNull
  public final CheckBiox checkAdicionarIdentificacoes;

  @NonNull
  public final CheckBiox checkRealizarAlteracaoAnimal;

  @NonNull
  public final CheckBiox checkRealizarApartacao;

  @NonNull
  public final CheckBiox checkRealizarContagem;

  @NonNull
  public final CheckBiox checkRealizarPesagem;

  @NonNull
  public final CheckBiox checkRealizarZoosanitario;

  @NonNull
  public final CheckBiox checkUtilizarBastao;

  @NonNull
  public final Button entradaApartacaoBtnAdicionar;

  @NonNull
  public final Button entradaApartacaoBtnVisualizar;

  @NonNull
  public final Button entradaZoosanitarioBtnAdicionar;

  @NonNull
  public final Button entradaZoosanitarioBtnVisualizar;

  @NonNull
  public final Spinner equipamentosBastao;

  /**
   * A ConstraintLayout Group is not a container. Setting its visibility applies to every view
   * whose ID it references, so one call shows or hides a whole section. The other Group fields
   * work the same way.
   */
  @NonNull
  public final Group groupAdicionarIdentificacoes;

  @NonNull
  public final Group groupRealizarApartacao;

  @NonNull
  public final Group groupRealizarPesagem;

  @NonNull
  public final Group groupRealizarZoosanitario;

  @NonNull
  public final TextView labelCriterios;

  @NonNull
  public final ConstraintLayout realizarAlteracaoAnimalContainer;

  @NonNull
  public final ConstraintLayout realizarApartacaoContainer;

  @NonNull
  public final ConstraintLayout realizarPesagemContainer;

  @NonNull
  public final ConstraintLayout realizarZoosanitarioContainer;

  /**
   * Typed as a Group, not a layout, so it has no children of its own; visibility set on it is
   * passed to the views it references.
   */
  @NonNull
  public final Group saidaUtilizarBastaoContainerGroup;

  @NonNull
  public final Spinner spinnerEquipamentosBalanca;

  @NonNull
  public final SwitchCompat switchAutoColetarIdentificacoes;

  @NonNull
  public final SwitchCompat switchAutoColetarPeso;

  @NonNull
  public final SwitchCompat switchIdentificacaoEletronica;

  @NonNull
  public final SwitchCompat switchIdentificacaoFazenda;

  @NonNull
  public final SwitchCompat switchIdentificacaoPadrao;

  @NonNull
  public final SwitchCompat switchPesagemAutomatica;

  @NonNull
  public final TextView tvLabelEquipamento;

  @NonNull
  public final TextView tvLabelEquipamentoBalanca;

  @NonNull
  public final ConstraintLayout utilizarBastaoEletronicoContainer;

  /**
   * Private, so bind is its only caller, and bind passes only values it has already checked for
   * null. The parameters, the fields and the call in bind all follow the same order. Several share
   * a type (seven CheckBiox, six SwitchCompat), so swapping two of them in that call would still
   * compile but would wire each view to the other's field.
   */
  private ContentManejoCadastroBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout adicionarIdentificacoesContainer,
      @NonNull CheckBiox checkAdicionarIdentificacoes,
      @NonNull CheckBiox checkRealizarAlteracaoAnimal, @NonNull CheckBiox checkRealizarApartacao,
      @NonNull CheckBiox checkRealizarContagem, @NonNull CheckBiox checkRealizarPesagem,
      @NonNull CheckBiox checkRealizarZoosanitario, @NonNull CheckBiox checkUtilizarBastao,
      @NonNull Button entradaApartacaoBtnAdicionar, @NonNull Button entradaApartacaoBtnVisualizar,
      @NonNull Button entradaZoosanitarioBtnAdicionar,
      @NonNull Button entradaZoosanitarioBtnVisualizar, @NonNull Spinner equipamentosBastao,
      @NonNull Group groupAdicionarIdentificacoes, @NonNull Group groupRealizarApartacao,
      @NonNull Group groupRealizarPesagem, @NonNull Group groupRealizarZoosanitario,
      @NonNull TextView labelCriterios,
      @NonNull ConstraintLayout realizarAlteracaoAnimalContainer,
      @NonNull ConstraintLayout realizarApartacaoContainer,
      @NonNull ConstraintLayout realizarPesagemContainer,
      @NonNull ConstraintLayout realizarZoosanitarioContainer,
      @NonNull Group saidaUtilizarBastaoContainerGroup,
      @NonNull Spinner spinnerEquipamentosBalanca,
      @NonNull SwitchCompat switchAutoColetarIdentificacoes,
      @NonNull SwitchCompat switchAutoColetarPeso,
      @NonNull SwitchCompat switchIdentificacaoEletronica,
      @NonNull SwitchCompat switchIdentificacaoFazenda,
      @NonNull SwitchCompat switchIdentificacaoPadrao,
      @NonNull SwitchCompat switchPesagemAutomatica, @NonNull TextView tvLabelEquipamento,
      @NonNull TextView tvLabelEquipamentoBalanca,
      @NonNull ConstraintLayout utilizarBastaoEletronicoContainer) {
    this.rootView = rootView;
    this.adicionarIdentificacoesContainer = adicionarIdentificacoesContainer;
    this.checkAdicionarIdentificacoes = checkAdicionarIdentificacoes;
    this.checkRealizarAlteracaoAnimal = checkRealizarAlteracaoAnimal;
    this.checkRealizarApartacao = checkRealizarApartacao;
    this.checkRealizarContagem = checkRealizarContagem;
    this.checkRealizarPesagem = checkRealizarPesagem;
    this.checkRealizarZoosanitario = checkRealizarZoosanitario;
    this.checkUtilizarBastao = checkUtilizarBastao;
    this.entradaApartacaoBtnAdicionar = entradaApartacaoBtnAdicionar;
    this.entradaApartacaoBtnVisualizar = entradaApartacaoBtnVisualizar;
    this.entradaZoosanitarioBtnAdicionar = entradaZoosanitarioBtnAdicionar;
    this.entradaZoosanitarioBtnVisualizar = entradaZoosanitarioBtnVisualizar;
    this.equipamentosBastao = equipamentosBastao;
    this.groupAdicionarIdentificacoes = groupAdicionarIdentificacoes;
    this.groupRealizarApartacao = groupRealizarApartacao;
    this.groupRealizarPesagem = groupRealizarPesagem;
    this.groupRealizarZoosanitario = groupRealizarZoosanitario;
    this.labelCriterios = labelCriterios;
    this.realizarAlteracaoAnimalContainer = realizarAlteracaoAnimalContainer;
    this.realizarApartacaoContainer = realizarApartacaoContainer;
    this.realizarPesagemContainer = realizarPesagemContainer;
    this.realizarZoosanitarioContainer = realizarZoosanitarioContainer;
    this.saidaUtilizarBastaoContainerGroup = saidaUtilizarBastaoContainerGroup;
    this.spinnerEquipamentosBalanca = spinnerEquipamentosBalanca;
    this.switchAutoColetarIdentificacoes = switchAutoColetarIdentificacoes;
    this.switchAutoColetarPeso = switchAutoColetarPeso;
    this.switchIdentificacaoEletronica = switchIdentificacaoEletronica;
    this.switchIdentificacaoFazenda = switchIdentificacaoFazenda;
    this.switchIdentificacaoPadrao = switchIdentificacaoPadrao;
    this.switchPesagemAutomatica = switchPesagemAutomatica;
    this.tvLabelEquipamento = tvLabelEquipamento;
    this.tvLabelEquipamentoBalanca = tvLabelEquipamentoBalanca;
    this.utilizarBastaoEletronicoContainer = utilizarBastaoEletronicoContainer;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can scroll the root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the view is neither attached nor given LayoutParams from a container,
   * so the layout_ attributes on the layout's root element are not turned into LayoutParams.
   */
  @NonNull
  public static ContentManejoCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and serves only to build LayoutParams for the root.
   */
  @NonNull
  public static ContentManejoCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root itself. With
    // true it would return parent, and bind would receive parent instead of the layout's root.
    View root = inflater.inflate(R.layout.content_manejo_cadastro, parent, false);
    if (attachToParent) {
      // Attaching after inflation has the same effect as inflating with attachToRoot true, while
      // still keeping the layout's root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ScrollView with views of the 33 IDs below it, whether
   * the tree came from inflate or from elsewhere. Each lookup assigns id first and then breaks out
   * of the labeled block if nothing was found, so id names the view that failed. Views after the
   * first missing one are never looked up.
   */
  @NonNull
  public static ContentManejoCadastroBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value can still be read after a break.
    int id;
    // Leaving this block by break skips the return and falls through to the exception below; the
    // only other exit is the return at its end.
    missingId: {
      // Lookups run in alphabetical order of the field names, and the first failure wins. If both
      // group_realizar_pesagem and switch_pesagem_automatica are absent, the error names
      // group_realizar_pesagem. findChildViewById returns null when rootView is not a ViewGroup,
      // so in that case this first lookup fails and adicionar_identificacoes_container is
      // reported.
      id = R.id.adicionar_identificacoes_container;
      ConstraintLayout adicionarIdentificacoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adicionarIdentificacoesContainer == null) {
        break missingId;
      }

      // findChildViewById searches each child of the root in turn, not the root itself. If several
      // descendants share an ID, the first one found this way is the one bound.
      id = R.id.check_adicionar_identificacoes;
      CheckBiox checkAdicionarIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (checkAdicionarIdentificacoes == null) {
        break missingId;
      }

      id = R.id.check_realizar_alteracao_animal;
      CheckBiox checkRealizarAlteracaoAnimal = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarAlteracaoAnimal == null) {
        break missingId;
      }

      id = R.id.check_realizar_apartacao;
      CheckBiox checkRealizarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarApartacao == null) {
        break missingId;
      }

      id = R.id.check_realizar_contagem;
      CheckBiox checkRealizarContagem = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarContagem == null) {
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

      id = R.id.equipamentos_bastao;
      // The generic lookup takes its type from the variable. A view of another class under this ID
      // therefore fails with ClassCastException at this assignment, rather than through the null
      // check and break.
      Spinner equipamentosBastao = ViewBindings.findChildViewById(rootView, id);
      if (equipamentosBastao == null) {
        break missingId;
      }

      // A Group is itself a view in the layout, so it is found in the same way as the visible
      // widgets.
      id = R.id.group_adicionar_identificacoes;
      Group groupAdicionarIdentificacoes = ViewBindings.findChildViewById(rootView, id);
      if (groupAdicionarIdentificacoes == null) {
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

      id = R.id.realizar_alteracao_animal_container;
      ConstraintLayout realizarAlteracaoAnimalContainer = ViewBindings.findChildViewById(rootView, id);
      if (realizarAlteracaoAnimalContainer == null) {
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

      id = R.id.switch_identificacao_padrao;
      SwitchCompat switchIdentificacaoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (switchIdentificacaoPadrao == null) {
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

      id = R.id.utilizar_bastao_eletronico_container;
      ConstraintLayout utilizarBastaoEletronicoContainer = ViewBindings.findChildViewById(rootView, id);
      if (utilizarBastaoEletronicoContainer == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all 33 lookups succeed. A root of another type
      // therefore fails here with ClassCastException, and any missing ID is reported before that
      // can happen.
      return new ContentManejoCadastroBinding((ScrollView) rootView, adicionarIdentificacoesContainer,
          checkAdicionarIdentificacoes, checkRealizarAlteracaoAnimal, checkRealizarApartacao,
          checkRealizarContagem, checkRealizarPesagem, checkRealizarZoosanitario,
          checkUtilizarBastao, entradaApartacaoBtnAdicionar, entradaApartacaoBtnVisualizar,
          entradaZoosanitarioBtnAdicionar, entradaZoosanitarioBtnVisualizar, equipamentosBastao,
          groupAdicionarIdentificacoes, groupRealizarApartacao, groupRealizarPesagem,
          groupRealizarZoosanitario, labelCriterios, realizarAlteracaoAnimalContainer,
          realizarApartacaoContainer, realizarPesagemContainer, realizarZoosanitarioContainer,
          saidaUtilizarBastaoContainerGroup, spinnerEquipamentosBalanca,
          switchAutoColetarIdentificacoes, switchAutoColetarPeso, switchIdentificacaoEletronica,
          switchIdentificacaoFazenda, switchIdentificacaoPadrao, switchPesagemAutomatica,
          tvLabelEquipamento, tvLabelEquipamentoBalanca, utilizarBastaoEletronicoContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form. For example, a missing spinner_equipamentos_balanca is reported as
    // "br.com.pelmedor.bovitech:id/spinner_equipamentos_balanca".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when a view is missing, so callers never see a partly filled
    // instance. NullPointerException is unchecked, so inflate and bind declare no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
