/*
 * Binds the header_consulta_produtos_filter_nivel layout: a LinearLayout root holding four
 * TextViews found as filter_all, filter_baixo, filter_ideal and filter_vazio. Inflation always
 * passes through bind, which requires all four and reports the first absent id in that order. When
 * all are present, it stores them in the final fields of a new instance.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class HeaderConsultaProdutosFilterNivelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterBaixo;

  @NonNull
  public final TextView filterIdeal;

  @NonNull
  public final TextView filterVazio;

  private HeaderConsultaProdutosFilterNivelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterAll, @NonNull TextView filterBaixo, @NonNull TextView filterIdeal,
      @NonNull TextView filterVazio) {
    this.rootView = rootView;
    this.filterAll = filterAll;
    this.filterBaixo = filterBaixo;
    this.filterIdeal = filterIdeal;
    this.filterVazio = filterVazio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderConsultaProdutosFilterNivelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderConsultaProdutosFilterNivelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind gets the inflated root. When attachToParent is
    // true the root is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.header_consulta_produtos_filter_nivel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderConsultaProdutosFilterNivelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // Setting id first lets the exit path below report exactly which of the four lookups failed.
      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_baixo;
      TextView filterBaixo = ViewBindings.findChildViewById(rootView, id);
      if (filterBaixo == null) {
        break missingId;
      }

      id = R.id.filter_ideal;
      TextView filterIdeal = ViewBindings.findChildViewById(rootView, id);
      if (filterIdeal == null) {
        break missingId;
      }

      id = R.id.filter_vazio;
      TextView filterVazio = ViewBindings.findChildViewById(rootView, id);
      if (filterVazio == null) {
        break missingId;
      }

      // All four TextViews are known non-null here; the cast needs the layout's root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new HeaderConsultaProdutosFilterNivelBinding((LinearLayout) rootView, filterAll,
          filterBaixo, filterIdeal, filterVazio);
    }
    // Runs only after a break. For example, a missing filter_ideal yields a message naming
    // filter_ideal even if filter_vazio is also missing, since the search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
