/*
 * Binds the five child views of the fragment_cadastro_apartacao_dialog layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind, which finds every view by id in
 * order and builds the binding through the private constructor. If any view is missing, bind
 * throws and names it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCadastroApartacaoDialogBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; a layout root of another class makes that cast throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adicionarLocalidade;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Spinner pastoSpinner;

  @NonNull
  public final EditText pesoMaximo;

  @NonNull
  public final EditText pesoMinimo;

  private FragmentCadastroApartacaoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button adicionarLocalidade, @NonNull Button buttonOk, @NonNull Spinner pastoSpinner,
      @NonNull EditText pesoMaximo, @NonNull EditText pesoMinimo) {
    this.rootView = rootView;
    this.adicionarLocalidade = adicionarLocalidade;
    this.buttonOk = buttonOk;
    this.pastoSpinner = pastoSpinner;
    this.pesoMaximo = pesoMaximo;
    this.pesoMinimo = pesoMinimo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCadastroApartacaoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCadastroApartacaoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so the value handed to bind is always
    // this layout's LinearLayout root, never the parent.
    View root = inflater.inflate(R.layout.fragment_cadastro_apartacao_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCadastroApartacaoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adicionar_localidade;
      Button adicionarLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (adicionarLocalidade == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.pasto_spinner;
      // The view under pasto_spinner must be a Spinner or a subclass of it, or this assignment
      // throws ClassCastException.
      Spinner pastoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pastoSpinner == null) {
        break missingId;
      }

      id = R.id.peso_maximo;
      EditText pesoMaximo = ViewBindings.findChildViewById(rootView, id);
      if (pesoMaximo == null) {
        break missingId;
      }

      id = R.id.peso_minimo;
      EditText pesoMinimo = ViewBindings.findChildViewById(rootView, id);
      if (pesoMinimo == null) {
        break missingId;
      }

      return new FragmentCadastroApartacaoDialogBinding((LinearLayout) rootView,
          adicionarLocalidade, buttonOk, pastoSpinner, pesoMaximo, pesoMinimo);
    }
    // Example: with adicionar_localidade and button_ok present but pasto_spinner absent, id holds
    // R.id.pasto_spinner here. The message names that one resource even if peso_maximo or
    // peso_minimo are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
