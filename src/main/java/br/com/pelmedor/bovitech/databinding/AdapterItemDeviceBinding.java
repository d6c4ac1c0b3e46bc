/*
 * Binds a small row layout holding a Button, a TextView and an ImageView under a ConstraintLayout
 * root. The inflate methods build that tree and pass it to bind, which finds the three children by
 * id and only then constructs the binding. A missing child ends in an exception naming its id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("all")
public final class AdapterItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button botao;

  @NonNull
  public final TextView descricao;

  @NonNull
  public final ImageView imagem;

  private AdapterItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button botao,
      @NonNull TextView descricao, @NonNull ImageView imagem) {
    this.rootView = rootView;
    this.botao = botao;
    this.descricao = descricao;
    this.imagem = imagem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflated row is returned, attaching through addView
   * only on request; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static AdapterItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks botao, then descricao, then imagem; the first one not found stops the search, with id
   * still holding its identifier for the message below.
   */
  @NonNull
  public static AdapterItemDeviceBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.botao;
      Button botao = ViewBindings.findChildViewById(rootView, id);
      if (botao == null) {
        break missingId;
      }

      id = R.id.descricao;
      TextView descricao = ViewBindings.findChildViewById(rootView, id);
      if (descricao == null) {
        break missingId;
      }

      id = R.id.imagem;
      ImageView imagem = ViewBindings.findChildViewById(rootView, id);
      if (imagem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and throws ClassCastException
      // otherwise.
      return new AdapterItemDeviceBinding((ConstraintLayout) rootView, botao, descricao, imagem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
