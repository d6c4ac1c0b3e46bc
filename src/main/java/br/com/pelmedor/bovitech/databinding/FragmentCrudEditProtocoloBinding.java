/*
 * Wraps the inflated fragment_crud_edit_protocolo layout, whose root is a NestedScrollView, and
 * exposes only that root, with no child views. Callers either use inflate, which builds the view
 * tree and passes it to bind, or call bind directly on a tree they already hold.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import br.com.pelmedor.bovitech.R;

public final class FragmentCrudEditProtocoloBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentCrudEditProtocoloBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditProtocoloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditProtocoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is done separately below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_crud_edit_protocolo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudEditProtocoloBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the given root is not a NestedScrollView.
    return new FragmentCrudEditProtocoloBinding((NestedScrollView) rootView);
  }
}
