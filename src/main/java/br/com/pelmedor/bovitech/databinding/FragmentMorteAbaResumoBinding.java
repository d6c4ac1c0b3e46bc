/*
 * Holds typed references to the fragment_morte_aba_resumo layout, with a LinearLayout root and
 * four required views: a CardView, two TextViews and a RecyclerView. The inflate overloads build
 * the tree and pass it to bind. bind checks each id in order and throws a NullPointerException
 * naming the first missing one, so a returned instance has no null field.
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

public final class FragmentMorteAbaResumoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView fragmentMorteItensContainer;

  @NonNull
  public final TextView fragmentMorteItensContent;

  @NonNull
  public final TextView fragmentMorteItensLabel;

  /**
   * This class sets no adapter on the list; items appear only once the code using this binding
   * attaches one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMorteAbaResumoBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMorteAbaResumoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMorteAbaResumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root, not parent, and parent only supplies
    // layout params; attaching happens below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_morte_aba_resumo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMorteAbaResumoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order container, content, label, recycler view; with more than one id
    // absent, the exception names the earliest in that order.
    missingId: {
      id = R.id.fragment_morte_itens_container;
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

      // Casts the root to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here even after all child lookups passed.
      return new FragmentMorteAbaResumoBinding((LinearLayout) rootView, fragmentMorteItensContainer,
          fragmentMorteItensContent, fragmentMorteItensLabel, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
