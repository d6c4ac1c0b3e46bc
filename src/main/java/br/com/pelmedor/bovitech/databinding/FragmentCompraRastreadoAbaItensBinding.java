/*
 * Binds the fragment_compra_rastreado_aba_itens layout, a LinearLayout root with a RecyclerView
 * and a total TextView, into public fields. inflate builds the tree, and bind looks up
 * item_recycler_view and then txt_total_animais. bind returns the binding only when both are
 * found, and otherwise throws a NullPointerException naming the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCompraRastreadoAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final TextView txtTotalAnimais;

  /**
   * Private, so instances exist only through bind, which ensures both fields are non-null.
   */
  private FragmentCompraRastreadoAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemRecyclerView, @NonNull TextView txtTotalAnimais) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.txtTotalAnimais = txtTotalAnimais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompraRastreadoAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompraRastreadoAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the only attach step in the addView call below,
    // which runs just when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_compra_rastreado_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompraRastreadoAbaItensBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.item_recycler_view;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.txt_total_animais;
      TextView txtTotalAnimais = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAnimais == null) {
        break missingId;
      }

      return new FragmentCompraRastreadoAbaItensBinding((LinearLayout) rootView, itemRecyclerView,
          txtTotalAnimais);
    }
    // If only txt_total_animais is missing, id was last set to R.id.txt_total_animais, and that
    // id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
