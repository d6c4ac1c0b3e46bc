/*
 * Binds the activity_sincronizacao layout to two typed fields, the app bar and the sincronizar
 * button. inflate builds the tree and passes its root to bind, which returns a binding only when
 * both views are found under a CoordinatorLayout root, and otherwise throws with the missing
 * view's name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The fields are final, so the binding refers to one inflated tree for its whole life.
 */
public final class ActivitySincronizacaoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final Button btnSincronizar;

  private ActivitySincronizacaoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull Button btnSincronizar) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.btnSincronizar = btnSincronizar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySincronizacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySincronizacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below so that bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_sincronizacao, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySincronizacaoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only two lookups, a missing app bar is reported before the button is ever searched for.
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

      // The cast assumes the layout's root element is a CoordinatorLayout.
      return new ActivitySincronizacaoBinding((CoordinatorLayout) rootView, activityAppBarLayout,
          btnSincronizar);
    }
    // id holds whichever of the two ids failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
