/*
 * Wraps the divider layout, which exposes no child views, so the binding holds only the root view
 * that inflate creates or that a caller passes to bind.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.pelmedor.bovitech.R;

public final class BioxDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BioxDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BioxDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BioxDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biox_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BioxDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only validation, and any non-null
    // view is accepted whatever its type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BioxDividerBinding(rootView);
  }
}
