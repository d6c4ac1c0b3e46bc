/*
 * Binds the activity_teste_bastao layout. inflate creates the tree and passes its root to bind,
 * which looks up the app bar and then the text view, and builds the object only when both exist.
 * If either is absent, bind throws a NullPointerException naming it, so no half-filled binding is
 * ever returned.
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

public final class ActivityTesteBastaoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final BaselineGridTextView loremTesteDois;

  private ActivityTesteBastaoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout,
      @NonNull BaselineGridTextView loremTesteDois) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.loremTesteDois = loremTesteDois;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTesteBastaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTesteBastaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets it shape the root's layout params; the
    // addView below attaches, and it needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_teste_bastao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTesteBastaoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failed lookup. For example, if the app bar is found but
    // lorem_teste_dois is not, the message names lorem_teste_dois.
    missingId: {
      id = R.id.activity_app_bar_layout;
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.lorem_teste_dois;
      BaselineGridTextView loremTesteDois = ViewBindings.findChildViewById(rootView, id);
      if (loremTesteDois == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityTesteBastaoBinding((CoordinatorLayout) rootView, activityAppBarLayout,
          loremTesteDois);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
