/*
 * Binds the registration settings layout: two buttons, three CheckBiox checks, three
 * ConstraintLayout containers, three constraint Groups, a card panel and five switches. inflate
 * builds the tree, and bind looks each view up by id in a fixed order. The holder it returns
 * exposes the views as final public fields, with the ScrollView as root. The first absent id
 * aborts with a NullPointerException naming it, so a partly filled holder is never returned.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

public final class FragmentDispositivoEletronicoCadastroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAdicionarApartacao;

  @NonNull
  public final Button btnVisualizarApartacao;

  /**
   * Typed as the project's own checkbox class; the lookup casts to it on assignment, so a
   * different view class under that id throws ClassCastException.
   */
  @NonNull
  public final CheckBiox checkAdicionarIdentificacoes;

  @NonNull
  public final CheckBiox checkRealizarApartacao;

  @NonNull
  public final CheckBiox checkRealizarPesagem;

  @NonNull
  public final ConstraintLayout definirNovasIdentificacoesContainer;

  /**
   * A ConstraintLayout Group is itself a view with an id, so the same child lookup finds it;
   * changing its visibility applies to the views it references.
   */
  @NonNull
  public final Group groupDefinirIdentificacoes;

  @NonNull
  public final Group groupRealizarApartacao;

  @NonNull
  public final Group groupRealizarPesagem;

  @NonNull
  public final CardView panelEntradaTipoCompra;

  @NonNull
  public final ConstraintLayout realizarApartacaoContainer;

  @NonNull
  public final ConstraintLayout realizarPesagemContainer;

  /**
   * Uses the platform Switch widget, so the view under this id must be that class or a subclass
   * for the cast to succeed.
   */
  @NonNull
  public final Switch switchAutoColetarNumeroEletronico;

  @NonNull
  public final Switch switchAutoColetarPeso;

  @NonNull
  public final Switch switchNumeroEletronico;

  @NonNull
  public final Switch switchNumeroFazenda;

  @NonNull
  public final Switch switchPesagemAutomatica;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentDispositivoEletronicoCadastroBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAdicionarApartacao, @NonNull Button btnVisualizarApartacao,
      @NonNull CheckBiox checkAdicionarIdentificacoes, @NonNull CheckBiox checkRealizarApartacao,
      @NonNull CheckBiox checkRealizarPesagem,
      @NonNull ConstraintLayout definirNovasIdentificacoesContainer,
      @NonNull Group groupDefinirIdentificacoes, @NonNull Group groupRealizarApartacao,
      @NonNull Group groupRealizarPesagem, @NonNull CardView panelEntradaTipoCompra,
      @NonNull ConstraintLayout realizarApartacaoContainer,
      @NonNull ConstraintLayout realizarPesagemContainer,
      @NonNull Switch switchAutoColetarNumeroEletronico, @NonNull Switch switchAutoColetarPeso,
      @NonNull Switch switchNumeroEletronico, @NonNull Switch switchNumeroFazenda,
      @NonNull Switch switchPesagemAutomatica) {
    this.rootView = rootView;
    this.btnAdicionarApartacao = btnAdicionarApartacao;
    this.btnVisualizarApartacao = btnVisualizarApartacao;
    this.checkAdicionarIdentificacoes = checkAdicionarIdentificacoes;
    this.checkRealizarApartacao = checkRealizarApartacao;
    this.checkRealizarPesagem = checkRealizarPesagem;
    this.definirNovasIdentificacoesContainer = definirNovasIdentificacoesContainer;
    this.groupDefinirIdentificacoes = groupDefinirIdentificacoes;
    this.groupRealizarApartacao = groupRealizarApartacao;
    this.groupRealizarPesagem = groupRealizarPesagem;
    this.panelEntradaTipoCompra = panelEntradaTipoCompra;
    this.realizarApartacaoContainer = realizarApartacaoContainer;
    this.realizarPesagemContainer = realizarPesagemContainer;
    this.switchAutoColetarNumeroEletronico = switchAutoColetarNumeroEletronico;
    this.switchAutoColetarPeso = switchAutoColetarPeso;
    this.switchNumeroEletronico = switchNumeroEletronico;
    this.switchNumeroFazenda = switchNumeroFazenda;
    this.switchPesagemAutomatica = switchPesagemAutomatica;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispositivoEletronicoCadastroBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispositivoEletronicoCadastroBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout parameters; addView below
    // attaches, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dispositivo_eletronico_cadastro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispositivoEletronicoCadastroBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first view not
    // found in this order. For example, if realizar_pesagem_container and
    // switch_pesagem_automatica were both absent, the message would name
    // realizar_pesagem_container, because it is checked first.
    missingId: {
      id = R.id.btn_adicionar_apartacao;
      Button btnAdicionarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarApartacao == null) {
        break missingId;
      }

      id = R.id.btn_visualizar_apartacao;
      Button btnVisualizarApartacao = ViewBindings.findChildViewById(rootView, id);
      if (btnVisualizarApartacao == null) {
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

      id = R.id.check_realizar_pesagem;
      CheckBiox checkRealizarPesagem = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarPesagem == null) {
        break missingId;
      }

      id = R.id.definir_novas_identificacoes_container;
      ConstraintLayout definirNovasIdentificacoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (definirNovasIdentificacoesContainer == null) {
        break missingId;
      }

      id = R.id.group_definir_identificacoes;
      // Groups are searched like any other child; the lookup does not check which views a Group
      // references.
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

      id = R.id.panel_entrada_tipo_compra;
      // The card panel is looked up by id like the others and fails the bind if absent.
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

      id = R.id.switch_auto_coletar_numero_eletronico;
      Switch switchAutoColetarNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarNumeroEletronico == null) {
        break missingId;
      }

      id = R.id.switch_auto_coletar_peso;
      Switch switchAutoColetarPeso = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoColetarPeso == null) {
        break missingId;
      }

      id = R.id.switch_numero_eletronico;
      Switch switchNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
      if (switchNumeroEletronico == null) {
        break missingId;
      }

      id = R.id.switch_numero_fazenda;
      Switch switchNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
      if (switchNumeroFazenda == null) {
        break missingId;
      }

      id = R.id.switch_pesagem_automatica;
      Switch switchPesagemAutomatica = ViewBindings.findChildViewById(rootView, id);
      if (switchPesagemAutomatica == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded; the root must be a ScrollView or this cast
      // throws ClassCastException.
      return new FragmentDispositivoEletronicoCadastroBinding((ScrollView) rootView,
          btnAdicionarApartacao, btnVisualizarApartacao, checkAdicionarIdentificacoes,
          checkRealizarApartacao, checkRealizarPesagem, definirNovasIdentificacoesContainer,
          groupDefinirIdentificacoes, groupRealizarApartacao, groupRealizarPesagem,
          panelEntradaTipoCompra, realizarApartacaoContainer, realizarPesagemContainer,
          switchAutoColetarNumeroEletronico, switchAutoColetarPeso, switchNumeroEletronico,
          switchNumeroFazenda, switchPesagemAutomatica);
    }
    // The resource name has the form package:id/name, for example
    // "br.com.pelmedor.bovitech:id/switch_numero_fazenda", and becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
