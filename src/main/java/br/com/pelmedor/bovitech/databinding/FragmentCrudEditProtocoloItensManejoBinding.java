/*
 * Binds the fragment_crud_edit_protocolo_itens_manejo layout, a CardView, to typed fields: the
 * emptyView and itensManejoListHeader TextViews and a RecyclerView. inflate builds the tree and
 * hands it to bind. bind looks up the three children by id and fails with a NullPointerException
 * naming the first one absent, so a binding object exists only when every field is filled.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCrudEditProtocoloItensManejoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView itensManejoListHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCrudEditProtocoloItensManejoBinding(@NonNull CardView rootView,
      @NonNull TextView emptyView, @NonNull TextView itensManejoListHeader,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.itensManejoListHeader = itensManejoListHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditProtocoloItensManejoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditProtocoloItensManejoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crud_edit_protocolo_itens_manejo, parent, false
    );
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudEditProtocoloItensManejoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id holding the view that
    // was not found. For example, if empty_view is present but itens_manejo_list_header is not,
    // the message names itens_manejo_list_header and recycler_view is never searched.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.itens_manejo_list_header;
      TextView itensManejoListHeader = ViewBindings.findChildViewById(rootView, id);
      if (itensManejoListHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentCrudEditProtocoloItensManejoBinding((CardView) rootView, emptyView,
          itensManejoListHeader, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
