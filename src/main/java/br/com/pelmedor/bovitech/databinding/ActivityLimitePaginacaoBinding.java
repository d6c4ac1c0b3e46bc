/*
 * Gives typed access to the ten child views of the activity_limite_paginacao layout, whose root is
 * a ConstraintLayout: an app bar, two FrameLayouts, three buttons, two TextViews, a ProgressBar
 * and a SeekBar. Either inflate overload builds the view tree and passes its root to bind, which
 * resolves each child by id in alphabetical order of field name. The holder is created only once
 * every child is found; otherwise bind throws a NullPointerException naming the first absent id.
 * All fields are final and public, so callers reach the widgets directly and the references never
 * change after construction.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityLimitePaginacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final FrameLayout activityFragmentContainer;

  @NonNull
  public final Button btnAlterar;

  @NonNull
  public final Button buttonMaxPlus;

  @NonNull
  public final Button buttonMinMinus;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView infoSb;

  @NonNull
  public final TextView limitePaginacaoLabel;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final SeekBar rsbLimitePaginacao;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityLimitePaginacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull FrameLayout activityFragmentContainer,
      @NonNull Button btnAlterar, @NonNull Button buttonMaxPlus, @NonNull Button buttonMinMinus,
      @NonNull FrameLayout frameLayout, @NonNull TextView infoSb,
      @NonNull TextView limitePaginacaoLabel, @NonNull ProgressBar loadingContentProgressBar,
      @NonNull SeekBar rsbLimitePaginacao) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.activityFragmentContainer = activityFragmentContainer;
    this.btnAlterar = btnAlterar;
    this.buttonMaxPlus = buttonMaxPlus;
    this.buttonMinMinus = buttonMinMinus;
    this.frameLayout = frameLayout;
    this.infoSb = infoSb;
    this.limitePaginacaoLabel = limitePaginacaoLabel;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.rsbLimitePaginacao = rsbLimitePaginacao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLimitePaginacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLimitePaginacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the new root for bind, and a supplied
    // parent is used only to build the root's layout parameters. When attachToParent is true, the
    // root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_limite_paginacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLimitePaginacaoBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips construction and falls through to the error path,
    // with id still set to the lookup that failed.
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

      id = R.id.btn_alterar;
      Button btnAlterar = ViewBindings.findChildViewById(rootView, id);
      if (btnAlterar == null) {
        break missingId;
      }

      id = R.id.button_max_plus;
      Button buttonMaxPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMaxPlus == null) {
        break missingId;
      }

      id = R.id.button_min_minus;
      Button buttonMinMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinMinus == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.info_sb;
      TextView infoSb = ViewBindings.findChildViewById(rootView, id);
      if (infoSb == null) {
        break missingId;
      }

      id = R.id.limite_paginacao_label;
      TextView limitePaginacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (limitePaginacaoLabel == null) {
        break missingId;
      }

      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentProgressBar == null) {
        break missingId;
      }

      // The SeekBar is looked up last, so if it and an earlier view are both absent, the error
      // names the earlier one.
      id = R.id.rsb_limite_paginacao;
      SeekBar rsbLimitePaginacao = ViewBindings.findChildViewById(rootView, id);
      if (rsbLimitePaginacao == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ActivityLimitePaginacaoBinding((ConstraintLayout) rootView, activityAppBarLayout,
          activityFragmentContainer, btnAlterar, buttonMaxPlus, buttonMinMinus, frameLayout,
          infoSb, limitePaginacaoLabel, loadingContentProgressBar, rsbLimitePaginacao);
    }
    // For example, a layout lacking only button_min_minus produces a message ending in
    // id/button_min_minus, because getResourceName returns a name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
