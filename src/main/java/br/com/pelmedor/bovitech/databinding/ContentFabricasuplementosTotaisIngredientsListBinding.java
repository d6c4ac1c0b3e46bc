/*
 * Binds the content_fabricasuplementos_totais_ingredients_list layout, a CardView root, to a
 * header TextView, a RecyclerView and an empty-state TextView. bind looks up the three children in
 * order and either returns the binding or throws naming the first missing ID.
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

/**
 * Instances come only from bind, so all three view fields are non-null once the object exists.
 */
public final class ContentFabricasuplementosTotaisIngredientsListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView ingredientsList;

  @NonNull
  public final TextView ingredientsListHeader;

  private ContentFabricasuplementosTotaisIngredientsListBinding(@NonNull CardView rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView ingredientsList,
      @NonNull TextView ingredientsListHeader) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ingredientsList = ingredientsList;
    this.ingredientsListHeader = ingredientsListHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFabricasuplementosTotaisIngredientsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The view is inflated with the parent for
   * its LayoutParams and then added to it.
   */
  @NonNull
  public static ContentFabricasuplementosTotaisIngredientsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_fabricasuplementos_totais_ingredients_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFabricasuplementosTotaisIngredientsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go empty_view, ingredients_list, ingredients_list_header. If two are missing, only
    // the earlier one in that order is named.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ingredients_list;
      RecyclerView ingredientsList = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsList == null) {
        break missingId;
      }

      id = R.id.ingredients_list_header;
      TextView ingredientsListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsListHeader == null) {
        break missingId;
      }

      // The CardView cast comes after the lookups, so a wrong-type root that has all three IDs
      // fails here with ClassCastException.
      return new ContentFabricasuplementosTotaisIngredientsListBinding((CardView) rootView,
          emptyView, ingredientsList, ingredientsListHeader);
    }
    // Reached only after a failed lookup; id names that view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
