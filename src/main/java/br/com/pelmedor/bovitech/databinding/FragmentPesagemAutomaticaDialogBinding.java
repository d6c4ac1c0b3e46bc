/*
 * Binds the fragment_pesagem_automatica_dialog layout to typed public fields: a ConstraintLayout
 * root holding two image views, three buttons, two text views, two edit texts and a switch.
 * Callers get a binding through inflate, which builds the tree and may attach it to a parent, or
 * through bind on a root that is already inflated. bind checks the ten children one after another
 * and builds the binding only if each is found. The first absent id stops the checks and is
 * reported in a NullPointerException, so a returned binding holds no null field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentPesagemAutomaticaDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, which lets getRoot return
   * it without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonLimpar;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText pesoAutomaticoContent;

  @NonNull
  public final TextView pesoLabel;

  @NonNull
  public final EditText pesoManualContent;

  @NonNull
  public final Switch switchDigitarPesagem;

  private FragmentPesagemAutomaticaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button buttonCancelar,
      @NonNull Button buttonLimpar, @NonNull Button buttonOk, @NonNull TextView dialogTitle,
      @NonNull EditText pesoAutomaticoContent, @NonNull TextView pesoLabel,
      @NonNull EditText pesoManualContent, @NonNull Switch switchDigitarPesagem) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.buttonCancelar = buttonCancelar;
    this.buttonLimpar = buttonLimpar;
    this.buttonOk = buttonOk;
    this.dialogTitle = dialogTitle;
    this.pesoAutomaticoContent = pesoAutomaticoContent;
    this.pesoLabel = pesoLabel;
    this.pesoManualContent = pesoManualContent;
    this.switchDigitarPesagem = switchDigitarPesagem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPesagemAutomaticaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesagemAutomaticaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; the parent only
    // contributes layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_pesagem_automatica_dialog, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesagemAutomaticaDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.bluetooth_connected_img_view;
      // Each findChildViewById searches the root's descendants; a null result means the layout has
      // no view with that id.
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
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_limpar;
      Button buttonLimpar = ViewBindings.findChildViewById(rootView, id);
      if (buttonLimpar == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.peso_automatico_content;
      EditText pesoAutomaticoContent = ViewBindings.findChildViewById(rootView, id);
      if (pesoAutomaticoContent == null) {
        break missingId;
      }

      id = R.id.peso_label;
      TextView pesoLabel = ViewBindings.findChildViewById(rootView, id);
      if (pesoLabel == null) {
        break missingId;
      }

      id = R.id.peso_manual_content;
      EditText pesoManualContent = ViewBindings.findChildViewById(rootView, id);
      if (pesoManualContent == null) {
        break missingId;
      }

      id = R.id.switch_digitar_pesagem;
      Switch switchDigitarPesagem = ViewBindings.findChildViewById(rootView, id);
      if (switchDigitarPesagem == null) {
        break missingId;
      }

      // Reached only once all ten lookups have returned non-null; the cast requires the layout
      // root to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentPesagemAutomaticaDialogBinding((ConstraintLayout) rootView,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, buttonCancelar, buttonLimpar,
          buttonOk, dialogTitle, pesoAutomaticoContent, pesoLabel, pesoManualContent,
          switchDigitarPesagem);
    }
    // Example: if switch_digitar_pesagem is absent, nine lookups pass and id ends as
    // R.id.switch_digitar_pesagem. The message then reads "Missing required view with ID: "
    // followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
