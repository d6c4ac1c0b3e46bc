/*
 * Binds the activity_manejo layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the app bar, the fragment container, the finalizar button and the
 * loading progress bar by id. A binding is returned only when all four views are found under a
 * CoordinatorLayout root; otherwise bind throws and no partial binding is left behind.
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

/**
 * Every field is final and set once in the private constructor, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ActivityManejoBinding implements ViewBinding {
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

  private ActivityManejoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull FrameLayout activityFragmentContainer,
      @NonNull FloatingActionButton fabFinalizar, @NonNull ProgressBar loadingContentProgressBar) {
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

  @NonNull
  public static ActivityManejoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManejoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching and adds the root itself below, so bind receives the layout
    // root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_manejo, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManejoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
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

      // This is reached only after all four lookups succeed; the cast requires the layout's root
      // element to be a CoordinatorLayout.
      return new ActivityManejoBinding((CoordinatorLayout) rootView, activityAppBarLayout,
          activityFragmentContainer, fabFinalizar, loadingContentProgressBar);
    }
    // For example, if the app bar is found but the fragment container is not, id still holds
    // R.id.activity_fragment_container, and getResourceName turns it into the readable name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
