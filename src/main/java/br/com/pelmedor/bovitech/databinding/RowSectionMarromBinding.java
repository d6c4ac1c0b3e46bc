/*
 * Wraps the row_section_marrom layout, whose CardView root doubles as the section container, and
 * exposes an icon and a name view as typed fields. Both inflate methods inflate the layout and
 * hand the root to bind. bind requires both children and throws a NullPointerException naming the
 * first one missing.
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

public final class RowSectionMarromBinding implements ViewBinding {
  /**
   * Top view of the layout. It is the same object as rowSectionContainer, because bind passes the
   * root for both.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not found by id. bind fills it with the root cast to CardView.
   */
  @NonNull
  public final CardView rowSectionContainer;

  @NonNull
  public final ImageView rowSectionIconLarge;

  @NonNull
  public final TextView rowSectionName;

  private RowSectionMarromBinding(@NonNull CardView rootView,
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
    return rootView;
  }

  @NonNull
  public static RowSectionMarromBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionMarromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card root itself, so bind can use it as the container.
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_section_marrom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionMarromBinding bind(@NonNull View rootView) {
    // The root view itself is the section container.
    CardView rowSectionContainer = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.row_section_icon_large;
      // The root CardView cast has already run above, so a root of another class fails with
      // ClassCastException before any id is checked.
      ImageView rowSectionIconLarge = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionIconLarge == null) {
        break missingId;
      }

      id = R.id.row_section_name;
      TextView rowSectionName = ViewBindings.findChildViewById(rootView, id);
      if (rowSectionName == null) {
        break missingId;
      }

      return new RowSectionMarromBinding((CardView) rootView, rowSectionContainer,
          rowSectionIconLarge, rowSectionName);
    }
    // id is the lookup that failed, reported as "package:id/entry", e.g.
    // "br.com.pelmedor.bovitech:id/row_section_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
