/*
 * Holds typed references to the backup screen's app bar, backup button and progress bar, taken
 * from the activity_backup layout, whose root is a CoordinatorLayout. Callers either inflate the
 * layout through inflate, which then binds it, or pass an already inflated root to bind. Either
 * way the result is a binding whose view fields are all non-null, or the call fails.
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

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final Button btnFazerBackup;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityBackupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull Button btnFazerBackup,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.btnFazerBackup = btnFazerBackup;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; the view is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before the null check, so after a break, id names the first
    // required view that was not found.
    missingId: {
      id = R.id.activity_app_bar_layout;
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_fazer_backup;
      Button btnFazerBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnFazerBackup == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityBackupBinding((CoordinatorLayout) rootView, activityAppBarLayout,
          btnFazerBackup, progressBar);
    }
    // Turns the numeric id into its resource name so the error message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
