/*
 * Binds the fragment_dispositivo_eletronico_coleta layout, a LinearLayout root holding a ViewPager
 * and a SlidingTabLayout, to typed fields. Callers either use an inflate overload, which ends in
 * bind, or call bind on a view they inflated themselves. bind either returns a binding with both
 * fields set or throws, so no field of an existing instance is null.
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

public final class FragmentDispositivoEletronicoColetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayout tabs;

  /**
   * Private so that bind is the only way to build an instance, and it does so only after every
   * lookup has succeeded.
   */
  private FragmentDispositivoEletronicoColetaBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pager, @NonNull SlidingTabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispositivoEletronicoColetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispositivoEletronicoColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater take layout params from it without
    // adding the view. If attachToParent is true and parent is null, the addView call below
    // throws.
    View root = inflater.inflate(R.layout.fragment_dispositivo_eletronico_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispositivoEletronicoColetaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    missingId:
    {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that a break reports the view that was missing. For
      // example, with pager found and tabs absent, the message names R.id.tabs.
      id = R.id.tabs;
      SlidingTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentDispositivoEletronicoColetaBinding((LinearLayout) rootView, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
