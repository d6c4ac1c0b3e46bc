/*
 * Binds a CardView row that carries a title, two text halves and edit and delete buttons, giving
 * callers typed, non-null references to each. Both inflate overloads inflate row_crud_two_lines
 * without attaching and pass the root to bind. bind looks up the five child ids in order and
 * throws on the first one that is absent.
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

public final class RowCrudTwoLinesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnEditar;

  @NonNull
  public final Button btnExcluir;

  @NonNull
  public final TextView txtFirstHalf;

  @NonNull
  public final TextView txtSecondHalf;

  @NonNull
  public final TextView txtTitle;

  private RowCrudTwoLinesBinding(@NonNull CardView rootView, @NonNull Button btnEditar,
      @NonNull Button btnExcluir, @NonNull TextView txtFirstHalf, @NonNull TextView txtSecondHalf,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnEditar = btnEditar;
    this.btnExcluir = btnExcluir;
    this.txtFirstHalf = txtFirstHalf;
    this.txtSecondHalf = txtSecondHalf;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCrudTwoLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the row detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCrudTwoLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the row root, which bind needs; the parent
    // only shapes layout params, and attaching happens separately, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_crud_two_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCrudTwoLinesBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the view that was not found; with btn_editar missing, the later ids
    // are never searched and the exception names btn_editar.
    missingId: {
      id = R.id.btn_editar;
      Button btnEditar = ViewBindings.findChildViewById(rootView, id);
      if (btnEditar == null) {
        break missingId;
      }

      id = R.id.btn_excluir;
      Button btnExcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluir == null) {
        break missingId;
      }

      id = R.id.txt_first_half;
      TextView txtFirstHalf = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstHalf == null) {
        break missingId;
      }

      id = R.id.txt_second_half;
      TextView txtSecondHalf = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondHalf == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails if the root is not a
      // CardView.
      return new RowCrudTwoLinesBinding((CardView) rootView, btnEditar, btnExcluir, txtFirstHalf,
          txtSecondHalf, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
