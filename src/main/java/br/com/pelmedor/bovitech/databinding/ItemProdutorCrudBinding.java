/*
 * Holds references to a card's delete button and two text views so a list row can be filled
 * directly. The inflate overloads inflate R.layout.item_produtor_crud and pass the root to bind.
 * bind finds btn_excluir, tv_ie and tv_nome in that order and stops at the first that is missing.
 * It builds the holder only after all three are found and the root has been cast to CardView.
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

public final class ItemProdutorCrudBinding implements ViewBinding {
  /**
   * Root handed back by getRoot; bind casts to CardView, so another root type fails.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnExcluir;

  @NonNull
  public final TextView tvIe;

  @NonNull
  public final TextView tvNome;

  private ItemProdutorCrudBinding(@NonNull CardView rootView, @NonNull Button btnExcluir,
      @NonNull TextView tvIe, @NonNull TextView tvNome) {
    this.rootView = rootView;
    this.btnExcluir = btnExcluir;
    this.tvIe = tvIe;
    this.tvNome = tvNome;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProdutorCrudBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProdutorCrudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the inflated card; attaching is done by hand below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.item_produtor_crud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProdutorCrudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_excluir;
      // A null result skips the remaining lookups, so at most one missing id is reported per call.
      Button btnExcluir = ViewBindings.findChildViewById(rootView, id);
      if (btnExcluir == null) {
        break missingId;
      }

      id = R.id.tv_ie;
      TextView tvIe = ViewBindings.findChildViewById(rootView, id);
      if (tvIe == null) {
        break missingId;
      }

      id = R.id.tv_nome;
      TextView tvNome = ViewBindings.findChildViewById(rootView, id);
      if (tvNome == null) {
        break missingId;
      }

      return new ItemProdutorCrudBinding((CardView) rootView, btnExcluir, tvIe, tvNome);
    }
    // Reports the missing view by its full resource name rather than by its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
