/*
 * Holds typed references to the views of an ingredient row laid out in a CardView, so callers
 * reach them without repeated id lookups. Both inflate methods build the view tree and hand its
 * root to bind. bind resolves each required child by id and either returns a filled instance or
 * throws. Callers then read the public fields and use getRoot as the row's view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowFabricasuplementosIngredienteBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to CardView, so a root of another type throws
   * ClassCastException before any instance exists.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView deleteIngredient;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView ingredientName;

  @NonNull
  public final TextView ingredientQuantidadeFormula;

  @NonNull
  public final TextView ingredientQuantidadeTotal;

  @NonNull
  public final TextView ingredientTotaisLabel;

  private RowFabricasuplementosIngredienteBinding(@NonNull CardView rootView,
      @NonNull ImageView deleteIngredient, @NonNull Guideline guideline,
      @NonNull TextView ingredientName, @NonNull TextView ingredientQuantidadeFormula,
      @NonNull TextView ingredientQuantidadeTotal, @NonNull TextView ingredientTotaisLabel) {
    this.rootView = rootView;
    this.deleteIngredient = deleteIngredient;
    this.guideline = guideline;
    this.ingredientName = ingredientName;
    this.ingredientQuantidadeFormula = ingredientQuantidadeFormula;
    this.ingredientQuantidadeTotal = ingredientQuantidadeTotal;
    this.ingredientTotaisLabel = ingredientTotaisLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFabricasuplementosIngredienteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the row's own
    // layout_* attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFabricasuplementosIngredienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, while attachment stays
    // off; the result is therefore the row itself, and addView below attaches it on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_fabricasuplementos_ingrediente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFabricasuplementosIngredienteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view in
    // this order; if delete_ingredient is found but guideline is not, id still holds
    // R.id.guideline when the block exits.
    missingId: {
      id = R.id.delete_ingredient;
      ImageView deleteIngredient = ViewBindings.findChildViewById(rootView, id);
      if (deleteIngredient == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ingredient_name;
      TextView ingredientName = ViewBindings.findChildViewById(rootView, id);
      if (ingredientName == null) {
        break missingId;
      }

      id = R.id.ingredient_quantidade_formula;
      TextView ingredientQuantidadeFormula = ViewBindings.findChildViewById(rootView, id);
      if (ingredientQuantidadeFormula == null) {
        break missingId;
      }

      id = R.id.ingredient_quantidade_total;
      TextView ingredientQuantidadeTotal = ViewBindings.findChildViewById(rootView, id);
      if (ingredientQuantidadeTotal == null) {
        break missingId;
      }

      id = R.id.ingredient_totais_label;
      TextView ingredientTotaisLabel = ViewBindings.findChildViewById(rootView, id);
      if (ingredientTotaisLabel == null) {
        break missingId;
      }

      return new RowFabricasuplementosIngredienteBinding((CardView) rootView, deleteIngredient,
          guideline, ingredientName, ingredientQuantidadeFormula, ingredientQuantidadeTotal,
          ingredientTotaisLabel);
    }
    // Reached only through a break; getResourceName turns the saved id into its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
