/*
 * Binds the item_auto_complete_aplicacao_produtos layout, a LinearLayout root holding one required
 * TextView with id txtNome. Both inflate overloads produce the root and pass it to bind. bind
 * returns a binding around the root and that text view, or throws a NullPointerException naming
 * txtNome.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemAutoCompleteAplicacaoProdutosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtNome;

  private ItemAutoCompleteAplicacaoProdutosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtNome) {
    this.rootView = rootView;
    this.txtNome = txtNome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCompleteAplicacaoProdutosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCompleteAplicacaoProdutosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and is done by hand below, so the value bound is the layout's own
    // root and not parent.
    View root = inflater.inflate(R.layout.item_auto_complete_aplicacao_produtos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCompleteAplicacaoProdutosBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.txtNome;
      TextView txtNome = ViewBindings.findChildViewById(rootView, id);
      if (txtNome == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other class throws ClassCastException.
      return new ItemAutoCompleteAplicacaoProdutosBinding((LinearLayout) rootView, txtNome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
