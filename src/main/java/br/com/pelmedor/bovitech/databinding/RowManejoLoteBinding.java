/*
 * Binds the row_manejo_lote layout, a CardView holding a Barrier, a CheckBiox, five TextViews and
 * a plain View, to final typed fields. inflate builds the tree and passes its root to bind. bind
 * resolves the eight children one after another and hands them to the private constructor. A
 * missing id stops binding with an exception that names that id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

public final class RowManejoLoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Typed as CheckBiox, so the view found under R.id.check is cast to that class. A view of an
   * unrelated class under that id throws ClassCastException in bind.
   */
  @NonNull
  public final CheckBiox check;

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

  /**
   * Declared as a bare View, so any widget type under R.id.view1 satisfies the lookup.
   */
  @NonNull
  public final View view1;

  private RowManejoLoteBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull CheckBiox check, @NonNull TextView txtIdade, @NonNull TextView txtNumero,
      @NonNull TextView txtPeso, @NonNull TextView txtRaca, @NonNull TextView txtSexo,
      @NonNull View view1) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.check = check;
    this.txtIdade = txtIdade;
    this.txtNumero = txtNumero;
    this.txtPeso = txtPeso;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManejoLoteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so no parent layout parameters are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManejoLoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here. Attaching needs a non-null parent and is
    // done explicitly.
    View root = inflater.inflate(R.layout.row_manejo_lote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManejoLoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id still holds the id of the lookup that returned null. The code after the
    // block relies on this.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBiox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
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

      // This is the last lookup. Reaching past it means all eight children exist, and the binding
      // is built.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The bound root must be a CardView, or the cast throws ClassCastException.
      return new RowManejoLoteBinding((CardView) rootView, barrier, check, txtIdade, txtNumero,
          txtPeso, txtRaca, txtSexo, view1);
    }
    // The numeric id becomes its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
