/*
 * Binds the fragment_entrada_tipo_rastreados layout, a ConstraintLayout root with two CardViews,
 * to typed fields. inflate builds the layout and passes it to bind. bind checks
 * button_compra_rastreado, then button_transferencia, and returns a binding only if both are
 * present. Otherwise it throws NullPointerException with the missing resource name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentEntradaTipoRastreadosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a CardView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CardView buttonCompraRastreado;

  @NonNull
  public final CardView buttonTransferencia;

  private FragmentEntradaTipoRastreadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonCompraRastreado, @NonNull CardView buttonTransferencia) {
    this.rootView = rootView;
    this.buttonCompraRastreado = buttonCompraRastreado;
    this.buttonTransferencia = buttonTransferencia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), which returns a detached view.
   */
  @NonNull
  public static FragmentEntradaTipoRastreadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntradaTipoRastreadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's own root. addView on a null
    // parent fails when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_entrada_tipo_rastreados, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntradaTipoRastreadosBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    missingId:
    {
      id = R.id.button_compra_rastreado;
      CardView buttonCompraRastreado = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompraRastreado == null) {
        break missingId;
      }

      // If the first card is found and this one is missing, id now holds R.id.button_transferencia
      // and the message names it.
      id = R.id.button_transferencia;
      CardView buttonTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransferencia == null) {
        break missingId;
      }

      return new FragmentEntradaTipoRastreadosBinding((ConstraintLayout) rootView,
          buttonCompraRastreado, buttonTransferencia);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, in which case that
    // exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
