/*
 * Binds the content_fabricasuplementos_totais_createingredient_panel layout, whose root is a
 * CardView, to typed fields. inflate builds the tree and passes it to bind, which takes the root
 * itself as the panel field and looks up the other five children by ID. The first missing ID
 * aborts with an exception naming it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ContentFabricasuplementosTotaisCreateingredientPanelBinding implements ViewBinding {
  /**
   * Holds the same object as panelCreateIngredient; both come from the single root passed to bind.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not found by lookup: bind assigns the root itself, so this field can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final CardView panelCreateIngredient;

  @NonNull
  public final TextView panelCreateIngredientLabel;

  @NonNull
  public final EditText panelCreateIngredientQuantidadeContent;

  @NonNull
  public final TextView panelCreateIngredientQuantidadeLabel;

  @NonNull
  public final Button panelCreateIngredientSaveButton;

  @NonNull
  public final Spinner panelCreateIngredientSpinner;

  /**
   * Private, so only bind builds instances, after all five lookups have returned non-null.
   */
  private ContentFabricasuplementosTotaisCreateingredientPanelBinding(
      @NonNull CardView rootView, @NonNull CardView panelCreateIngredient,
      @NonNull TextView panelCreateIngredientLabel,
      @NonNull EditText panelCreateIngredientQuantidadeContent,
      @NonNull TextView panelCreateIngredientQuantidadeLabel,
      @NonNull Button panelCreateIngredientSaveButton,
      @NonNull Spinner panelCreateIngredientSpinner) {
    this.rootView = rootView;
    this.panelCreateIngredient = panelCreateIngredient;
    this.panelCreateIngredientLabel = panelCreateIngredientLabel;
    this.panelCreateIngredientQuantidadeContent = panelCreateIngredientQuantidadeContent;
    this.panelCreateIngredientQuantidadeLabel = panelCreateIngredientQuantidadeLabel;
    this.panelCreateIngredientSaveButton = panelCreateIngredientSaveButton;
    this.panelCreateIngredientSpinner = panelCreateIngredientSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFabricasuplementosTotaisCreateingredientPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the other bindings, a true attachToParent needs a non-null parent. The root is inflated
   * against the parent for its LayoutParams, then added separately.
   */
  @NonNull
  public static ContentFabricasuplementosTotaisCreateingredientPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_fabricasuplementos_totais_createingredient_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView. The cast on the first line of the block fails with
   * ClassCastException before any ID is searched.
   */
  @NonNull
  public static ContentFabricasuplementosTotaisCreateingredientPanelBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      CardView panelCreateIngredient = (CardView) rootView;

      // The lookups run in this order, and only the first absent ID is reported.
      id = R.id.panel_create_ingredient_label;
      TextView panelCreateIngredientLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelCreateIngredientLabel == null) {
        break missingId;
      }

      id = R.id.panel_create_ingredient_quantidade_content;
      EditText panelCreateIngredientQuantidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (panelCreateIngredientQuantidadeContent == null) {
        break missingId;
      }

      id = R.id.panel_create_ingredient_quantidade_label;
      TextView panelCreateIngredientQuantidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelCreateIngredientQuantidadeLabel == null) {
        break missingId;
      }

      id = R.id.panel_create_ingredient_save_button;
      Button panelCreateIngredientSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (panelCreateIngredientSaveButton == null) {
        break missingId;
      }

      id = R.id.panel_create_ingredient_spinner;
      Spinner panelCreateIngredientSpinner = ViewBindings.findChildViewById(rootView, id);
      if (panelCreateIngredientSpinner == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the private root and once as
      // panelCreateIngredient.
      return new ContentFabricasuplementosTotaisCreateingredientPanelBinding((CardView) rootView,
          panelCreateIngredient, panelCreateIngredientLabel,
          panelCreateIngredientQuantidadeContent, panelCreateIngredientQuantidadeLabel,
          panelCreateIngredientSaveButton, panelCreateIngredientSpinner);
    }
    // Reached only through a break, with id still holding the failed lookup, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
