/*
 * Gives typed references to the CardView and RecyclerView of the fragment_tab_touros_crn layout,
 * under a LinearLayout root. inflate creates the tree, attaches it only on request, and calls
 * bind. bind finds each child by id in field order and throws NullPointerException naming the
 * first id it cannot find.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentTabTourosCrnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardTabTouros;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTabTourosCrnBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardTabTouros, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardTabTouros = cardTabTouros;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabTourosCrnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTourosCrnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which is
    // what bind expects, while parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tab_touros_crn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTourosCrnBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card_tab_touros;
      CardView cardTabTouros = ViewBindings.findChildViewById(rootView, id);
      if (cardTabTouros == null) {
        break missingId;
      }

      // Shares the recycler_view id name with the reproductive-details binding; the search stays
      // below this rootView, so the two never mix.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after both lookups succeed.
      return new FragmentTabTourosCrnBinding((LinearLayout) rootView, cardTabTouros, recyclerView);
    }
    // Reached only through a break, so id names the failed lookup. For example, if card_tab_touros
    // is found but recycler_view is not, the message ends with "id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
