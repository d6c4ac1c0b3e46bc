/*
 * Gives typed access to the row_section_palha_flat layout: a FrameLayout root that doubles as the
 * container, a large icon and a name text. inflate builds the tree and defers to bind. bind finds
 * the two children and either returns a filled binding or throws naming the first absent id.
 * Fields are final and set once, so a binding always mirrors the tree it was bound to.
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

public final class RowSectionPalhaFlatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rowSectionContainer;

  @NonNull
  public final ImageView rowSectionIconLarge;

  @NonNull
  public final TextView rowSectionName;

  /**
   * Private, so bind's checks are the only way in and every field is non-null.
   */
  private RowSectionPalhaFlatBinding(@NonNull FrameLayout rootView,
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
    // Returns the root as a FrameLayout rather than a plain View.
    return rootView;
  }

  @NonNull
  public static RowSectionPalhaFlatBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent, so nothing is attached and no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionPalhaFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That way root is the layout's own top view, which
    // bind needs, and attachment is done by addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_section_palha_flat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionPalhaFlatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast first and stored as the container, so a root that is not a FrameLayout
      // fails with ClassCastException before any child lookup.
      FrameLayout rowSectionContainer = (FrameLayout) rootView;

      id = R.id.row_section_icon_large;
      ImageView rowSectionIconLarge = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionIconLarge == null) {
        break missingId;
      }

      id = R.id.row_section_name;
      TextView rowSectionName = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionName == null) {
        break missingId;
      }

      // The same root object fills both the rootView and rowSectionContainer fields.
      return new RowSectionPalhaFlatBinding((FrameLayout) rootView, rowSectionContainer,
          rowSectionIconLarge, rowSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
