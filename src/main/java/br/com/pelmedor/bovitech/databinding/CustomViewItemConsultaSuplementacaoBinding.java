/*
 * Binds the custom_view_item_consulta_suplementacao layout, a CardView holding a RecyclerView and
 * a TextView, to typed fields. Both inflate overloads funnel into bind, which looks up the two
 * children in a fixed order and either builds the binding or throws if one is absent. The instance
 * does not change after construction.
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

public final class CustomViewItemConsultaSuplementacaoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView customViewItemConsultaSuplemetacaoRecyclerView;

  @NonNull
  public final TextView customViewItemConsultaSuplemetacaoSetorName;

  private CustomViewItemConsultaSuplementacaoBinding(@NonNull CardView rootView,
      @NonNull RecyclerView customViewItemConsultaSuplemetacaoRecyclerView,
      @NonNull TextView customViewItemConsultaSuplemetacaoSetorName) {
    this.rootView = rootView;
    this.customViewItemConsultaSuplemetacaoRecyclerView = customViewItemConsultaSuplemetacaoRecyclerView;
    this.customViewItemConsultaSuplemetacaoSetorName = customViewItemConsultaSuplemetacaoSetorName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewItemConsultaSuplementacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewItemConsultaSuplementacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_item_consulta_suplementacao, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly; the single-argument overload always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewItemConsultaSuplementacaoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found; for example, if the recycler view exists but the setor name
    // text does not, the exception names custom_view_item_consulta_suplemetacao_setor_name.
    missingId: {
      id = R.id.custom_view_item_consulta_suplemetacao_recycler_view;
      RecyclerView customViewItemConsultaSuplemetacaoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customViewItemConsultaSuplemetacaoRecyclerView == null) {
        break missingId;
      }

      id = R.id.custom_view_item_consulta_suplemetacao_setor_name;
      TextView customViewItemConsultaSuplemetacaoSetorName = ViewBindings.findChildViewById(rootView, id);
      if (customViewItemConsultaSuplemetacaoSetorName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type raises
      // ClassCastException here.
      return new CustomViewItemConsultaSuplementacaoBinding((CardView) rootView,
          customViewItemConsultaSuplemetacaoRecyclerView, customViewItemConsultaSuplemetacaoSetorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
