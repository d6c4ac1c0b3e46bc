/*
 * Inflates or wraps the dialog_outras_identificacoes layout and keeps final references to its
 * thirteen id-bearing child views plus the ConstraintLayout root. Both inflate overloads lead to
 * bind, which looks up each view once by id and only then calls the private constructor, so
 * callers never search the tree themselves. An instance exists only when all thirteen views were
 * found; otherwise bind throws before anything is built. The references never change after
 * construction, so a binding stays tied to the one view tree it came from.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogOutrasIdentificacoesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers get the typed ConstraintLayout while
   * the child view fields stay public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final AppCompatButton buttonCancelar;

  @NonNull
  public final AppCompatButton buttonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  /**
   * Group is a ConstraintLayout helper that applies visibility and similar changes to the widgets
   * it references in the layout; it is not a parent that contains them.
   */
  @NonNull
  public final Group groupNumeroEletronico;

  @NonNull
  public final Group groupNumeroFazenda;

  @NonNull
  public final EditText numeroEletronicoContent;

  @NonNull
  public final TextView numeroEletronicoLabel;

  @NonNull
  public final EditText numeroFazendaContent;

  @NonNull
  public final TextView numeroFazendaLabel;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view from the same tree.
   */
  private DialogOutrasIdentificacoesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothConnectedImgView, @NonNull ImageView bluetoothDisconnectedImgView,
      @NonNull AppCompatButton buttonCancelar, @NonNull AppCompatButton buttonOk,
      @NonNull TextView dialogTitle, @NonNull View dividerMiddle, @NonNull View dividerTop,
      @NonNull Group groupNumeroEletronico, @NonNull Group groupNumeroFazenda,
      @NonNull EditText numeroEletronicoContent, @NonNull TextView numeroEletronicoLabel,
      @NonNull EditText numeroFazendaContent, @NonNull TextView numeroFazendaLabel) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.buttonCancelar = buttonCancelar;
    this.buttonOk = buttonOk;
    this.dialogTitle = dialogTitle;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
    this.groupNumeroEletronico = groupNumeroEletronico;
    this.groupNumeroFazenda = groupNumeroFazenda;
    this.numeroEletronicoContent = numeroEletronicoContent;
    this.numeroEletronicoLabel = numeroEletronicoLabel;
    this.numeroFazendaContent = numeroFazendaContent;
    this.numeroFazendaLabel = numeroFazendaLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as the ConstraintLayout that bind cast it to; this is the view to hand to a
    // dialog or to add to a parent.
    return rootView;
  }

  @NonNull
  public static DialogOutrasIdentificacoesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without parent-supplied LayoutParams
    // and is left detached.
    return inflate(inflater,null,false);
  }

  @NonNull
  public static DialogOutrasIdentificacoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the returned View is the layout's own
    // top view and not the parent, which the cast in bind depends on; the parent still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_outras_identificacoes, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutrasIdentificacoesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first failure. For example, if button_ok is
    // absent, the first three lookups succeed, id ends at R.id.button_ok, and dialog_title and the
    // later views are never checked.
    missingId: {
      id = R.id.bluetooth_connected_img_view;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none of them has the id.
      ImageView bluetoothConnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectedImgView == null) {
        break missingId;
      }

      id = R.id.bluetooth_disconnected_img_view;
      ImageView bluetoothDisconnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDisconnectedImgView == null) {
        break missingId;
      }

      id = R.id.button_cancelar;
      AppCompatButton buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_ok;
      AppCompatButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.group_numero_eletronico;
      Group groupNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
      if (groupNumeroEletronico == null) {
        break missingId;
      }

      id = R.id.group_numero_fazenda;
      Group groupNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
      if (groupNumeroFazenda == null) {
        break missingId;
      }

      id = R.id.numero_eletronico_content;
      EditText numeroEletronicoContent = ViewBindings.findChildViewById(rootView, id);
      if (numeroEletronicoContent == null) {
        break missingId;
      }

      id = R.id.numero_eletronico_label;
      TextView numeroEletronicoLabel = ViewBindings.findChildViewById(rootView, id);
      if (numeroEletronicoLabel == null) {
        break missingId;
      }

      id = R.id.numero_fazenda_content;
      EditText numeroFazendaContent = ViewBindings.findChildViewById(rootView, id);
      if (numeroFazendaContent == null) {
        break missingId;
      }

      id = R.id.numero_fazenda_label;
      TextView numeroFazendaLabel = ViewBindings.findChildViewById(rootView, id);
      if (numeroFazendaLabel == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new DialogOutrasIdentificacoesBinding((ConstraintLayout) rootView,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, buttonCancelar, buttonOk,
          dialogTitle, dividerMiddle, dividerTop, groupNumeroEletronico, groupNumeroFazenda,
          numeroEletronicoContent, numeroEletronicoLabel, numeroFazendaContent, numeroFazendaLabel);
    }
    // getResourceName returns the full package:type/entry name, so the message names the missing
    // id in readable form instead of as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a layout that lacks a required view fails at
    // bind time and not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
