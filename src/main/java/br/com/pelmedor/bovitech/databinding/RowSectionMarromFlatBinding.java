/*
 * Wraps the row_section_marrom_flat layout, whose FrameLayout root doubles as the section
 * container, and exposes an icon and a name view as typed fields. Both inflate methods inflate the
 * layout and pass its root to bind. bind requires both children and throws a NullPointerException
 * naming the first one missing.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowSectionMarromFlatBinding implements ViewBinding {
  /**
   * Top view of the layout. It holds the same object as rowSectionContainer, since bind passes the
   * root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled with the root cast to FrameLayout rather than found by id. An id on the root would not
   * be found anyway, since lookups search only descendants.
   */
  @NonNull
  public final FrameLayout rowSectionContainer;

  @NonNull
  public final ImageView rowSectionIconLarge;

  @NonNull
  public final TextView rowSectionName;

  private RowSectionMarromFlatBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rowSectionContainer, @NonNull ImageView rowSectionIconLarge,
      @NonNull TextView rowSectionName) {
    this.rootView = rootView;
    this.rowSectionContainer = rowSectionContainer;
    this.rowSectionIconLarge = rowSectionIconLarge;
    this.rowSectionName = rowSectionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionMarromFlatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent-derived layout params and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionMarromFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate returns the row root, not the parent, so bind receives the FrameLayout
    // it casts. attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_section_marrom_flat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionMarromFlatBinding bind(@NonNull View rootView) {
    // The root view itself is the section container.
    FrameLayout rowSectionContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.row_section_icon_large;
      // The FrameLayout cast above has already run, so a root of another class throws
      // ClassCastException before either child lookup.
      ImageView rowSectionIconLarge = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionIconLarge == null) {
        break missingId;
      }

      id = R.id.row_section_name;
      TextView rowSectionName = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionName == null) {
        break missingId;
      }

      return new RowSectionMarromFlatBinding((FrameLayout) rootView, rowSectionContainer,
          rowSectionIconLarge, rowSectionName);
    }
    // id holds the failed lookup, reported as "package:id/entry", e.g.
    // "br.com.pelmedor.bovitech:id/row_section_icon_large".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
