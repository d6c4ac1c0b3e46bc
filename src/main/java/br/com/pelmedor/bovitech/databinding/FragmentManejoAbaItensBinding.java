/*
 * Wraps the fragment_manejo_aba_itens layout, rooted at a LinearLayout, and exposes its
 * RecyclerView and two TextViews as final fields. inflate builds the tree and passes it to bind.
 * bind returns a binding only when all three ids are found under the root, and otherwise throws a
 * NullPointerException naming the first one missing.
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

public final class FragmentManejoAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itensRecyclerView;

  @NonNull
  public final TextView txtTotalItensContent;

  @NonNull
  public final TextView txtTotalItensLabel;

  private FragmentManejoAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itensRecyclerView, @NonNull TextView txtTotalItensContent,
      @NonNull TextView txtTotalItensLabel) {
    this.rootView = rootView;
    this.itensRecyclerView = itensRecyclerView;
    this.txtTotalItensContent = txtTotalItensContent;
    this.txtTotalItensLabel = txtTotalItensLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManejoAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own LinearLayout. The
    // parent, if any, only supplies LayoutParams, and attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_manejo_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManejoAbaItensBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so with the RecyclerView present and both text views missing,
    // only txt_total_itens_content is reported.
    missingId: {
      id = R.id.itens_recycler_view;
      RecyclerView itensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itensRecyclerView == null) {
        break missingId;
      }

      id = R.id.txt_total_itens_content;
      TextView txtTotalItensContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItensContent == null) {
        break missingId;
      }

      id = R.id.txt_total_itens_label;
      TextView txtTotalItensLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItensLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups, so a root of another type fails here with
      // ClassCastException.
      return new FragmentManejoAbaItensBinding((LinearLayout) rootView, itensRecyclerView,
          txtTotalItensContent, txtTotalItensLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
