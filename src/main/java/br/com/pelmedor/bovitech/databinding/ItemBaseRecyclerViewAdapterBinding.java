/*
 * Wraps an inflated item layout whose root is a ConstraintLayout and exposes its single required
 * TextView, txtData. Both inflate overloads end in bind. bind looks up the child by id and either
 * builds the wrapper or throws with the missing id's name, so any instance that exists has a
 * non-null txtData.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemBaseRecyclerViewAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtData;

  private ItemBaseRecyclerViewAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtData) {
    this.rootView = rootView;
    this.txtData = txtData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseRecyclerViewAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseRecyclerViewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without attaching the view. Attaching, when asked for, happens explicitly next, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_base_recycler_view_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseRecyclerViewAdapterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      TextView txtData = ViewBindings.findChildViewById(rootView, R.id.txt_data);
      if (txtData == null) {
        id = R.id.txt_data;
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ItemBaseRecyclerViewAdapterBinding((ConstraintLayout) rootView, txtData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
