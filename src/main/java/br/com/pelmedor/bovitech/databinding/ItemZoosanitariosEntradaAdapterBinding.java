/*
 * Binds a LinearLayout row holding a single check box, check_confirmacao. inflate builds the tree
 * from item_zoosanitarios_entrada_adapter and calls bind, which throws if the check box is missing
 * and otherwise wraps root and check box in a new instance.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemZoosanitariosEntradaAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkConfirmacao;

  /**
   * Only bind calls this, after confirming the check box exists.
   */
  private ItemZoosanitariosEntradaAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkConfirmacao) {
    this.rootView = rootView;
    this.checkConfirmacao = checkConfirmacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoosanitariosEntradaAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoosanitariosEntradaAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attaching, if asked for, comes next.
    View root = inflater.inflate(R.layout.item_zoosanitarios_entrada_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoosanitariosEntradaAdapterBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // With one required child the block has a single exit, so the error can only name
    // check_confirmacao.
    missingId: {
      id = R.id.check_confirmacao;
      CheckBox checkConfirmacao = ViewBindings.findChildViewById(rootView, id);
      if (checkConfirmacao == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ItemZoosanitariosEntradaAdapterBinding((LinearLayout) rootView, checkConfirmacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
