/*
 * Binds the adapter_item_coleta_chuva layout, a ConstraintLayout root with two text views. inflate
 * builds the tree and calls bind. bind finds txt_data, then txt_quantidade, and only then
 * constructs the object; if either is missing, it raises a NullPointerException with that view's
 * resource name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class AdapterItemColetaChuvaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtQuantidade;

  private AdapterItemColetaChuvaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtData, @NonNull TextView txtQuantidade) {
    this.rootView = rootView;
    this.txtData = txtData;
    this.txtQuantidade = txtQuantidade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemColetaChuvaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemColetaChuvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params, but the inflater does not attach to it; addView does that,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_coleta_chuva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemColetaChuvaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If neither view exists, the break leaves id on txt_data, since that lookup runs first.
    missingId: {
      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_quantidade;
      TextView txtQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidade == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new AdapterItemColetaChuvaBinding((ConstraintLayout) rootView, txtData, txtQuantidade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
