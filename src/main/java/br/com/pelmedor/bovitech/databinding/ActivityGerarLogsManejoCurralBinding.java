/*
 * Gives typed access to the views of the activity_gerar_logs_manejo_curral layout: a
 * ConstraintLayout root plus an app bar, two FrameLayouts, a RecyclerView and a ProgressBar. Both
 * inflate overloads create the layout and pass its root to bind. bind finds each child by id and
 * builds the holder only when all five are present. If any child is absent, bind throws a
 * NullPointerException naming it, so a holder never carries a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityGerarLogsManejoCurralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView itensRecyclerView;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private ActivityGerarLogsManejoCurralBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull FrameLayout activityFragmentContainer,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView itensRecyclerView,
      @NonNull ProgressBar loadingContentProgressBar) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.activityFragmentContainer = activityFragmentContainer;
    this.frameLayout = frameLayout;
    this.itensRecyclerView = itensRecyclerView;
    this.loadingContentProgressBar = loadingContentProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGerarLogsManejoCurralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGerarLogsManejoCurralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than the
    // parent, and that root is what bind must receive. A given parent still supplies the root's
    // layout parameters. Attaching is done by hand afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_gerar_logs_manejo_curral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGerarLogsManejoCurralBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found.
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

      id = R.id.itens_recycler_view;
      RecyclerView itensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itensRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentProgressBar == null) {
        break missingId;
      }

      return new ActivityGerarLogsManejoCurralBinding((ConstraintLayout) rootView,
          activityAppBarLayout, activityFragmentContainer, frameLayout, itensRecyclerView,
          loadingContentProgressBar);
    }
    // Only the first absent view in lookup order is reported. getResourceName turns the int into a
    // readable name of the form package:id/frame_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
