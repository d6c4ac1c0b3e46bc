/*
 * Binds the product_bottom_sheet layout. bind finds a title TextView and a RecyclerView below the
 * given root, casts the root to LinearLayout and stores all three for typed access. The inflate
 * overloads create the layout and then delegate to bind, so both entry points apply the same
 * checks.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ProductBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final RecyclerView productRecyclerView;

  private ProductBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetTitle, @NonNull RecyclerView productRecyclerView) {
    this.rootView = rootView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.productRecyclerView = productRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the layout root, not the parent, comes back and can be bound.
    // When attachToParent is true the root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.product_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If bottom_sheet_title is present but
    // product_recycler_view is not, id still holds the latter when the block is left.
    missingId: {
      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.product_recycler_view;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      return new ProductBottomSheetBinding((LinearLayout) rootView, bottomSheetTitle,
          productRecyclerView);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
