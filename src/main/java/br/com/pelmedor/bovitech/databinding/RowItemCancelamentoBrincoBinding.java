/*
 * Holds typed references to a cancellation row rooted at a CardView, with an exclude Button and
 * two text views. The inflate methods create the tree and call bind. bind resolves the three
 * children by id or throws with the missing one's name. Callers fill rowManejo and rowMotivo and
 * handle clicks on rowBtnExclude.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowItemCancelamentoBrincoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button rowBtnExclude;

  @NonNull
  public final TextView rowManejo;

  @NonNull
  public final TextView rowMotivo;

  private RowItemCancelamentoBrincoBinding(@NonNull CardView rootView,
      @NonNull Button rowBtnExclude, @NonNull TextView rowManejo, @NonNull TextView rowMotivo) {
    this.rootView = rootView;
    this.rowBtnExclude = rowBtnExclude;
    this.rowManejo = rowManejo;
    this.rowMotivo = rowMotivo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCancelamentoBrincoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCancelamentoBrincoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the parent is always off during inflation, so the returned view is the row
    // itself. addView below attaches it only on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.row_item_cancelamento_brinco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCancelamentoBrincoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is row_btn_exclude, row_manejo, row_motivo, and id is set before each find. For
    // example, a layout without row_manejo exits with id equal to R.id.row_manejo, and row_motivo
    // is never searched.
    missingId: {
      id = R.id.row_btn_exclude;
      Button rowBtnExclude = ViewBindings.findChildViewById(rootView, id);
      if (rowBtnExclude == null) {
        break missingId;
      }

      id = R.id.row_manejo;
      TextView rowManejo = ViewBindings.findChildViewById(rootView, id);
      if (rowManejo == null) {
        break missingId;
      }

      id = R.id.row_motivo;
      TextView rowMotivo = ViewBindings.findChildViewById(rootView, id);
      if (rowMotivo == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast after the lookups
      // succeed.
      return new RowItemCancelamentoBrincoBinding((CardView) rootView, rowBtnExclude, rowManejo,
          rowMotivo);
    }
    // Only a break leads here; the message names the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
