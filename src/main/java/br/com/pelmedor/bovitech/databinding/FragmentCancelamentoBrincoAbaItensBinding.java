/*
 * Wraps the views of the fragment_cancelamento_brinco_aba_itens layout in one object whose public
 * fields point directly at its list, its count card and its two count labels. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up each required child by id
 * and either returns a filled binding or throws, naming the first id it could not find. Instances
 * only come from bind, so every field is non-null once a caller holds one.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCancelamentoBrincoAbaItensBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fragmentCancelamentoBrincoItensRecyclerView;

  @NonNull
  public final CardView quantidadeItensContainer;

  @NonNull
  public final TextView txtQuantidadeContent;

  @NonNull
  public final TextView txtQuantidadeLabel;

  private FragmentCancelamentoBrincoAbaItensBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fragmentCancelamentoBrincoItensRecyclerView,
      @NonNull CardView quantidadeItensContainer, @NonNull TextView txtQuantidadeContent,
      @NonNull TextView txtQuantidadeLabel) {
    this.rootView = rootView;
    this.fragmentCancelamentoBrincoItensRecyclerView = fragmentCancelamentoBrincoItensRecyclerView;
    this.quantidadeItensContainer = quantidadeItensContainer;
    this.txtQuantidadeContent = txtQuantidadeContent;
    this.txtQuantidadeLabel = txtQuantidadeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelamentoBrincoAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelamentoBrincoAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the parent only
    // supplies layout parameters. The add happens on the next step, and only once.
    View root = inflater.inflate(R.layout.fragment_cancelamento_brinco_aba_itens, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that path needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelamentoBrincoAbaItensBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding exactly the
    // view that was missing. For example, a layout without txt_quantidade_label passes the first
    // three checks and breaks with id equal to R.id.txt_quantidade_label.
    missingId: {
      id = R.id.fragment_cancelamento_brinco_itens_recycler_view;
      RecyclerView fragmentCancelamentoBrincoItensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCancelamentoBrincoItensRecyclerView == null) {
        break missingId;
      }

      id = R.id.quantidade_itens_container;
      CardView quantidadeItensContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeItensContainer == null) {
        break missingId;
      }

      id = R.id.txt_quantidade_content;
      TextView txtQuantidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeContent == null) {
        break missingId;
      }

      id = R.id.txt_quantidade_label;
      TextView txtQuantidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeLabel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a RelativeLayout, so bind must
      // receive this layout's root and not one of its children.
      return new FragmentCancelamentoBrincoAbaItensBinding((RelativeLayout) rootView,
          fragmentCancelamentoBrincoItensRecyclerView, quantidadeItensContainer,
          txtQuantidadeContent, txtQuantidadeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
