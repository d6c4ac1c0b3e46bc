/*
 * Binds the dialog_ano_mes_selector layout, a LinearLayout holding a FrameLayout content area, a
 * title, a RecyclerView and a top separator. inflate and bind form one path: the layout is
 * inflated, optionally attached to a parent, then each of the four children is located by id and
 * kept in a final field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogAnoMesSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topSeparator;

  private DialogAnoMesSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull TextView dialogTitle,
      @NonNull RecyclerView recyclerView, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.content = content;
    this.dialogTitle = dialogTitle;
    this.recyclerView = recyclerView;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnoMesSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnoMesSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ano_mes_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnoMesSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups share one id variable; after a break it still holds the id of the view that
    // returned null, e.g. R.id.recycler_view if content and dialog_title were found but the list
    // was not.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // topSeparator is typed as plain View, so only its presence is checked, not its widget
      // class.
      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // All four children were found, so the binding is built with the root cast to LinearLayout.
      return new DialogAnoMesSelectorBinding((LinearLayout) rootView, content, dialogTitle,
          recyclerView, topSeparator);
    }
    // Resolves the failing id to its resource name so the exception text names the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
