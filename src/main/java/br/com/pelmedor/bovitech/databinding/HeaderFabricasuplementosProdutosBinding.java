/*
 * Binds the header_fabricasuplementos_produtos layout, whose ConstraintLayout root must contain
 * one required Button, btn_create_product. Both inflate overloads inflate the layout and pass the
 * root to bind. bind either returns a binding holding the root and the button, or throws naming
 * the missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class HeaderFabricasuplementosProdutosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateProduct;

  private HeaderFabricasuplementosProdutosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateProduct) {
    this.rootView = rootView;
    this.btnCreateProduct = btnCreateProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFabricasuplementosProdutosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFabricasuplementosProdutosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws from addView. With false, the caller must add
    // the returned root itself.
    View root = inflater.inflate(R.layout.header_fabricasuplementos_produtos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFabricasuplementosProdutosBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_create_product;
      Button btnCreateProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateProduct == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another class throws
      // ClassCastException even when the button is found.
      return new HeaderFabricasuplementosProdutosBinding((ConstraintLayout) rootView,
          btnCreateProduct);
    }
    // Only reached through the break, with id still holding the button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
