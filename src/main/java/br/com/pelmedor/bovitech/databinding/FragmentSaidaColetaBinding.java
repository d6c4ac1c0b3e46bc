/*
 * Binds the fragment_saida_coleta layout, a LinearLayout holding a ViewPager and a
 * SlidingTabLayout, to one immutable object. inflate builds the tree from the layout resource and
 * hands its root to bind. bind looks up pager, then tabs, and builds the binding only if both
 * exist. Otherwise it throws, naming the first missing id in that order.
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

public final class FragmentSaidaColetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayout tabs;

  private FragmentSaidaColetaBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull SlidingTabLayout tabs) {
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
  public static FragmentSaidaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaidaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout, not parent, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_saida_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaidaColetaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.pager;
      // Nothing here sets an adapter on the pager or links the tabs to it; any connection between
      // the two views is made by whoever uses the binding.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      // SlidingTabLayout comes from the project's util package and is matched by type only through
      // the inferred result; if the view with this id has another type, the assignment fails with
      // ClassCastException.
      SlidingTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentSaidaColetaBinding((LinearLayout) rootView, pager, tabs);
    }
    // If pager is missing, tabs is never looked up and the message names pager; only when pager
    // exists can tabs be the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
