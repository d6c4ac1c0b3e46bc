/*
 * Binds a layout whose root FrameLayout doubles as the barcodeFieldContainer field, with two
 * TextViews found beneath it. Both inflate methods hand the inflated root to bind, which casts the
 * root and looks up the two TextViews by id. If either TextView is missing, bind throws with its
 * resource name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("all")
public final class BarcodeFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout barcodeFieldContainer;

  @NonNull
  public final TextView barcodeFieldLabel;

  @NonNull
  public final TextView barcodeFieldValue;

  private BarcodeFieldBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout barcodeFieldContainer, @NonNull TextView barcodeFieldLabel,
      @NonNull TextView barcodeFieldValue) {
    this.rootView = rootView;
    this.barcodeFieldContainer = barcodeFieldContainer;
    this.barcodeFieldLabel = barcodeFieldLabel;
    this.barcodeFieldValue = barcodeFieldValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns this layout rather than parent, then adds it
    // only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.barcode_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeFieldBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    missingId: {
      // The container is the root itself, not a lookup, so it can never be reported missing. This
      // cast also runs before any id check, so a non-FrameLayout root fails with
      // ClassCastException before either TextView is searched for.
      FrameLayout barcodeFieldContainer = (FrameLayout) rootView;

      id = R.id.barcode_field_label;
      TextView barcodeFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (barcodeFieldLabel == null) {
        break missingId;
      }

      id = R.id.barcode_field_value;
      TextView barcodeFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (barcodeFieldValue == null) {
        break missingId;
      }

      // rootView and barcodeFieldContainer end up as the same object, so getRoot and the public
      // field refer to one FrameLayout.
      return new BarcodeFieldBinding((FrameLayout) rootView, barcodeFieldContainer, barcodeFieldLabel,
          barcodeFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
