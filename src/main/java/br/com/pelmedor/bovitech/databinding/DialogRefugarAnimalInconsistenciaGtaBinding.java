/*
 * Binds the dialog_refugar_animal_inconsistencia_gta layout to six typed child views plus its
 * ConstraintLayout root. inflate creates the view tree and passes it to bind, which resolves each
 * id in declaration order and only then calls the private constructor. A binding therefore exists
 * only when all six views were found, and its fields are fixed for its lifetime.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("unused")
public final class DialogRefugarAnimalInconsistenciaGtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox alterarCheck;

  @NonNull
  public final Button btnRefugar;

  @NonNull
  public final TextView localidadeLabel;

  /**
   * No adapter is set here; the caller must supply one before the spinner shows any entries.
   */
  @NonNull
  public final Spinner localidadeSpinner;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private DialogRefugarAnimalInconsistenciaGtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox alterarCheck, @NonNull Button btnRefugar,
      @NonNull TextView localidadeLabel, @NonNull Spinner localidadeSpinner,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.alterarCheck = alterarCheck;
    this.btnRefugar = btnRefugar;
    this.localidadeLabel = localidadeLabel;
    this.localidadeSpinner = localidadeSpinner;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRefugarAnimalInconsistenciaGtaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and has no parent-supplied
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefugarAnimalInconsistenciaGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned View is the layout root; if attachment is
    // requested, it happens through addView below.
    View root = inflater.inflate(R.layout.dialog_refugar_animal_inconsistencia_gta, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefugarAnimalInconsistenciaGtaBinding bind(@NonNull View rootView) {
    int id;
    // If localidade_spinner is missing, the first three lookups succeed, id stays at
    // R.id.localidade_spinner, and textView3 and textView4 are never looked up.
    missingId: {
      id = R.id.alterar_check;
      CheckBox alterarCheck = ViewBindings.findChildViewById(rootView, id);
      if (alterarCheck == null) {
        break missingId;
      }

      id = R.id.btn_refugar;
      Button btnRefugar = ViewBindings.findChildViewById(rootView, id);
      if (btnRefugar == null) {
        break missingId;
      }

      id = R.id.localidade_label;
      TextView localidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (localidadeLabel == null) {
        break missingId;
      }

      id = R.id.localidade_spinner;
      Spinner localidadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localidadeSpinner == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a layout with a different root throws
      // ClassCastException.
      return new DialogRefugarAnimalInconsistenciaGtaBinding((ConstraintLayout) rootView,
          alterarCheck, btnRefugar, localidadeLabel, localidadeSpinner, textView3, textView4);
    }
    // Turns the integer id left by the failed lookup into its resource name for the message thrown
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
