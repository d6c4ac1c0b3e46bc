/*
 * Wraps the dialog_controle_reprodutivo_nascimento_confirmacao_caracteristicas_cria layout, whose
 * root is a LinearLayout. It holds a confirm button, three Spinner fields and three text views.
 * Either inflate overload leads to bind, which resolves the seven children in a fixed order and
 * returns an object only when all are found. If one is missing, bind throws with that id's
 * resource name. The fields are final and public, and getRoot() returns the LinearLayout that
 * callers set as the dialog content.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogControleReprodutivoNascimentoConfirmacaoCaracteristicasCriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirma;

  @NonNull
  public final Spinner idadeSpinner;

  @NonNull
  public final Spinner racaSpinner;

  @NonNull
  public final Spinner sexoSpinner;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtRaca;

  @NonNull
  public final TextView txtSexo;

  /**
   * Only bind calls this, after checking all seven children, so each field here is guaranteed
   * non-null.
   */
  private DialogControleReprodutivoNascimentoConfirmacaoCaracteristicasCriaBinding(
      @NonNull LinearLayout rootView, @NonNull Button btnConfirma, @NonNull Spinner idadeSpinner,
      @NonNull Spinner racaSpinner, @NonNull Spinner sexoSpinner, @NonNull TextView txtIdade,
      @NonNull TextView txtRaca, @NonNull TextView txtSexo) {
    this.rootView = rootView;
    this.btnConfirma = btnConfirma;
    this.idadeSpinner = idadeSpinner;
    this.racaSpinner = racaSpinner;
    this.sexoSpinner = sexoSpinner;
    this.txtIdade = txtIdade;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControleReprodutivoNascimentoConfirmacaoCaracteristicasCriaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the layout without a parent and without attaching. Its root layout params then come
    // from the XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControleReprodutivoNascimentoConfirmacaoCaracteristicasCriaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. The parent, if any, only gives layout params, and attaching is
    // decided separately just below.
    View root = inflater.inflate(R.layout.dialog_controle_reprodutivo_nascimento_confirmacao_caracteristicas_cria, 
        parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControleReprodutivoNascimentoConfirmacaoCaracteristicasCriaBinding bind(
      @NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The btn_confirma lookup runs first, so it is the id reported whenever it is missing,
      // whatever else is also absent.
      id = R.id.btn_confirma;
      Button btnConfirma = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirma == null) {
        break missingId;
      }

      id = R.id.idade_spinner;
      // Each Spinner lookup assigns the generic result to Spinner, so a view of another class
      // under that id raises ClassCastException instead of a missing-view error.
      Spinner idadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (idadeSpinner == null) {
        break missingId;
      }

      id = R.id.raca_spinner;
      Spinner racaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (racaSpinner == null) {
        break missingId;
      }

      id = R.id.sexo_spinner;
      Spinner sexoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sexoSpinner == null) {
        break missingId;
      }

      id = R.id.txt_idade;
      TextView txtIdade = ViewBindings.findChildViewById(rootView, id);
      if (txtIdade == null) {
        break missingId;
      }

      id = R.id.txt_raca;
      TextView txtRaca = ViewBindings.findChildViewById(rootView, id);
      if (txtRaca == null) {
        break missingId;
      }

      id = R.id.txt_sexo;
      TextView txtSexo = ViewBindings.findChildViewById(rootView, id);
      if (txtSexo == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted bindings, this cast needs a LinearLayout root. Passing
      // any other root type throws ClassCastException.
      return new DialogControleReprodutivoNascimentoConfirmacaoCaracteristicasCriaBinding(
          (LinearLayout) rootView, btnConfirma, idadeSpinner, racaSpinner, sexoSpinner, txtIdade,
          txtRaca, txtSexo);
    }
    // Only the first absent id in lookup order is named, e.g.
    // "br.com.pelmedor.bovitech:id/btn_confirma".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
