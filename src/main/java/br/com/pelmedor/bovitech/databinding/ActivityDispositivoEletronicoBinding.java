/*
 * Connects the activity_dispositivo_eletronico layout to typed references for its app bar, two
 * frame layouts, progress bar and bottom navigation view. Callers either inflate the layout, which
 * hands the new tree to bind, or pass an existing tree straight to bind. bind looks up each
 * required child by id in a fixed order and builds the object only when all five exist. Otherwise
 * it throws, naming the first absent id, so every public field of a returned object is non-null.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

// @formatter:off
public final class ActivityDispositivoEletronicoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ActivityDispositivoEletronicoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull FrameLayout activityFragmentContainer,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar loadingContentProgressBar,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.activityFragmentContainer = activityFragmentContainer;
    this.frameLayout = frameLayout;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityDispositivoEletronicoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityDispositivoEletronicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attachToParent is true. parent is still passed so the
    // root's layout params are generated for that container, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_dispositivo_eletronico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispositivoEletronicoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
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

      // The root is cast only after all lookups pass; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityDispositivoEletronicoBinding((ConstraintLayout) rootView,
          activityAppBarLayout, activityFragmentContainer, frameLayout, loadingContentProgressBar,
          navigation);
    }
    // getResourceName gives the full "package:id/name" form, so if both frame_layout and
    // navigation are missing the message ends in id/frame_layout, the one checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
