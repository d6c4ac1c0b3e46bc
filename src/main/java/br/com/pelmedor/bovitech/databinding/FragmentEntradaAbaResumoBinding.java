/*
 * Binds the fragment_entrada_aba_resumo layout to typed fields. Its LinearLayout root holds
 * another LinearLayout, body, a CardView and a LinearLayout, coleta. inflate builds the view and
 * hands it to bind, which returns a binding only when all three lookups succeed and throws
 * otherwise.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentEntradaAbaResumoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * body and coleta share the LinearLayout type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout coleta;

  private FragmentEntradaAbaResumoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout body, @NonNull CardView cardview, @NonNull LinearLayout coleta) {
    this.rootView = rootView;
    this.body = body;
    this.cardview = cardview;
    this.coleta = coleta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntradaAbaResumoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntradaAbaResumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call, which would otherwise return the parent, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_entrada_aba_resumo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntradaAbaResumoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    missingId:
    {
      // Lookups stop at the first missing view. id then names that view in the message, and the
      // later lookups are skipped.
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.coleta;
      LinearLayout coleta = ViewBindings.findChildViewById(rootView, id);
      if (coleta == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentEntradaAbaResumoBinding((LinearLayout) rootView, body, cardview, coleta);
    }
    // The message carries the missing id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
