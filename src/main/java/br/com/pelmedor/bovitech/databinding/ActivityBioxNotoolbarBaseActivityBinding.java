/*
 * Binds the layout of the base activity without a toolbar, whose root FrameLayout is itself the
 * fragment container. No child lookup is needed, so bind cannot fail on a missing view, only on a
 * null root or a root that is not a FrameLayout.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.pelmedor.bovitech.R;

public final class ActivityBioxNotoolbarBaseActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  private ActivityBioxNotoolbarBaseActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityFragmentContainer) {
    this.rootView = rootView;
    this.activityFragmentContainer = activityFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBioxNotoolbarBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBioxNotoolbarBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.activity_biox_notoolbar_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBioxNotoolbarBaseActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view object fills both the root field and the container field, so the layout must
    // use a FrameLayout as its root.
    FrameLayout activityFragmentContainer = (FrameLayout) rootView;

    return new ActivityBioxNotoolbarBaseActivityBinding((FrameLayout) rootView, activityFragmentContainer);
  }
}
