/*
 * Binds the fragment_entrada_aba_itens layout, a LinearLayout root with a RecyclerView and two
 * TextViews, to typed fields. The inflate overloads inflate the layout and pass it to bind, and
 * bind alone wraps an already inflated view. bind checks the recycler first, then the two text
 * views, and throws on the first one missing, so an existing binding has all three set.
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

public final class FragmentEntradaAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itensRecyclerView;

  @NonNull
  public final TextView txtDetalheSexo;

  @NonNull
  public final TextView txtTotalAnimais;

  /**
   * Private; only bind constructs instances, after every view has been found.
   */
  private FragmentEntradaAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itensRecyclerView, @NonNull TextView txtDetalheSexo,
      @NonNull TextView txtTotalAnimais) {
    this.rootView = rootView;
    this.itensRecyclerView = itensRecyclerView;
    this.txtDetalheSexo = txtDetalheSexo;
    this.txtTotalAnimais = txtTotalAnimais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result is detached and has no parent layout
   * params.
   */
  @NonNull
  public static FragmentEntradaAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntradaAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always yields the layout's own root, which bind needs.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_entrada_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntradaAbaItensBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    missingId:
    {
      // Lookups search only below the root, so a view with this id elsewhere in the window is
      // never picked up.
      id = R.id.itens_recycler_view;
      RecyclerView itensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itensRecyclerView == null) {
        break missingId;
      }

      id = R.id.txt_detalhe_sexo;
      TextView txtDetalheSexo = ViewBindings.findChildViewById(rootView, id);
      if (txtDetalheSexo == null) {
        break missingId;
      }

      // If only txt_total_animais is absent, id already holds R.id.txt_total_animais when the
      // break runs, so the message names that view.
      id = R.id.txt_total_animais;
      TextView txtTotalAnimais = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAnimais == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentEntradaAbaItensBinding((LinearLayout) rootView, itensRecyclerView,
          txtDetalheSexo, txtTotalAnimais);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
