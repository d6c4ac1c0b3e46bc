/*
 * Binds the row_consulta_controle_reprodutivo_details_base layout: a FrameLayout root containing a
 * Barrier and five TextViews, txtIdade, txtNumero, txtPeso, txtRaca and txtSexo. bind resolves the
 * six children in order and throws for the first absent one. The private constructor only stores
 * them alongside the root. Callers fill the text views through the public fields; the barrier is
 * exposed, but nothing here uses it further.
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

public final class RowConsultaControleReprodutivoDetailsBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, but it is still a View, so the same lookup and null
   * check apply to it.
   */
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

  private RowConsultaControleReprodutivoDetailsBaseBinding(@NonNull FrameLayout rootView,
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

  /**
   * This convenience overload inflates with no parent, so nothing is attached and no parent
   * supplies layout params for the root.
   */
  @NonNull
  public static RowConsultaControleReprodutivoDetailsBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root is returned for bind. The view is added
    // manually afterward, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_consulta_controle_reprodutivo_details_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsBaseBinding bind(@NonNull View rootView) {
    int id;
    // There are six lookups in order. If barrier, txt_idade and txt_numero resolve but txt_peso
    // does not, the break leaves id at R.id.txt_peso and the message names it.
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

      return new RowConsultaControleReprodutivoDetailsBaseBinding((FrameLayout) rootView, barrier,
          txtIdade, txtNumero, txtPeso, txtRaca, txtSexo);
    }
    // Reached only through a break, this turns the failed ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
