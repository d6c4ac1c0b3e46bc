/*
 * Wraps the dialog_saco_layout layout, whose LinearLayout root holds two buttons and a
 * RecyclerView. bind resolves these once and stores them in final fields. inflate builds the tree
 * and delegates to bind, which throws instead of returning a partial binding when any of the three
 * views is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("unused")
public final class DialogSacoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogSacoBtnCancel;

  @NonNull
  public final Button dialogSacoBtnLimpar;

  /**
   * Only located here, not configured; the caller must attach a layout manager and an adapter
   * before it shows items.
   */
  @NonNull
  public final RecyclerView dialogSacoRecyclerView;

  private DialogSacoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogSacoBtnCancel, @NonNull Button dialogSacoBtnLimpar,
      @NonNull RecyclerView dialogSacoRecyclerView) {
    this.rootView = rootView;
    this.dialogSacoBtnCancel = dialogSacoBtnCancel;
    this.dialogSacoBtnLimpar = dialogSacoBtnLimpar;
    this.dialogSacoRecyclerView = dialogSacoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static DialogSacoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSacoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the LinearLayout itself, even when a parent is given for
    // its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_saco_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSacoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With the order cancel, limpar, recycler view, a layout lacking only
    // dialog_saco_recycler_view passes two lookups and leaves id at R.id.dialog_saco_recycler_view
    // for the message.
    missingId: {
      id = R.id.dialog_saco_btn_cancel;
      Button dialogSacoBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSacoBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_saco_btn_limpar;
      Button dialogSacoBtnLimpar = ViewBindings.findChildViewById(rootView, id);
      if (dialogSacoBtnLimpar == null) {
        break missingId;
      }

      id = R.id.dialog_saco_recycler_view;
      RecyclerView dialogSacoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSacoRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root throws ClassCastException even when all
      // three ids are present.
      return new DialogSacoLayoutBinding((LinearLayout) rootView, dialogSacoBtnCancel,
          dialogSacoBtnLimpar, dialogSacoRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
