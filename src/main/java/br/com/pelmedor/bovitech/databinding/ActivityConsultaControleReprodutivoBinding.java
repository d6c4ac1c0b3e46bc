/*
 * Binds the activity_consulta_controle_reprodutivo layout to four typed, non-null view fields plus
 * a CoordinatorLayout root. inflate inflates the layout and may attach it to a parent, then hands
 * the root to bind. bind checks the views in a fixed order and builds the object only after all
 * four are found. A lookup that fails throws a NullPointerException naming that resource instead
 * of returning a half-filled binding.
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

public final class ActivityConsultaControleReprodutivoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field set here is non-null for
   * the object's whole life.
   */
  private ActivityConsultaControleReprodutivoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout,
      @NonNull FrameLayout activityFragmentContainer,
      @NonNull ProgressBar loadingContentProgressBar,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.activityFragmentContainer = activityFragmentContainer;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultaControleReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The caller adds getRoot() to a hierarchy
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultaControleReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose even when attachToParent is true. The inflater returns the
    // inflated root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_consulta_controle_reprodutivo, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent; a null parent with true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultaControleReprodutivoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // When a break fires, id still holds the value just checked. If activity_fragment_container is
    // the first absent view, the throw below reports activity_fragment_container even when later
    // views are also missing.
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

      // Casting to CoordinatorLayout assumes the layout root has that type; any other root makes
      // this throw ClassCastException.
      return new ActivityConsultaControleReprodutivoBinding((CoordinatorLayout) rootView,
          activityAppBarLayout, activityFragmentContainer, loadingContentProgressBar, navigation);
    }
    // The resource name (package:type/entry) is used so the exception text identifies the layout
    // id, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
