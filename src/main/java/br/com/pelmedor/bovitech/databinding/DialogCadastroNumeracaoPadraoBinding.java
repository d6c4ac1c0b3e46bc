/*
 * Binds the views of the dialog_cadastro_numeracao_padrao layout to typed fields, so callers need
 * no repeated findViewById calls. The two inflate methods build the view tree from that layout and
 * hand its root to bind. bind looks up seven required children by id in a fixed order and builds
 * the binding only when every one is found. If any lookup returns null, bind throws a
 * NullPointerException naming the first absent id, so a layout edit that renames or drops one of
 * these ids fails at bind time rather than later at use.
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

public final class DialogCadastroNumeracaoPadraoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the view it
   * receives to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ConstraintLayout definirNovasIdentificacoesContainer;

  /**
   * ConstraintLayout Group: changing its visibility applies to every view it references, so
   * callers can show or hide that set in one call.
   */
  @NonNull
  public final Group groupCriteriosPesquisaNumeracaoPadrao;

  @NonNull
  public final SwitchCompat switchNumeracaoPadrao;

  @NonNull
  public final TextView txtTiposTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DialogCadastroNumeracaoPadraoBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonOk,
      @NonNull ConstraintLayout definirNovasIdentificacoesContainer,
      @NonNull Group groupCriteriosPesquisaNumeracaoPadrao,
      @NonNull SwitchCompat switchNumeracaoPadrao, @NonNull TextView txtTiposTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonOk = buttonOk;
    this.definirNovasIdentificacoesContainer = definirNovasIdentificacoesContainer;
    this.groupCriteriosPesquisaNumeracaoPadrao = groupCriteriosPesquisaNumeracaoPadrao;
    this.switchNumeracaoPadrao = switchNumeracaoPadrao;
    this.txtTiposTitle = txtTiposTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCadastroNumeracaoPadraoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCadastroNumeracaoPadraoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root get layout params suited to
    // parent without being added yet, and makes inflate return the root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_cadastro_numeracao_padrao, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCadastroNumeracaoPadraoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first failure, so a layout missing both button_ok and txt_title reports
    // only button_ok.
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

      id = R.id.switch_numeracao_padrao;
      SwitchCompat switchNumeracaoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (switchNumeracaoPadrao == null) {
        break missingId;
      }

      id = R.id.txt_tipos_title;
      TextView txtTiposTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTiposTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogCadastroNumeracaoPadraoBinding((LinearLayout) rootView, buttonCancelar,
          buttonOk, definirNovasIdentificacoesContainer, groupCriteriosPesquisaNumeracaoPadrao,
          switchNumeracaoPadrao, txtTiposTitle, txtTitle);
    }
    // Example: if button_cancelar is found but button_ok is not, id still holds R.id.button_ok
    // here, and getResourceName gives a string ending in ":id/button_ok" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
