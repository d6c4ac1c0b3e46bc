/*
 * Binds the five views of the dialog_manejo_reprodutivo_inseminacao_adicionar layout (two buttons,
 * a spinner and two text views) to typed fields under a ConstraintLayout root. inflate builds the
 * tree and delegates to bind, which finds each id in turn and either constructs the binding or
 * throws for the first one that is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogManejoReprodutivoInseminacaoAdicionarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonAdicionar;

  @NonNull
  public final AppCompatButton buttonCancelar;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * No adapter is set in this class; any entries come from the layout or from the caller.
   */
  @NonNull
  public final AppCompatSpinner touroContent;

  @NonNull
  public final AppCompatTextView touroLabel;

  private DialogManejoReprodutivoInseminacaoAdicionarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonAdicionar, @NonNull AppCompatButton buttonCancelar,
      @NonNull AppCompatTextView dialogTitle, @NonNull AppCompatSpinner touroContent,
      @NonNull AppCompatTextView touroLabel) {
    this.rootView = rootView;
    this.buttonAdicionar = buttonAdicionar;
    this.buttonCancelar = buttonCancelar;
    this.dialogTitle = dialogTitle;
    this.touroContent = touroContent;
    this.touroLabel = touroLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManejoReprodutivoInseminacaoAdicionarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManejoReprodutivoInseminacaoAdicionarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_manejo_reprodutivo_inseminacao_adicionar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManejoReprodutivoInseminacaoAdicionarBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    // Lookup order decides which id the exception names: if button_adicionar and touro_label are
    // both missing, only button_adicionar is reported.
    missingId: {
      id = R.id.button_adicionar;
      AppCompatButton buttonAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionar == null) {
        break missingId;
      }

      id = R.id.button_cancelar;
      AppCompatButton buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.touro_content;
      AppCompatSpinner touroContent = ViewBindings.findChildViewById(rootView, id);
      if (touroContent == null) {
        break missingId;
      }

      id = R.id.touro_label;
      AppCompatTextView touroLabel = ViewBindings.findChildViewById(rootView, id);
      if (touroLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all five views were found, so a mismatched root
      // type shows up only here.
      return new DialogManejoReprodutivoInseminacaoAdicionarBinding((ConstraintLayout) rootView,
          buttonAdicionar, buttonCancelar, dialogTitle, touroContent, touroLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
