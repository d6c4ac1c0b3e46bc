/*
 * Ties the activity_static_object layout to typed view references. inflate builds the view tree
 * and hands its root to bind, which finds each required child by ID, wraps the included bottom
 * sheet in its own binding, and passes everything to the private constructor. The first child not
 * found stops the lookups and raises a NullPointerException naming that ID, so a returned instance
 * has every field set. getRoot returns the CoordinatorLayout that callers install as the screen's
 * content.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.barcode.productsearch.BottomSheetScrimView;

import com.google.android.material.chip.Chip;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class ActivityStaticObjectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Chip bottomPromptChip;

  /**
   * Holds a binding for the included sheet rather than the raw view, so the sheet's inner views
   * are reached through this object.
   */
  @NonNull
  public final ProductBottomSheetBinding bottomSheet;

  @NonNull
  public final BottomSheetScrimView bottomSheetScrimView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final FrameLayout dotViewContainer;

  @NonNull
  public final ImageView inputImageView;

  @NonNull
  public final FrameLayout loadingView;

  private ActivityStaticObjectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Chip bottomPromptChip, @NonNull ProductBottomSheetBinding bottomSheet,
      @NonNull BottomSheetScrimView bottomSheetScrimView, @NonNull RecyclerView cardRecyclerView,
      @NonNull FrameLayout dotViewContainer, @NonNull ImageView inputImageView,
      @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.bottomPromptChip = bottomPromptChip;
    this.bottomSheet = bottomSheet;
    this.bottomSheetScrimView = bottomSheetScrimView;
    this.cardRecyclerView = cardRecyclerView;
    this.dotViewContainer = dotViewContainer;
    this.inputImageView = inputImageView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaticObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; the addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_static_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticObjectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break from this block skips the constructor and goes to the error path, with id holding
    // the ID of the first view not found; lookups run in field order, so with two views missing
    // the earlier one is reported.
    missingId: {
      id = R.id.bottom_prompt_chip;
      Chip bottomPromptChip = ViewBindings.findChildViewById(rootView, id);
      if (bottomPromptChip == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Runs only after the sheet view was found, so the nested bind never receives null.
      ProductBottomSheetBinding bottomSheetBinding = ProductBottomSheetBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_scrim_view;
      BottomSheetScrimView bottomSheetScrimView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrimView == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.dot_view_container;
      FrameLayout dotViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotViewContainer == null) {
        break missingId;
      }

      id = R.id.input_image_view;
      ImageView inputImageView = ViewBindings.findChildViewById(rootView, id);
      if (inputImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CoordinatorLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityStaticObjectBinding((CoordinatorLayout) rootView, bottomPromptChip,
          bottomSheetBinding, bottomSheetScrimView, cardRecyclerView, dotViewContainer, inputImageView,
          loadingView);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry),
    // which reads more clearly in the message than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
