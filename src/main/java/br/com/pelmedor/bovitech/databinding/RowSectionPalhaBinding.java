/*
 * Wraps the row_section_palha layout so callers reach its card, large icon and name text through
 * typed final fields instead of repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind can also be called directly on a tree inflated elsewhere; it checks that
 * each required child exists and only then calls the private constructor. The object holds view
 * references only and changes nothing after construction.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowSectionPalhaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView rowSectionContainer;

  @NonNull
  public final ImageView rowSectionIconLarge;

  @NonNull
  public final TextView rowSectionName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field ends up null.
   */
  private RowSectionPalhaBinding(@NonNull CardView rootView,
      @NonNull CardView rowSectionContainer, @NonNull ImageView rowSectionIconLarge,
      @NonNull TextView rowSectionName) {
    this.rootView = rootView;
    this.rowSectionContainer = rowSectionContainer;
    this.rowSectionIconLarge = rowSectionIconLarge;
    this.rowSectionName = rowSectionName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root as a CardView, narrower than the View the interface declares, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static RowSectionPalhaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionPalhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than the parent, and
    // attaching is done by hand below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.row_section_palha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionPalhaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The container field is the root itself. Because it is cast before any lookup, a root of
      // another type throws ClassCastException before a missing child could be reported.
      CardView rowSectionContainer = (CardView) rootView;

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

      return new RowSectionPalhaBinding((CardView) rootView, rowSectionContainer,
          rowSectionIconLarge, rowSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if row_section_name is absent, id still holds that value here and the message
    // carries its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
