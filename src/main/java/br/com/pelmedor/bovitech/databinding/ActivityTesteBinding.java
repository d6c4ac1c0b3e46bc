/*
 * Binds the activity_teste layout to an app bar and a text view. Either inflate builds the tree
 * and calls bind, which resolves both children by ID before the constructor runs. A missing child
 * aborts with a NullPointerException carrying its resource name, so both public fields are
 * non-null on any returned instance.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityTesteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final BaselineGridTextView loremTesteUm;

  private ActivityTesteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull BaselineGridTextView loremTesteUm) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.loremTesteUm = loremTesteUm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTesteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTesteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false at inflate time and is handled by addView afterward; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_teste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTesteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The app bar is looked up first, then lorem_teste_um; on a break, id still holds whichever of
    // the two was not found.
    missingId: {
      id = R.id.activity_app_bar_layout;
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.lorem_teste_um;
      BaselineGridTextView loremTesteUm = ViewBindings.findChildViewById(rootView, id);
      if (loremTesteUm == null) {
        break missingId;
      }

      return new ActivityTesteBinding((CoordinatorLayout) rootView, activityAppBarLayout,
          loremTesteUm);
    }
    // Converts the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
