/*
 * Binds the fragment_planilhas layout, a CoordinatorLayout root with one RecyclerView, to the
 * planilhasRecyclerView field. inflate builds the tree and may attach it to a parent, and bind
 * finds the recycler view by id, returning the binding or throwing if it is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentPlanilhasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView planilhasRecyclerView;

  private FragmentPlanilhasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView planilhasRecyclerView) {
    this.rootView = rootView;
    this.planilhasRecyclerView = planilhasRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanilhasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanilhasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent; attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_planilhas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanilhasBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.planilhas_recycler_view;
      // With a single required child, the only id the exception below can name is
      // planilhas_recycler_view.
      RecyclerView planilhasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planilhasRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout.
      return new FragmentPlanilhasBinding((CoordinatorLayout) rootView, planilhasRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
