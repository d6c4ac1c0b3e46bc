/*
 * Binds the activity_main layout, a FrameLayout root with one AppCompatButton,
 * btn_launch_activity; inflate creates the tree, and bind returns the holder or throws a
 * NullPointerException naming that id when the button is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnLaunchActivity;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnLaunchActivity) {
    this.rootView = rootView;
    this.btnLaunchActivity = btnLaunchActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the new root comes back for bind. attachToParent true then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_launch_activity;
      AppCompatButton btnLaunchActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchActivity == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, btnLaunchActivity);
    }
    // getResourceName gives a name of the form package:id/btn_launch_activity for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
