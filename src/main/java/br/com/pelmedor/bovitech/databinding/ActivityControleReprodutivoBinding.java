/*
 * Binds the activity_controle_reprodutivo layout to five typed fields under a CoordinatorLayout
 * root. Both inflate overloads create the view tree and then defer to bind. bind finds each
 * required view by id, in declaration order, and builds the binding through the private
 * constructor only when none is absent. If one is absent, it throws a NullPointerException naming
 * that id instead of returning a partial binding. getRoot exposes the root that was bound.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityControleReprodutivoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  /**
   * Found by the frame_content id, separate from activity_fragment_container. Both lookups must
   * succeed for bind to return.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Private so instances only come from bind, which guarantees that no argument is null.
   */
  private ActivityControleReprodutivoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout,
      @NonNull FrameLayout activityFragmentContainer, @NonNull FrameLayout frameContent,
      @NonNull ProgressBar loadingContentProgressBar,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.activityFragmentContainer = activityFragmentContainer;
    this.frameContent = frameContent;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControleReprodutivoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControleReprodutivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so the root view itself
    // comes back for bind.
    View root = inflater.inflate(R.layout.activity_controle_reprodutivo, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent; passing null with true fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControleReprodutivoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labelled block lets a single throw serve all five lookups. For example, if
    // loading_content_progress_bar is absent, the break leaves id holding
    // loading_content_progress_bar and skips the remaining checks and the return.
    missingId: {
      id = R.id.activity_app_bar_layout;
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.activity_fragment_container;
      FrameLayout activityFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentProgressBar == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout, even when every
      // lookup passed.
      return new ActivityControleReprodutivoBinding((CoordinatorLayout) rootView,
          activityAppBarLayout, activityFragmentContainer, frameContent, loadingContentProgressBar,
          navigation);
    }
    // Converts the failing integer id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
