/*
 * Wraps the item_gta_recycler_view layout, whose root is a FrameLayout, in one object with typed
 * fields for its four required children. Both inflate overloads end in bind, which finds each
 * child by id in a fixed order. bind builds the instance only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemGtaRecyclerViewBinding implements ViewBinding {
  /**
   * Returned by getRoot with the FrameLayout type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final ImageButton btnRemover;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvSerie;

  private ItemGtaRecyclerViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnInfo,
      @NonNull ImageButton btnRemover, @NonNull TextView tvNumero, @NonNull TextView tvSerie) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnRemover = btnRemover;
    this.tvNumero = tvNumero;
    this.tvSerie = tvSerie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGtaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGtaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be built for it while attaching stays off;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_gta_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGtaRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first miss; if btn_info exists but btn_remover does not, id is
    // R.id.btn_remover when control exits, and that is the name reported below.
    missingId: {
      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_remover;
      ImageButton btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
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

      return new ItemGtaRecyclerViewBinding((FrameLayout) rootView, btnInfo, btnRemover, tvNumero,
          tvSerie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
