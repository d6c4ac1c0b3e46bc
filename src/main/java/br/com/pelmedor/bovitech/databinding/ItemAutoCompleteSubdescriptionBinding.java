/*
 * Binds the item_auto_complete_subdescription layout, a RelativeLayout root with a tvNome TextView
 * and a tvSubdescription TextView. inflate builds the layout and hands its root to bind. bind
 * finds both children, casts the root to RelativeLayout and wraps the three views, or throws
 * naming the first absent id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemAutoCompleteSubdescriptionBinding implements ViewBinding {
  /**
   * getRoot returns this field unchanged; it is the same view object passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNome;

  @NonNull
  public final TextView tvSubdescription;

  private ItemAutoCompleteSubdescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNome, @NonNull TextView tvSubdescription) {
    this.rootView = rootView;
    this.tvNome = tvNome;
    this.tvSubdescription = tvSubdescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCompleteSubdescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCompleteSubdescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the check below, so the root is bound whether or not it ends up in parent.
    View root = inflater.inflate(R.layout.item_auto_complete_subdescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCompleteSubdescriptionBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvNome;
      TextView tvNome = ViewBindings.findChildViewById(rootView, id);
      if (tvNome == null) {
        break missingId;
      }

      // This second lookup reuses id, so after a break here id names tvSubdescription rather than
      // tvNome.
      id = R.id.tvSubdescription;
      TextView tvSubdescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubdescription == null) {
        break missingId;
      }

      return new ItemAutoCompleteSubdescriptionBinding((RelativeLayout) rootView, tvNome,
          tvSubdescription);
    }
    // Resolves the failing id through the root's resources to build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
