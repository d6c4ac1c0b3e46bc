/*
 * Binds the row_consulta_controle_reprodutivo_details_categoria_parto layout into typed fields.
 * Its fields and lookup order match RowConsultaControleReprodutivoDetailsBaseBinding: a Barrier
 * plus txtIdade, txtNumero, txtPeso, txtRaca and txtSexo under a FrameLayout root. Only the
 * inflated layout differs. inflate builds the view tree, bind checks and collects the six
 * children, and the private constructor stores them, so a returned binding never has a null field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * The fields are public and final, so holders read them directly, and they stay fixed once bind
 * returns.
 */
public final class RowConsultaControleReprodutivoDetailsCategoriaPartoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtNumero;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtRaca;

  @NonNull
  public final TextView txtSexo;

  private RowConsultaControleReprodutivoDetailsCategoriaPartoBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView txtIdade, @NonNull TextView txtNumero,
      @NonNull TextView txtPeso, @NonNull TextView txtRaca, @NonNull TextView txtSexo) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.txtIdade = txtIdade;
    this.txtNumero = txtNumero;
    this.txtPeso = txtPeso;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsCategoriaPartoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, for the case where the caller adds the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsCategoriaPartoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the FrameLayout root itself rather than the
    // parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.row_consulta_controle_reprodutivo_details_categoria_parto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsCategoriaPartoBinding bind(
      @NonNull View rootView) {
    int id;
    // A break in this labeled block jumps past the return to the throw below, with id holding the
    // view that failed. When all six resolve, the return leaves the method.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.txt_idade;
      TextView txtIdade = ViewBindings.findChildViewById(rootView, id);
      if (txtIdade == null) {
        break missingId;
      }

      id = R.id.txt_numero;
      TextView txtNumero = ViewBindings.findChildViewById(rootView, id);
      if (txtNumero == null) {
        break missingId;
      }

      id = R.id.txt_peso;
      TextView txtPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtPeso == null) {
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

      // The root cast assumes the layout's top element is a FrameLayout; if it is not, a
      // ClassCastException is thrown.
      return new RowConsultaControleReprodutivoDetailsCategoriaPartoBinding((FrameLayout) rootView,
          barrier, txtIdade, txtNumero, txtPeso, txtRaca, txtSexo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
