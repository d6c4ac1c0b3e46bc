/*
 * Wraps the views of dialog_confirmacao_caracteristicas_animal, a confirm button, three spinners
 * and four text views, in one object whose fields are ready to use. inflate builds the tree from
 * the layout and passes its root to bind. bind resolves the eight children by id in declaration
 * order and returns a binding only if none is null, otherwise it throws naming the first absent
 * id. The root must be a ConstraintLayout, since bind casts it without checking.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogConfirmacaoCaracteristicasAnimalBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers attach this whole view to the dialog rather than any single
   * child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirma;

  @NonNull
  public final Spinner idadeSpinner;

  @NonNull
  public final Spinner racaSpinner;

  @NonNull
  public final Spinner sexoSpinner;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtRaca;

  @NonNull
  public final TextView txtSexo;

  /**
   * Reached only from bind, after each child view has been found, so every public field holds a
   * non-null view.
   */
  private DialogConfirmacaoCaracteristicasAnimalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirma, @NonNull Spinner idadeSpinner, @NonNull Spinner racaSpinner,
      @NonNull Spinner sexoSpinner, @NonNull TextView textView2, @NonNull TextView txtIdade,
      @NonNull TextView txtRaca, @NonNull TextView txtSexo) {
    this.rootView = rootView;
    this.btnConfirma = btnConfirma;
    this.idadeSpinner = idadeSpinner;
    this.racaSpinner = racaSpinner;
    this.sexoSpinner = sexoSpinner;
    this.textView2 = textView2;
    this.txtIdade = txtIdade;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoCaracteristicasAnimalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoCaracteristicasAnimalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so inflate returns the layout root itself, not parent; attaching
    // is done explicitly below only when asked.
    View root = inflater.inflate(R.layout.dialog_confirmacao_caracteristicas_animal, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoCaracteristicasAnimalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first failure, so a layout missing both raca_spinner and txt_sexo
    // reports only raca_spinner.
    missingId: {
      id = R.id.btn_confirma;
      Button btnConfirma = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirma == null) {
        break missingId;
      }

      id = R.id.idade_spinner;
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogConfirmacaoCaracteristicasAnimalBinding((ConstraintLayout) rootView,
          btnConfirma, idadeSpinner, racaSpinner, sexoSpinner, textView2, txtIdade, txtRaca,
          txtSexo);
    }
    // getResourceName turns the int id into a "package:type/entry" string, for example one ending
    // in ":id/sexo_spinner" when that spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
