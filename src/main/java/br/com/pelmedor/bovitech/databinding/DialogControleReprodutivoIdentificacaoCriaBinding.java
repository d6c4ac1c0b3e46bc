/*
 * Binds the dialog_controle_reprodutivo_identificacao_cria layout to six typed child fields: an OK
 * button, an image button, a NumeracaoSisbovSaidaAutoCompleteView, a ToggleButton and two text
 * views. Inflating always goes through bind, and bind checks the children one by one in the order
 * they are declared. Reaching the constructor means every lookup returned a view. A single missing
 * child aborts the whole binding with an exception, so callers never receive a partly filled
 * object. After that, getRoot() gives the ConstraintLayout to show, and the fields give direct
 * access to its children.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovSaidaAutoCompleteView;

public final class DialogControleReprodutivoIdentificacaoCriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageButton imgBrincoLimpar;

  @NonNull
  public final NumeracaoSisbovSaidaAutoCompleteView searchNumeroCria;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ToggleButton toogleBrincoAutomatico;

  @NonNull
  public final TextView txtDigitoVerificador;

  private DialogControleReprodutivoIdentificacaoCriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOk, @NonNull ImageButton imgBrincoLimpar,
      @NonNull NumeracaoSisbovSaidaAutoCompleteView searchNumeroCria,
      @NonNull TextView textView10, @NonNull ToggleButton toogleBrincoAutomatico,
      @NonNull TextView txtDigitoVerificador) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.imgBrincoLimpar = imgBrincoLimpar;
    this.searchNumeroCria = searchNumeroCria;
    this.textView10 = textView10;
    this.toogleBrincoAutomatico = toogleBrincoAutomatico;
    this.txtDigitoVerificador = txtDigitoVerificador;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControleReprodutivoIdentificacaoCriaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): detached, and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControleReprodutivoIdentificacaoCriaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still handing over the parent gives the root the parent's layout
    // params without adding it yet. The addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_controle_reprodutivo_identificacao_cria, parent, 
        false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; otherwise this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControleReprodutivoIdentificacaoCriaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if both button_ok and txt_digito_verificador are absent, only button_ok is named.
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.img_brinco_limpar;
      ImageButton imgBrincoLimpar = ViewBindings.findChildViewById(rootView, id);
      if (imgBrincoLimpar == null) {
        break missingId;
      }

      id = R.id.search_numero_cria;
      // The lookup result is typed as NumeracaoSisbovSaidaAutoCompleteView, so a different view
      // class under this id throws ClassCastException at this assignment.
      NumeracaoSisbovSaidaAutoCompleteView searchNumeroCria = ViewBindings.findChildViewById(
          rootView, id);
      if (searchNumeroCria == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.toogle_brinco_automatico;
      ToggleButton toogleBrincoAutomatico = ViewBindings.findChildViewById(rootView, id);
      if (toogleBrincoAutomatico == null) {
        break missingId;
      }

      id = R.id.txt_digito_verificador;
      TextView txtDigitoVerificador = ViewBindings.findChildViewById(rootView, id);
      if (txtDigitoVerificador == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the bound root to be one, otherwise
      // ClassCastException follows despite all six children being present.
      return new DialogControleReprodutivoIdentificacaoCriaBinding((ConstraintLayout) rootView,
          buttonOk, imgBrincoLimpar, searchNumeroCria, textView10, toogleBrincoAutomatico,
          txtDigitoVerificador);
    }
    // The message names the missing view, e.g. "br.com.pelmedor.bovitech:id/txt_digito_verificador".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout lacking any of the six views fails when bound
    // rather than later, at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
