/*
 * Binds the dialog_adiciona_identificacoes layout, a LinearLayout root holding two buttons, a
 * ConstraintLayout container, a ConstraintLayout Group, three SwitchCompat toggles and a title.
 * Both inflate overloads delegate to bind, which checks eight child ids one after another and
 * returns a binding only if all are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogAdicionaIdentificacoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ConstraintLayout definirNovasIdentificacoesContainer;

  @NonNull
  public final Group groupCriteriosPesquisaNumeracaoPadrao;

  @NonNull
  public final SwitchCompat switchIdentificacaoEletronica;

  @NonNull
  public final SwitchCompat switchIdentificacaoFazenda;

  @NonNull
  public final SwitchCompat switchIdentificacaoPadrao;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes in only views it actually found.
   */
  private DialogAdicionaIdentificacoesBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonOk,
      @NonNull ConstraintLayout definirNovasIdentificacoesContainer,
      @NonNull Group groupCriteriosPesquisaNumeracaoPadrao,
      @NonNull SwitchCompat switchIdentificacaoEletronica,
      @NonNull SwitchCompat switchIdentificacaoFazenda,
      @NonNull SwitchCompat switchIdentificacaoPadrao, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonOk = buttonOk;
    this.definirNovasIdentificacoesContainer = definirNovasIdentificacoesContainer;
    this.groupCriteriosPesquisaNumeracaoPadrao = groupCriteriosPesquisaNumeracaoPadrao;
    this.switchIdentificacaoEletronica = switchIdentificacaoEletronica;
    this.switchIdentificacaoFazenda = switchIdentificacaoFazenda;
    this.switchIdentificacaoPadrao = switchIdentificacaoPadrao;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdicionaIdentificacoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdicionaIdentificacoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the inflated root layout params matching
    // that parent, yet returns the root itself rather than parent, which bind needs to cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_adiciona_identificacoes, parent, false);
    // With attachToParent true, parent must be non-null or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdicionaIdentificacoesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and the break
    // jumps out, id identifies exactly which view was missing.
    missingId: {
      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.definir_novas_identificacoes_container;
      ConstraintLayout definirNovasIdentificacoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (definirNovasIdentificacoesContainer == null) {
        break missingId;
      }

      id = R.id.group_criterios_pesquisa_numeracao_padrao;
      Group groupCriteriosPesquisaNumeracaoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (groupCriteriosPesquisaNumeracaoPadrao == null) {
        break missingId;
      }

      // The three switches are looked up separately; a layout that drops any one of them fails
      // binding even if the others exist.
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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the three switches all share
      // the SwitchCompat type, so swapping two of them would still compile.
      return new DialogAdicionaIdentificacoesBinding((LinearLayout) rootView, buttonCancelar,
          buttonOk, definirNovasIdentificacoesContainer, groupCriteriosPesquisaNumeracaoPadrao,
          switchIdentificacaoEletronica, switchIdentificacaoFazenda, switchIdentificacaoPadrao,
          txtTitle);
    }
    // Example: if button_ok is absent, buttonCancelar is found first, then id becomes
    // R.id.button_ok, the lookup yields null, and this line resolves that id into the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
