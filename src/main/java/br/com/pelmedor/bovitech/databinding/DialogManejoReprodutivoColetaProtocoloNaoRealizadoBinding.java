/*
 * Binds the layout dialog_manejo_reprodutivo_coleta_protocolo_nao_realizado to typed final fields:
 * an OK button, a title, a message, four info text views, and a Spinner with its label. Both
 * inflate methods funnel into bind, which checks nine child ids in a fixed order and builds the
 * instance only when all of them resolve, so no field of a built binding is null. The instance
 * holds nothing else, and getRoot returns the ConstraintLayout at the top of the layout.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * Constructed only from bind, so the Spinner and its label are always both present in any
 * instance.
 */
public final class DialogManejoReprodutivoColetaProtocoloNaoRealizadoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonOk;

  @NonNull
  public final TextView dialogInfo1;

  @NonNull
  public final TextView dialogInfo2;

  @NonNull
  public final TextView dialogInfo3;

  @NonNull
  public final TextView dialogInfo4;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only the reference is held here; this code sets no adapter or selection on the Spinner, so
   * that is left to whoever uses the binding.
   */
  @NonNull
  public final Spinner spnLocalidadeApartacaoContent;

  @NonNull
  public final TextView spnLocalidadeApartacaoLabel;

  /**
   * Private and called only by bind after all nine lookups succeed; it only copies each argument
   * into its field.
   */
  private DialogManejoReprodutivoColetaProtocoloNaoRealizadoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonOk,
      @NonNull TextView dialogInfo1,
      @NonNull TextView dialogInfo2,
      @NonNull TextView dialogInfo3,
      @NonNull TextView dialogInfo4,
      @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle,
      @NonNull Spinner spnLocalidadeApartacaoContent,
      @NonNull TextView spnLocalidadeApartacaoLabel) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogInfo1 = dialogInfo1;
    this.dialogInfo2 = dialogInfo2;
    this.dialogInfo3 = dialogInfo3;
    this.dialogInfo4 = dialogInfo4;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.spnLocalidadeApartacaoContent = spnLocalidadeApartacaoContent;
    this.spnLocalidadeApartacaoLabel = spnLocalidadeApartacaoLabel;
  }

  /**
   * Returns the same ConstraintLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManejoReprodutivoColetaProtocoloNaoRealizadoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManejoReprodutivoColetaProtocoloNaoRealizadoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and the
    // returned View is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_manejo_reprodutivo_coleta_protocolo_nao_realizado, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManejoReprodutivoColetaProtocoloNaoRealizadoBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The first absent id ends the search; if both dialog_info2 and dialog_title are missing, the
    // error names dialog_info2, the third id checked.
    missingId: {
      id = R.id.button_ok;
      AppCompatButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_info1;
      TextView dialogInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfo1 == null) {
        break missingId;
      }

      id = R.id.dialog_info2;
      TextView dialogInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfo2 == null) {
        break missingId;
      }

      id = R.id.dialog_info3;
      TextView dialogInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfo3 == null) {
        break missingId;
      }

      id = R.id.dialog_info4;
      TextView dialogInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfo4 == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.spn_localidade_apartacao_content;
      // The Spinner type comes from the assignment, so a different view class under this id fails
      // with a ClassCastException instead of the missing-view error.
      Spinner spnLocalidadeApartacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (spnLocalidadeApartacaoContent == null) {
        break missingId;
      }

      id = R.id.spn_localidade_apartacao_label;
      TextView spnLocalidadeApartacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (spnLocalidadeApartacaoLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the layout root to be a
      // ConstraintLayout.
      return new DialogManejoReprodutivoColetaProtocoloNaoRealizadoBinding((ConstraintLayout) rootView,
          buttonOk, dialogInfo1, dialogInfo2, dialogInfo3, dialogInfo4, dialogMessage, dialogTitle,
          spnLocalidadeApartacaoContent, spnLocalidadeApartacaoLabel);
    }
    // The id saved at the failing step is turned into its resource name, so the message shows
    // which view is absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
