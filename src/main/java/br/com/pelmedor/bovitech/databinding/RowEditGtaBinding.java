/*
 * Binds a row whose root is a ConstraintLayout, exposing an ImageButton, an ImageView and two
 * TextViews as non-null final fields. Unlike the card rows, the root is itself the layout
 * container, and getRoot returns it typed as ConstraintLayout. Views reach bind either from
 * inflating row_edit_gta or from a view that is already inflated, and bind fails on the first id
 * it cannot find.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowEditGtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnEditar;

  /**
   * Declared as ImageView rather than a button type, so only View-level click handling is
   * available through this field.
   */
  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvSerie;

  private RowEditGtaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnEditar,
      @NonNull ImageView btnInfo, @NonNull TextView tvNumero, @NonNull TextView tvSerie) {
    this.rootView = rootView;
    this.btnEditar = btnEditar;
    this.btnInfo = btnInfo;
    this.tvNumero = tvNumero;
    this.tvSerie = tvSerie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the row, not the parent, is what bind receives; attaching
    // afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.row_edit_gta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditGtaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btn_editar is found but btn_info is not, id holds btn_info when the break fires and the
      // message names it.
      id = R.id.btn_editar;
      ImageButton btnEditar = ViewBindings.findChildViewById(rootView, id);
      if (btnEditar == null) {
        break missingId;
      }

      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.tv_numero;
      TextView tvNumero = ViewBindings.findChildViewById(rootView, id);
      if (tvNumero == null) {
        break missingId;
      }

      id = R.id.tv_serie;
      TextView tvSerie = ViewBindings.findChildViewById(rootView, id);
      if (tvSerie == null) {
        break missingId;
      }

      return new RowEditGtaBinding((ConstraintLayout) rootView, btnEditar, btnInfo, tvNumero,
          tvSerie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
