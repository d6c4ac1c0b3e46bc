/*
 * Binds the fragment_consulta_suplementacao layout, a LinearLayout root with one required
 * RecyclerView child, to typed fields. The inflate overloads inflate the layout detached and then
 * call bind, which either returns a complete binding or throws a NullPointerException naming the
 * absent view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaSuplementacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentConsultaSuplementacaoRecyclerView;

  private FragmentConsultaSuplementacaoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentConsultaSuplementacaoRecyclerView) {
    this.rootView = rootView;
    this.fragmentConsultaSuplementacaoRecyclerView = fragmentConsultaSuplementacaoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaSuplementacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaSuplementacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // needs. Attachment, when asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consulta_suplementacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaSuplementacaoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_consulta_suplementacao_recycler_view;
      RecyclerView fragmentConsultaSuplementacaoRecyclerView = ViewBindings.findChildViewById(
          rootView, id);
      if (fragmentConsultaSuplementacaoRecyclerView == null) {
        break missingId;
      }

      // Only one lookup guards this return; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentConsultaSuplementacaoBinding((LinearLayout) rootView,
          fragmentConsultaSuplementacaoRecyclerView);
    }
    // Reached only when the recycler view is absent, so the name here is always that of its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
