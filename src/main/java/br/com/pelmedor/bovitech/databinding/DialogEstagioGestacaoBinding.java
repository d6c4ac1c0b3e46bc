/*
 * Connects the views of the dialog_estagio_gestacao layout to typed fields under a
 * ConstraintLayout root: a title, one Button, a RadioGroup and five AppCompatRadioButton views.
 * The inflate overloads create the tree and call bind, which resolves each child by id in a fixed
 * order. bind throws on the first absent view and otherwise passes all eight to the private
 * constructor. Which radio button is checked is never read here; callers query the bound views or
 * the group themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogEstagioGestacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  /**
   * bind finds the group and the five radio buttons independently, so nothing here checks that the
   * buttons sit inside this group; they only need to be descendants of the root.
   */
  @NonNull
  public final RadioGroup estagioGestacaoRadioGroup;

  @NonNull
  public final TextView estagioGestacaoTitle;

  @NonNull
  public final AppCompatRadioButton radioButtonEstagioGestacaoAborto;

  @NonNull
  public final AppCompatRadioButton radioButtonEstagioGestacaoAbsorcao;

  @NonNull
  public final AppCompatRadioButton radioButtonEstagioGestacaoFalhaDiagnostico;

  @NonNull
  public final AppCompatRadioButton radioButtonEstagioGestacaoPariu;

  @NonNull
  public final AppCompatRadioButton radioButtonEstagioGestacaoSemConcepcao;

  private DialogEstagioGestacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOk, @NonNull RadioGroup estagioGestacaoRadioGroup,
      @NonNull TextView estagioGestacaoTitle,
      @NonNull AppCompatRadioButton radioButtonEstagioGestacaoAborto,
      @NonNull AppCompatRadioButton radioButtonEstagioGestacaoAbsorcao,
      @NonNull AppCompatRadioButton radioButtonEstagioGestacaoFalhaDiagnostico,
      @NonNull AppCompatRadioButton radioButtonEstagioGestacaoPariu,
      @NonNull AppCompatRadioButton radioButtonEstagioGestacaoSemConcepcao) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.estagioGestacaoRadioGroup = estagioGestacaoRadioGroup;
    this.estagioGestacaoTitle = estagioGestacaoTitle;
    this.radioButtonEstagioGestacaoAborto = radioButtonEstagioGestacaoAborto;
    this.radioButtonEstagioGestacaoAbsorcao = radioButtonEstagioGestacaoAbsorcao;
    this.radioButtonEstagioGestacaoFalhaDiagnostico = radioButtonEstagioGestacaoFalhaDiagnostico;
    this.radioButtonEstagioGestacaoPariu = radioButtonEstagioGestacaoPariu;
    this.radioButtonEstagioGestacaoSemConcepcao = radioButtonEstagioGestacaoSemConcepcao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEstagioGestacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the caller attaches the returned root, and its
    // layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEstagioGestacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so it only borrows the parent for layout params. The
    // optional attach happens by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_estagio_gestacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEstagioGestacaoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_ok;
      // The first lookup also covers a root that is not a ViewGroup: findChildViewById then
      // returns null, and button_ok is the id reported.
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.estagio_gestacao_radio_group;
      RadioGroup estagioGestacaoRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (estagioGestacaoRadioGroup == null) {
        break missingId;
      }

      id = R.id.estagio_gestacao_title;
      TextView estagioGestacaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (estagioGestacaoTitle == null) {
        break missingId;
      }

      // Checks stop at the first gap. With both the aborto and pariu buttons absent, only
      // radio_button_estagio_gestacao_aborto is reported, since it is checked earlier and pariu is
      // never reached.
      id = R.id.radio_button_estagio_gestacao_aborto;
      AppCompatRadioButton radioButtonEstagioGestacaoAborto = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEstagioGestacaoAborto == null) {
        break missingId;
      }

      id = R.id.radio_button_estagio_gestacao_absorcao;
      AppCompatRadioButton radioButtonEstagioGestacaoAbsorcao = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEstagioGestacaoAbsorcao == null) {
        break missingId;
      }

      id = R.id.radio_button_estagio_gestacao_falha_diagnostico;
      AppCompatRadioButton radioButtonEstagioGestacaoFalhaDiagnostico = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEstagioGestacaoFalhaDiagnostico == null) {
        break missingId;
      }

      id = R.id.radio_button_estagio_gestacao_pariu;
      AppCompatRadioButton radioButtonEstagioGestacaoPariu = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEstagioGestacaoPariu == null) {
        break missingId;
      }

      id = R.id.radio_button_estagio_gestacao_sem_concepcao;
      AppCompatRadioButton radioButtonEstagioGestacaoSemConcepcao = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEstagioGestacaoSemConcepcao == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is another type, even
      // after all eight lookups succeeded.
      return new DialogEstagioGestacaoBinding((ConstraintLayout) rootView, buttonOk,
          estagioGestacaoRadioGroup, estagioGestacaoTitle, radioButtonEstagioGestacaoAborto,
          radioButtonEstagioGestacaoAbsorcao, radioButtonEstagioGestacaoFalhaDiagnostico,
          radioButtonEstagioGestacaoPariu, radioButtonEstagioGestacaoSemConcepcao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // resource or inflation exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
