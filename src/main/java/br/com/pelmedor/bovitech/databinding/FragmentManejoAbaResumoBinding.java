/*
 * Wraps the fragment_manejo_aba_resumo layout, rooted at a NestedScrollView, and exposes a
 * LinearLayout and a CardView as final fields. inflate builds the tree, and bind checks for both
 * ids under the root. bind returns a binding only if both views exist, and otherwise throws a
 * NullPointerException naming the missing one.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentManejoAbaResumoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout localidadeApartacaoBody;

  /**
   * Found by its own id, independently of the body lookup; the binding does not check whether the
   * body sits inside this card.
   */
  @NonNull
  public final CardView localidadeApartacaoContainer;

  private FragmentManejoAbaResumoBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout localidadeApartacaoBody,
      @NonNull CardView localidadeApartacaoContainer) {
    this.rootView = rootView;
    this.localidadeApartacaoBody = localidadeApartacaoBody;
    this.localidadeApartacaoContainer = localidadeApartacaoContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManejoAbaResumoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoAbaResumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies LayoutParams, and addView runs
    // separately when asked, throwing on a null parent.
    View root = inflater.inflate(R.layout.fragment_manejo_aba_resumo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManejoAbaResumoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.localidade_apartacao_body;
      LinearLayout localidadeApartacaoBody = ViewBindings.findChildViewById(rootView, id);
      if (localidadeApartacaoBody == null) {
        break missingId;
      }

      id = R.id.localidade_apartacao_container;
      CardView localidadeApartacaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (localidadeApartacaoContainer == null) {
        break missingId;
      }

      // The NestedScrollView cast comes last, after both children have been found, so a wrongly
      // typed root fails only at this point.
      return new FragmentManejoAbaResumoBinding((NestedScrollView) rootView,
          localidadeApartacaoBody, localidadeApartacaoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
