/*
 * Binds the fragment_entrada_cadastro layout, a CoordinatorLayout root holding a floating action
 * button, to a typed field. inflate leads to bind, which returns the binding only when the button
 * is found and otherwise throws NullPointerException naming the id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentEntradaCadastroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set once in the constructor, and never null in any instance bind returns.
   */
  @NonNull
  public final FloatingActionButton fab;

  private FragmentEntradaCadastroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntradaCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntradaCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view the layout root. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_entrada_cadastro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntradaCadastroBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    missingId:
    {
      // There is a single lookup, so a break can only mean R.id.fab was missing, and the message
      // names it.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentEntradaCadastroBinding((CoordinatorLayout) rootView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
