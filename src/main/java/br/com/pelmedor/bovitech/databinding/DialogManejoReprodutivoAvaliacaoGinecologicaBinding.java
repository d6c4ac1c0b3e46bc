/*
 * Binds the layout dialog_manejo_reprodutivo_avaliacao_ginecologica to typed final fields, so
 * callers reach its button, CheckBiox options, text input, radio choices and scroll container
 * without repeated lookups. Both inflate methods end in bind, and callers holding an already
 * inflated root can call bind directly. bind looks up nineteen child views by id and builds the
 * instance only when every one is found, so a constructed binding never holds a null view. The
 * instance keeps no state beyond these references, and getRoot returns the layout's top view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.BioxRadioButton;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

/**
 * Final and built only through bind, so every instance carries the full set of views that bind
 * checked.
 */
public final class DialogManejoReprodutivoAvaliacaoGinecologicaBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonOk;

  @NonNull
  public final CheckBiox checkOp01;

  @NonNull
  public final CheckBiox checkOp02;

  @NonNull
  public final CheckBiox checkOp03;

  @NonNull
  public final CheckBiox checkOp04;

  @NonNull
  public final CheckBiox checkOp05;

  @NonNull
  public final CheckBiox checkOp06;

  @NonNull
  public final CheckBiox checkOp07;

  @NonNull
  public final CheckBiox checkOutros;

  @NonNull
  public final EditText checkOutrosDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final ConstraintLayout outrosContainer;

  /**
   * Looked up on its own, apart from the three BioxRadioButton fields below; each of those is
   * found by its own id, not through this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final BioxRadioButton radioTipoAvaliacaoApta;

  @NonNull
  public final BioxRadioButton radioTipoAvaliacaoAptaRestricao;

  @NonNull
  public final BioxRadioButton radioTipoAvaliacaoInapto;

  @NonNull
  public final ScrollView scroll;

  /**
   * Private, so only bind calls it, and only after every lookup has succeeded; it just stores each
   * argument in its matching field.
   */
  private DialogManejoReprodutivoAvaliacaoGinecologicaBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonOk,
      @NonNull CheckBiox checkOp01,
      @NonNull CheckBiox checkOp02,
      @NonNull CheckBiox checkOp03,
      @NonNull CheckBiox checkOp04,
      @NonNull CheckBiox checkOp05,
      @NonNull CheckBiox checkOp06,
      @NonNull CheckBiox checkOp07,
      @NonNull CheckBiox checkOutros,
      @NonNull EditText checkOutrosDescription,
      @NonNull TextView dialogTitle,
      @NonNull View dividerBottom,
      @NonNull View dividerMiddle,
      @NonNull ConstraintLayout outrosContainer,
      @NonNull RadioGroup radioGroup,
      @NonNull BioxRadioButton radioTipoAvaliacaoApta,
      @NonNull BioxRadioButton radioTipoAvaliacaoAptaRestricao,
      @NonNull BioxRadioButton radioTipoAvaliacaoInapto,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.checkOp01 = checkOp01;
    this.checkOp02 = checkOp02;
    this.checkOp03 = checkOp03;
    this.checkOp04 = checkOp04;
    this.checkOp05 = checkOp05;
    this.checkOp06 = checkOp06;
    this.checkOp07 = checkOp07;
    this.checkOutros = checkOutros;
    this.checkOutrosDescription = checkOutrosDescription;
    this.dialogTitle = dialogTitle;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.outrosContainer = outrosContainer;
    this.radioGroup = radioGroup;
    this.radioTipoAvaliacaoApta = radioTipoAvaliacaoApta;
    this.radioTipoAvaliacaoAptaRestricao = radioTipoAvaliacaoAptaRestricao;
    this.radioTipoAvaliacaoInapto = radioTipoAvaliacaoInapto;
    this.scroll = scroll;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManejoReprodutivoAvaliacaoGinecologicaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the new layout gets no parent-supplied layout params and is not attached
    // anywhere, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManejoReprodutivoAvaliacaoGinecologicaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching: the parent is used only to build layout params for the
    // root, and attaching is done by hand below so that the inflated root, not the parent, is what
    // gets bound.
    View root = inflater.inflate(R.layout.dialog_manejo_reprodutivo_avaliacao_ginecologica, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout that lacks a required id fails the same
    // way a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static DialogManejoReprodutivoAvaliacaoGinecologicaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Ids are checked in a fixed order, and the first absent one stops the search; if both
    // check_op_03 and scroll are missing, the error names check_op_03 and scroll is never looked
    // up.
    missingId: {
      id = R.id.button_ok;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id; the target type comes from the assignment, so a view of another class at this id fails
      // with a ClassCastException, not the missing-view error.
      AppCompatButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.check_op_01;
      CheckBiox checkOp01 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp01 == null) {
        break missingId;
      }

      id = R.id.check_op_02;
      CheckBiox checkOp02 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp02 == null) {
        break missingId;
      }

      id = R.id.check_op_03;
      CheckBiox checkOp03 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp03 == null) {
        break missingId;
      }

      id = R.id.check_op_04;
      CheckBiox checkOp04 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp04 == null) {
        break missingId;
      }

      id = R.id.check_op_05;
      CheckBiox checkOp05 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp05 == null) {
        break missingId;
      }

      id = R.id.check_op_06;
      CheckBiox checkOp06 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp06 == null) {
        break missingId;
      }

      id = R.id.check_op_07;
      CheckBiox checkOp07 = ViewBindings.findChildViewById(rootView, id);
      if (checkOp07 == null) {
        break missingId;
      }

      id = R.id.check_outros;
      CheckBiox checkOutros = ViewBindings.findChildViewById(rootView, id);
      if (checkOutros == null) {
        break missingId;
      }

      id = R.id.check_outros_description;
      EditText checkOutrosDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkOutrosDescription == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.outros_container;
      ConstraintLayout outrosContainer = ViewBindings.findChildViewById(rootView, id);
      if (outrosContainer == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_tipo_avaliacao_apta;
      BioxRadioButton radioTipoAvaliacaoApta = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoAvaliacaoApta == null) {
        break missingId;
      }

      id = R.id.radio_tipo_avaliacao_apta_restricao;
      BioxRadioButton radioTipoAvaliacaoAptaRestricao = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoAvaliacaoAptaRestricao == null) {
        break missingId;
      }

      id = R.id.radio_tipo_avaliacao_inapto;
      BioxRadioButton radioTipoAvaliacaoInapto = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoAvaliacaoInapto == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the cast requires the layout root
      // itself to be a ConstraintLayout.
      return new DialogManejoReprodutivoAvaliacaoGinecologicaBinding((ConstraintLayout) rootView,
          buttonOk, checkOp01, checkOp02, checkOp03, checkOp04, checkOp05, checkOp06, checkOp07,
          checkOutros, checkOutrosDescription, dialogTitle, dividerBottom, dividerMiddle,
          outrosContainer, radioGroup, radioTipoAvaliacaoApta, radioTipoAvaliacaoAptaRestricao,
          radioTipoAvaliacaoInapto, scroll);
    }
    // The int id kept from the failed step is turned into its full resource name, so the message
    // shows which view is absent instead of a raw number; this lookup runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that wants to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
