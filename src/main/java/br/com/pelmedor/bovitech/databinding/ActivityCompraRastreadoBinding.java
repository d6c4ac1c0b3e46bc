/*
 * Binds the activity_compra_rastreado layout to typed fields, so callers use these fields instead
 * of repeating findViewById. Both inflate overloads end in bind. bind looks up five required views
 * under the root and passes them to the private constructor, so an instance exists only when every
 * public field holds a view. If a view is absent, binding stops with a NullPointerException that
 * names the resource of the missing id. getRoot returns the ConstraintLayout that bind was given.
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

public final class ActivityCompraRastreadoBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot, which the ViewBinding interface
   * declares.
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
   * Private so bind is the only caller; it stores views that bind has already null-checked, which
   * is why it does no checks of its own.
   */
  private ActivityCompraRastreadoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout,
      @NonNull FrameLayout activityFragmentContainer, @NonNull FrameLayout frameLayout,
      @NonNull ProgressBar loadingContentProgressBar,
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

  @NonNull
  public static ActivityCompraRastreadoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot build layout params for the root from its layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompraRastreadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still giving false lets the inflater build layout params from parent
    // but leaves the attaching to the step below.
    View root = inflater.inflate(R.layout.activity_compra_rastreado, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompraRastreadoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only the first failure is reported. If frame_layout and navigation were both absent, id
    // would still hold frame_layout when the break fires, so the message names that one.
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

      // The cast expects a ConstraintLayout at the layout's root; any other root type fails here
      // with a ClassCastException, not the missing-view message.
      return new ActivityCompraRastreadoBinding((ConstraintLayout) rootView, activityAppBarLayout,
          activityFragmentContainer, frameLayout, loadingContentProgressBar, navigation);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
