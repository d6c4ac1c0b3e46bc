/*
 * Turns the fragment_new_morte_aba_itens layout into a binding with typed references to a card
 * container, two text views and a recycler view. Either inflate overload builds the view tree, may
 * attach it to a parent, and passes the root to bind, which looks up each child by id. bind
 * returns a binding only when all four children exist, so no field of a returned binding is null.
 * Otherwise it throws, naming the first id it failed to find.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentNewMorteAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView fragmentMorteItensContainer;

  @NonNull
  public final TextView fragmentMorteItensContent;

  @NonNull
  public final TextView fragmentMorteItensLabel;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentNewMorteAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull CardView fragmentMorteItensContainer, @NonNull TextView fragmentMorteItensContent,
      @NonNull TextView fragmentMorteItensLabel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentMorteItensContainer = fragmentMorteItensContainer;
    this.fragmentMorteItensContent = fragmentMorteItensContent;
    this.fragmentMorteItensLabel = fragmentMorteItensLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMorteAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMorteAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root and not the
    // parent. A given parent still supplies layout params, and addView below does any attaching,
    // so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_new_morte_aba_itens, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMorteAbaItensBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.fragment_morte_itens_container;
      // findChildViewById searches below the root, not the root itself; the lookups run in this
      // order and the first miss ends the chain.
      CardView fragmentMorteItensContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMorteItensContainer == null) {
        break missingId;
      }

      id = R.id.fragment_morte_itens_content;
      TextView fragmentMorteItensContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMorteItensContent == null) {
        break missingId;
      }

      id = R.id.fragment_morte_itens_label;
      TextView fragmentMorteItensLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMorteItensLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root fails here
      // with a ClassCastException.
      return new FragmentNewMorteAbaItensBinding((LinearLayout) rootView,
          fragmentMorteItensContainer, fragmentMorteItensContent, fragmentMorteItensLabel,
          recyclerView);
    }
    // Example: if recycler_view is missing from the layout, three lookups succeed and id stays
    // R.id.recycler_view. The message then ends with its full resource name, of the form
    // package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
