/*
 * Wraps the item_medicamento_recycler_view layout, a RelativeLayout root with an ImageButton and
 * two TextViews, in one object with a field per child. Both inflate overloads end in bind, which
 * resolves the three children by id and builds the instance only if all exist. Otherwise a
 * NullPointerException names the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemMedicamentoRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRemover;

  @NonNull
  public final TextView txtConfirmar;

  @NonNull
  public final TextView txtMedicamento;

  private ItemMedicamentoRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRemover, @NonNull TextView txtConfirmar,
      @NonNull TextView txtMedicamento) {
    this.rootView = rootView;
    this.btnRemover = btnRemover;
    this.txtConfirmar = txtConfirmar;
    this.txtMedicamento = txtMedicamento;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicamentoRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicamentoRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medicamento_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicamentoRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so the error path below can name the failed view; if
    // txt_confirmar is missing, the search for txt_medicamento never runs.
    missingId: {
      id = R.id.btn_remover;
      ImageButton btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
        break missingId;
      }

      id = R.id.txt_confirmar;
      TextView txtConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmar == null) {
        break missingId;
      }

      id = R.id.txt_medicamento;
      TextView txtMedicamento = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicamento == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a RelativeLayout throws ClassCastException.
      return new ItemMedicamentoRecyclerViewBinding((RelativeLayout) rootView, btnRemover,
          txtConfirmar, txtMedicamento);
    }
    // Only the resource name, in package:type/entry form, is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
