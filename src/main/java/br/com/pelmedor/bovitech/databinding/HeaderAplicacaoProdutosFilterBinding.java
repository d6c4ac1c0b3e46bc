/*
 * Binds the header_aplicacao_produtos_filter layout, whose root is a CardView, to four typed child
 * references. inflate builds the tree and calls bind, which looks up container,
 * expansionLayoutCrud, filter_recycler_view and icon_arrow_filter in that order and throws on the
 * first one absent. When all four are found, the private constructor stores them in final fields.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class HeaderAplicacaoProdutosFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayoutCompat expansionLayoutCrud;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final AppCompatImageView iconArrowFilter;

  private HeaderAplicacaoProdutosFilterBinding(@NonNull CardView rootView,
      @NonNull LinearLayout container, @NonNull LinearLayoutCompat expansionLayoutCrud,
      @NonNull RecyclerView filterRecyclerView, @NonNull AppCompatImageView iconArrowFilter) {
    this.rootView = rootView;
    this.container = container;
    this.expansionLayoutCrud = expansionLayoutCrud;
    this.filterRecyclerView = filterRecyclerView;
    this.iconArrowFilter = iconArrowFilter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAplicacaoProdutosFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAplicacaoProdutosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the inflated CardView rather than parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_aplicacao_produtos_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAplicacaoProdutosFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // id tracks the view being sought. If expansionLayoutCrud is missing while container exists,
      // the message names expansionLayoutCrud and filter_recycler_view is never checked.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expansionLayoutCrud;
      LinearLayoutCompat expansionLayoutCrud = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayoutCrud == null) {
        break missingId;
      }

      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.icon_arrow_filter;
      AppCompatImageView iconArrowFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowFilter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails here with
      // ClassCastException.
      return new HeaderAplicacaoProdutosFilterBinding((CardView) rootView, container,
          expansionLayoutCrud, filterRecyclerView, iconArrowFilter);
    }
    // getResourceName converts the last assigned id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
