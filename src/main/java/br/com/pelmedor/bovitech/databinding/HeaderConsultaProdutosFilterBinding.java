/*
 * Binds the header_consulta_produtos_filter layout to typed references for its CardView root and
 * four descendants: container, expansionLayoutConsulta, filter_recycler_view and
 * ic_arrow_consulta. The inflate overloads produce the tree and delegate to bind. bind checks each
 * id in that order and throws naming the first absent one; otherwise it builds an instance through
 * the private constructor whose fields never change.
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

public final class HeaderConsultaProdutosFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayoutCompat expansionLayoutConsulta;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final AppCompatImageView icArrowConsulta;

  private HeaderConsultaProdutosFilterBinding(@NonNull CardView rootView,
      @NonNull LinearLayout container, @NonNull LinearLayoutCompat expansionLayoutConsulta,
      @NonNull RecyclerView filterRecyclerView, @NonNull AppCompatImageView icArrowConsulta) {
    this.rootView = rootView;
    this.container = container;
    this.expansionLayoutConsulta = expansionLayoutConsulta;
    this.filterRecyclerView = filterRecyclerView;
    this.icArrowConsulta = icArrowConsulta;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderConsultaProdutosFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container-specific layout parameters are
    // generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderConsultaProdutosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind always receives the
    // layout's own root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.header_consulta_produtos_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderConsultaProdutosFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expansionLayoutConsulta;
      LinearLayoutCompat expansionLayoutConsulta = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayoutConsulta == null) {
        break missingId;
      }

      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      // Last required view: a layout with the first three ids but without ic_arrow_consulta still
      // fails here, and the message names ic_arrow_consulta.
      id = R.id.ic_arrow_consulta;
      AppCompatImageView icArrowConsulta = ViewBindings.findChildViewById(rootView, id);
      if (icArrowConsulta == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every argument is non-null; rootView must
      // be a CardView for the cast.
      return new HeaderConsultaProdutosFilterBinding((CardView) rootView, container,
          expansionLayoutConsulta, filterRecyclerView, icArrowConsulta);
    }
    // id still holds the value from the failed step, and this turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
