/*
 * Binds the fragment_solicitacao_alteracao_animal layout, a LinearLayout holding one RecyclerView,
 * to an immutable object. inflate builds the tree from the layout resource and passes its root to
 * bind. bind finds the list by id and returns the binding, or throws naming the id if the list is
 * absent.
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

public final class FragmentSolicitacaoAlteracaoAnimalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSolicitacaoAlteracaoAnimalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolicitacaoAlteracaoAnimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolicitacaoAlteracaoAnimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated LinearLayout is returned even when parent is given;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_solicitacao_alteracao_animal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolicitacaoAlteracaoAnimalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // recycler_view is a shared id name, but the search stays below this root, so a view with
      // the same id elsewhere in the window cannot be picked up.
      id = R.id.recycler_view;
      // The caller still has to set a layout manager and an adapter before the list shows
      // anything.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new FragmentSolicitacaoAlteracaoAnimalBinding((LinearLayout) rootView, recyclerView);
    }
    // The single lookup means this path always reports recycler_view, as a package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
