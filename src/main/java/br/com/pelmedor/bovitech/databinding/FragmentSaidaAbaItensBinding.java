/*
 * Binds the fragment_saida_aba_itens layout to typed references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind finds the RecyclerView and TextView
 * children by id and stores them, with the LinearLayout root, in one immutable object. If a
 * required child is absent, bind stops at the first one and throws, so a caller gets every
 * reference or none.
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

public final class FragmentSaidaAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itensRecyclerView;

  @NonNull
  public final TextView txtTotalAnimais;

  private FragmentSaidaAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itensRecyclerView, @NonNull TextView txtTotalAnimais) {
    this.rootView = rootView;
    this.itensRecyclerView = itensRecyclerView;
    this.txtTotalAnimais = txtTotalAnimais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaidaAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaidaAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params and returns
    // the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_saida_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaidaAbaItensBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.itens_recycler_view;
      RecyclerView itensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itensRecyclerView == null) {
        break missingId;
      }

      id = R.id.txt_total_animais;
      TextView txtTotalAnimais = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAnimais == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentSaidaAbaItensBinding((LinearLayout) rootView, itensRecyclerView,
          txtTotalAnimais);
    }
    // Reached only through a break, with id holding the last id tried; e.g. if the RecyclerView is
    // found but txt_total_animais is not, the message names txt_total_animais.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
