/*
 * Gives typed access to seven views of the
 * fragment_tab_controle_reprodutivo_diagnostico_reprodutivo layout, whose root must be a
 * NestedScrollView: a check box, a radio group, two radio buttons, two spinners and a text view.
 * Both inflate overloads create the tree and pass it to bind. bind looks the views up by id in a
 * fixed order and builds the instance through the private constructor. A layout lacking any of the
 * seven ids makes bind throw instead of returning a binding with a null field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentTabControleReprodutivoDiagnosticoReprodutivoBinding implements ViewBinding {
  /**
   * Typed NestedScrollView because bind casts the given view to that class; getRoot is its only
   * way out.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox checkDescarte;

  @NonNull
  public final RadioButton radioCheia;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioVazia;

  @NonNull
  public final Spinner spinnerIdadeGestacao;

  @NonNull
  public final Spinner spinnerMotivoDescarte;

  @NonNull
  public final TextView txtIdadeGestacao;

  /**
   * Called only from bind, after all seven lookups returned non-null views.
   */
  private FragmentTabControleReprodutivoDiagnosticoReprodutivoBinding(
      @NonNull NestedScrollView rootView, @NonNull CheckBox checkDescarte,
      @NonNull RadioButton radioCheia, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioVazia, @NonNull Spinner spinnerIdadeGestacao,
      @NonNull Spinner spinnerMotivoDescarte, @NonNull TextView txtIdadeGestacao) {
    this.rootView = rootView;
    this.checkDescarte = checkDescarte;
    this.radioCheia = radioCheia;
    this.radioGroup = radioGroup;
    this.radioVazia = radioVazia;
    this.spinnerIdadeGestacao = spinnerIdadeGestacao;
    this.spinnerMotivoDescarte = spinnerMotivoDescarte;
    this.txtIdadeGestacao = txtIdadeGestacao;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView itself, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentTabControleReprodutivoDiagnosticoReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabControleReprodutivoDiagnosticoReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root; parent, when given, only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_tab_controle_reprodutivo_diagnostico_reprodutivo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabControleReprodutivoDiagnosticoReprodutivoBinding bind(
      @NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of the block, skipping the return, and id keeps the id that
    // failed; for example, with radio_vazia absent, check_descarte, radio_cheia and radio_group
    // pass and id ends as radio_vazia.
    missingId: {
      id = R.id.check_descarte;
      CheckBox checkDescarte = ViewBindings.findChildViewById(rootView, id);
      if (checkDescarte == null) {
        break missingId;
      }

      id = R.id.radio_cheia;
      RadioButton radioCheia = ViewBindings.findChildViewById(rootView, id);
      if (radioCheia == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_vazia;
      RadioButton radioVazia = ViewBindings.findChildViewById(rootView, id);
      if (radioVazia == null) {
        break missingId;
      }

      id = R.id.spinner_idade_gestacao;
      Spinner spinnerIdadeGestacao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeGestacao == null) {
        break missingId;
      }

      id = R.id.spinner_motivo_descarte;
      Spinner spinnerMotivoDescarte = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMotivoDescarte == null) {
        break missingId;
      }

      id = R.id.txt_idade_gestacao;
      TextView txtIdadeGestacao = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeGestacao == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, otherwise this cast throws ClassCastException.
      return new FragmentTabControleReprodutivoDiagnosticoReprodutivoBinding((NestedScrollView) rootView,
          checkDescarte, radioCheia, radioGroup, radioVazia, spinnerIdadeGestacao,
          spinnerMotivoDescarte, txtIdadeGestacao);
    }
    // Gives the full name, such as br.com.pelmedor.bovitech:id/check_descarte, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
