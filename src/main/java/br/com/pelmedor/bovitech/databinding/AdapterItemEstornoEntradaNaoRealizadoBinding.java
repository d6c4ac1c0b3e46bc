/*
 * Binds a row layout with a ConstraintLayout root, one Button and three TextViews. Inflation goes
 * through either inflate method into bind, which looks up the four children by id and builds the
 * binding only when all exist. Each public field is therefore non-null once an instance is
 * returned. If a child is absent, bind throws with that child's resource name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("all")
public final class AdapterItemEstornoEntradaNaoRealizadoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDetalhar;

  @NonNull
  public final TextView txtDescricao;

  @NonNull
  public final TextView txtSexo;

  @NonNull
  public final TextView txtTipo;

  private AdapterItemEstornoEntradaNaoRealizadoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDetalhar, @NonNull TextView txtDescricao, @NonNull TextView txtSexo,
      @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.btnDetalhar = btnDetalhar;
    this.txtDescricao = txtDescricao;
    this.txtSexo = txtSexo;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemEstornoEntradaNaoRealizadoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attach so it returns this row, not parent; addView then
   * attaches it only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static AdapterItemEstornoEntradaNaoRealizadoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_estorno_entrada_nao_realizado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and id is set before each. If btn_detalhar and txt_descricao are
   * found but txt_sexo is not, the block breaks with id equal to R.id.txt_sexo and txt_tipo is
   * never looked up.
   */
  @NonNull
  public static AdapterItemEstornoEntradaNaoRealizadoBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.btn_detalhar;
      Button btnDetalhar = ViewBindings.findChildViewById(rootView, id);
      if (btnDetalhar == null) {
        break missingId;
      }

      id = R.id.txt_descricao;
      TextView txtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricao == null) {
        break missingId;
      }

      id = R.id.txt_sexo;
      TextView txtSexo = ViewBindings.findChildViewById(rootView, id);
      if (txtSexo == null) {
        break missingId;
      }

      id = R.id.txt_tipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AdapterItemEstornoEntradaNaoRealizadoBinding((ConstraintLayout) rootView,
          btnDetalhar, txtDescricao, txtSexo, txtTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
