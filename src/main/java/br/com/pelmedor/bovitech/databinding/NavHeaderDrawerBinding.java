/*
 * Wraps the views of the nav_header_drawer layout in one object, so callers reach them through
 * typed, non-null fields. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up four required children by ID and hands them, with the root cast to
 * ConstraintLayout, to the private constructor. If any child is absent, bind throws, so a returned
 * instance always holds every view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class NavHeaderDrawerBinding implements ViewBinding {
  /**
   * This is the root that getRoot returns: the view bind received, not one of its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textFazenda;

  @NonNull
  public final TextView txtProdutor;

  @NonNull
  public final TextView txtUsuario;

  private NavHeaderDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textFazenda, @NonNull TextView txtProdutor, @NonNull TextView txtUsuario) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textFazenda = textFazenda;
    this.txtProdutor = txtProdutor;
    this.txtUsuario = txtUsuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent. A non-null parent still supplies the layout params. Attaching is then done by
    // hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    // For example, if imageView is found but text_fazenda is not, the exception names
    // text_fazenda.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_fazenda;
      TextView textFazenda = ViewBindings.findChildViewById(rootView, id);
      if (textFazenda == null) {
        break missingId;
      }

      id = R.id.txt_produtor;
      TextView txtProdutor = ViewBindings.findChildViewById(rootView, id);
      if (txtProdutor == null) {
        break missingId;
      }

      id = R.id.txt_usuario;
      TextView txtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuario == null) {
        break missingId;
      }

      return new NavHeaderDrawerBinding((ConstraintLayout) rootView, imageView, textFazenda,
          txtProdutor, txtUsuario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
