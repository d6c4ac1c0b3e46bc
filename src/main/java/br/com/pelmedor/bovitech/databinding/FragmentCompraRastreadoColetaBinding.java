/*
 * Wraps the inflated fragment_compra_rastreado_coleta layout in a holder that exposes its
 * LinearLayout root, a SlidingTabLayout and a ViewPager. Both inflate overloads end in bind, which
 * looks up each child by id and then either builds the holder or throws, naming the first id it
 * could not find. The view references are set once in the constructor and never reassigned.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;

public final class FragmentCompraRastreadoColetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout compraRastreadoColetaSlidingTabLayout;

  @NonNull
  public final ViewPager compraRastreadoColetaViewPager;

  private FragmentCompraRastreadoColetaBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout compraRastreadoColetaSlidingTabLayout,
      @NonNull ViewPager compraRastreadoColetaViewPager) {
    this.rootView = rootView;
    this.compraRastreadoColetaSlidingTabLayout = compraRastreadoColetaSlidingTabLayout;
    this.compraRastreadoColetaViewPager = compraRastreadoColetaViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompraRastreadoColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompraRastreadoColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so parent only supplies layout params and the addView below
    // does the attaching. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_compra_rastreado_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompraRastreadoColetaBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // id, so a layout lacking both views reports the tab layout id.
    missingId: {
      id = R.id.compra_rastreado_coleta_sliding_tab_layout;
      SlidingTabLayout compraRastreadoColetaSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (compraRastreadoColetaSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.compra_rastreado_coleta_view_pager;
      ViewPager compraRastreadoColetaViewPager = ViewBindings.findChildViewById(rootView, id);
      if (compraRastreadoColetaViewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException instead of the
      // missing-view exception.
      return new FragmentCompraRastreadoColetaBinding((LinearLayout) rootView,
          compraRastreadoColetaSlidingTabLayout, compraRastreadoColetaViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
