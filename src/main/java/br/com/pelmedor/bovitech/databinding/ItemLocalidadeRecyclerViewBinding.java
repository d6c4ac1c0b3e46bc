/*
 * Wraps the item_localidade_recycler_view layout, a CardView with one Button and four TextViews,
 * in one object with a public final field per child. inflate produces the root and calls bind.
 * bind finds each child by id and passes them all to the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemLocalidadeRecyclerViewBinding implements ViewBinding {
  /**
   * Private, so code outside the class reads the root through getRoot, which returns it as a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final Button excluir;

  @NonNull
  public final TextView forrageira;

  @NonNull
  public final TextView suporteAgua;

  @NonNull
  public final TextView suporteSeca;

  private ItemLocalidadeRecyclerViewBinding(@NonNull CardView rootView, @NonNull TextView area,
      @NonNull Button excluir, @NonNull TextView forrageira, @NonNull TextView suporteAgua,
      @NonNull TextView suporteSeca) {
    this.rootView = rootView;
    this.area = area;
    this.excluir = excluir;
    this.forrageira = forrageira;
    this.suporteAgua = suporteAgua;
    this.suporteSeca = suporteSeca;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalidadeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalidadeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; whether it is attached depends on the
    // flag checked next, and a null parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.item_localidade_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalidadeRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is area, excluir, forrageira, suporte_agua, suporte_seca; when two are absent,
    // only the earlier one in this order is reported because the block exits at the first miss.
    missingId: {
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.excluir;
      Button excluir = ViewBindings.findChildViewById(rootView, id);
      if (excluir == null) {
        break missingId;
      }

      id = R.id.forrageira;
      TextView forrageira = ViewBindings.findChildViewById(rootView, id);
      if (forrageira == null) {
        break missingId;
      }

      id = R.id.suporte_agua;
      TextView suporteAgua = ViewBindings.findChildViewById(rootView, id);
      if (suporteAgua == null) {
        break missingId;
      }

      id = R.id.suporte_seca;
      TextView suporteSeca = ViewBindings.findChildViewById(rootView, id);
      if (suporteSeca == null) {
        break missingId;
      }

      return new ItemLocalidadeRecyclerViewBinding((CardView) rootView, area, excluir, forrageira,
          suporteAgua, suporteSeca);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
