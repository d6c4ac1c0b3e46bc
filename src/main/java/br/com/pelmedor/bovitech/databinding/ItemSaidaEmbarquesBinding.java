/*
 * Binds a row laid out in a ConstraintLayout with a progress bar and two text views. The inflate
 * overloads inflate R.layout.item_saida_embarques and pass the root to bind. bind resolves
 * item_progress_bar, txt_descricao and txt_info in that order and stops at the first that is
 * missing. It calls the private constructor only after all three are found. Unlike the card rows,
 * this root is cast to ConstraintLayout.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemSaidaEmbarquesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to ConstraintLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final TextView txtDescricao;

  @NonNull
  public final TextView txtInfo;

  private ItemSaidaEmbarquesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar itemProgressBar, @NonNull TextView txtDescricao,
      @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.itemProgressBar = itemProgressBar;
    this.txtDescricao = txtDescricao;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaidaEmbarquesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaidaEmbarquesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the result the ConstraintLayout root rather than the parent; attaching happens
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_saida_embarques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaidaEmbarquesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_progress_bar;
      // A missing progress bar ends binding at once, before either text view is searched for.
      ProgressBar itemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressBar == null) {
        break missingId;
      }

      id = R.id.txt_descricao;
      TextView txtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricao == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found, so a wrong root type is
      // reported after the lookups.
      return new ItemSaidaEmbarquesBinding((ConstraintLayout) rootView, itemProgressBar,
          txtDescricao, txtInfo);
    }
    // Looks up the name of the id left from the failed step so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
