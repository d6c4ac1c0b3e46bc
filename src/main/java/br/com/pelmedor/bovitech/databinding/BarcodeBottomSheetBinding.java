/*
 * Binds a layout whose root is a LinearLayout holding a single RecyclerView. Both inflate methods
 * pass the inflated tree to bind, which finds the RecyclerView by id. If the RecyclerView is
 * absent, bind throws with its resource name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("all")
public final class BarcodeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView barcodeFieldRecyclerView;

  private BarcodeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView barcodeFieldRecyclerView) {
    this.rootView = rootView;
    this.barcodeFieldRecyclerView = barcodeFieldRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout itself; attachToParent true adds
   * it to parent afterwards and requires parent to be non-null.
   */
  @NonNull
  public static BarcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.barcode_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.barcode_field_recycler_view;
      RecyclerView barcodeFieldRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeFieldRecyclerView == null) {
        break missingId;
      }

      // Only one child needs resolving, so the block breaks only for barcode_field_recycler_view;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      return new BarcodeBottomSheetBinding((LinearLayout) rootView, barcodeFieldRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
