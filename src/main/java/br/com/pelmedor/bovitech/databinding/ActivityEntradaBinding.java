/*
 * Connects the activity_entrada layout, rooted at a CoordinatorLayout, to typed references for its
 * app bar, fragment container, floating action button and progress bar. inflate creates the tree
 * and passes it to bind. bind resolves the four children by id in a fixed order and either returns
 * an instance whose fields are all non-null or throws, naming the first missing id.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

// @formatter:off
public final class ActivityEntradaBinding implements ViewBinding {
  /**
   * Private, so the root is read through getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  @NonNull
  public final FloatingActionButton fabFinalizar;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ActivityEntradaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull FrameLayout activityFragmentContainer,
      @NonNull FloatingActionButton fabFinalizar,
      @NonNull ProgressBar loadingContentProgressBar) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.activityFragmentContainer = activityFragmentContainer;
    this.fabFinalizar = fabFinalizar;
    this.loadingContentProgressBar = loadingContentProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container and nothing attached.
   */
  @NonNull
  public static ActivityEntradaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; parent only supplies layout params here.
    // The addView below attaches when requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_entrada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntradaBinding bind(@NonNull View rootView) {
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

      // A layout without fab_finalizar fails here even though the container and app bar were
      // found.
      id = R.id.fab_finalizar;
      FloatingActionButton fabFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (fabFinalizar == null) {
        break missingId;
      }

      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentProgressBar == null) {
        break missingId;
      }

      // Reached only when all four children exist; a root of another type fails here with
      // ClassCastException.
      return new ActivityEntradaBinding((CoordinatorLayout) rootView, activityAppBarLayout,
          activityFragmentContainer, fabFinalizar, loadingContentProgressBar);
    }
    // The name comes in "package:id/name" form, so a missing progress bar is reported as ending in
    // id/loading_content_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
