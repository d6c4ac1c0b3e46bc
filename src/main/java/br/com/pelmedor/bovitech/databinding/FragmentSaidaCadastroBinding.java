/*
 * Binds the fragment_saida_cadastro layout, whose CoordinatorLayout root holds a single required
 * FloatingActionButton. inflate builds the tree and passes the root to bind, which finds the
 * button by id and wraps both in an immutable object, or throws naming the id if the button is
 * absent.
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

public final class FragmentSaidaCadastroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  private FragmentSaidaCadastroBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentSaidaCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaidaCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the CoordinatorLayout itself is returned and parent only shapes
    // its layout params; attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_saida_cadastro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaidaCadastroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // findChildViewById searches below the root, so the button may sit at any depth inside the
      // CoordinatorLayout but not be the root itself.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a CoordinatorLayout; any other type
      // throws ClassCastException here.
      return new FragmentSaidaCadastroBinding((CoordinatorLayout) rootView, fab);
    }
    // Only one lookup exists, so reaching this line always means the fab id was not found, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
