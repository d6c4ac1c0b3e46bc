/*
 * Binds the fragment_entrada layout, a ConstraintLayout root with two CardViews, to typed fields.
 * Either inflate overload inflates the layout and passes it to bind. bind checks the two cards in
 * order and throws for the first one not found, so a returned binding has both set.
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

public final class FragmentEntradaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardEntradaCompra;

  @NonNull
  public final CardView cardEntradaNascimento;

  /**
   * Private, so bind is the only way to construct an instance, and no instance holds a null card.
   */
  private FragmentEntradaBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardEntradaCompra, @NonNull CardView cardEntradaNascimento) {
    this.rootView = rootView;
    this.cardEntradaCompra = cardEntradaCompra;
    this.cardEntradaNascimento = cardEntradaNascimento;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntradaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which is what bind expects, and
    // the addView below keeps that true. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_entrada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntradaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    missingId:
    {
      // The search covers the root's children and their descendants, so an id on the root itself
      // never matches.
      id = R.id.card_entrada_compra;
      CardView cardEntradaCompra = ViewBindings.findChildViewById(rootView, id);
      if (cardEntradaCompra == null) {
        break missingId;
      }

      id = R.id.card_entrada_nascimento;
      CardView cardEntradaNascimento = ViewBindings.findChildViewById(rootView, id);
      if (cardEntradaNascimento == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentEntradaBinding((ConstraintLayout) rootView, cardEntradaCompra,
          cardEntradaNascimento);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
