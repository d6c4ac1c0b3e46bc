/*
 * Binds the row_legend layout: a ConstraintLayout root holding a label TextView and a shape
 * ImageView. inflate creates the views and bind resolves both children by id. The first id that
 * cannot be found raises a NullPointerException naming it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView legendLabel;

  @NonNull
  public final ImageView legendShape;

  private RowLegendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView legendLabel,
      @NonNull ImageView legendShape) {
    this.rootView = rootView;
    this.legendLabel = legendLabel;
    this.legendShape = legendShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand, so a caller that passes true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.row_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLegendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup reassigns id before searching. After a break, id therefore names the view that
    // was not found.
    missingId: {
      id = R.id.legend_label;
      TextView legendLabel = ViewBindings.findChildViewById(rootView, id);
      if (legendLabel == null) {
        break missingId;
      }

      id = R.id.legend_shape;
      ImageView legendShape = ViewBindings.findChildViewById(rootView, id);
      if (legendShape == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new RowLegendBinding((ConstraintLayout) rootView, legendLabel, legendShape);
    }
    // If legend_label is missing, legend_shape is never looked up, so only one absent view is
    // reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
