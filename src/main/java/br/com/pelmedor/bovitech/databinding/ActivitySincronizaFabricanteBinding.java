/*
 * Binds the activity_sincroniza_fabricante layout to typed fields. inflate builds the tree and
 * hands its root to bind, which looks up the app bar, the sincronizar button and the progress bar
 * by id. A binding is created only when all three are found and the root is a CoordinatorLayout;
 * otherwise bind throws, naming the first missing view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The three view fields and the root are final, so they are fixed at construction.
 */
public final class ActivitySincronizaFabricanteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final Button btnSincronizar;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySincronizaFabricanteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull Button btnSincronizar,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.btnSincronizar = btnSincronizar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySincronizaFabricanteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is returned detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySincronizaFabricanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_sincroniza_fabricante, parent, false);
    // A true flag with a null parent would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySincronizaFabricanteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first failed lookup ends the block; for example, a missing button stops the lookups
    // before the progress bar is searched for.
    missingId: {
      id = R.id.activity_app_bar_layout;
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_sincronizar;
      Button btnSincronizar = ViewBindings.findChildViewById(rootView, id);
      if (btnSincronizar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Built only after all three views are found; the cast requires a CoordinatorLayout root.
      return new ActivitySincronizaFabricanteBinding((CoordinatorLayout) rootView,
          activityAppBarLayout, btnSincronizar, progressBar);
    }
    // id holds the last value assigned before the break, which the message reports by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
