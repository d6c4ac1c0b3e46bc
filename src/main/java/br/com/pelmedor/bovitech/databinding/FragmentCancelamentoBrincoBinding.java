/*
 * Binds the fragment_cancelamento_brinco layout, a LinearLayout root holding a SlidingTabLayout
 * and a ViewPager, into one object with a public field for each. inflate builds the tree and
 * passes its root to bind. bind finds both children by id and throws a NullPointerException naming
 * the id it could not find. The tab strip is looked up first, so if both are absent the error
 * names the tab layout.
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

public final class FragmentCancelamentoBrincoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout fragmentCancelamentoBrincoSlidingTabLayout;

  @NonNull
  public final ViewPager fragmentCancelamentoBrincoViewPager;

  private FragmentCancelamentoBrincoBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout fragmentCancelamentoBrincoSlidingTabLayout,
      @NonNull ViewPager fragmentCancelamentoBrincoViewPager) {
    this.rootView = rootView;
    this.fragmentCancelamentoBrincoSlidingTabLayout = fragmentCancelamentoBrincoSlidingTabLayout;
    this.fragmentCancelamentoBrincoViewPager = fragmentCancelamentoBrincoViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelamentoBrincoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelamentoBrincoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is left to the next step so
    // the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_cancelamento_brinco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelamentoBrincoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fragment_cancelamento_brinco_sliding_tab_layout;
      SlidingTabLayout fragmentCancelamentoBrincoSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCancelamentoBrincoSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cancelamento_brinco_view_pager;
      ViewPager fragmentCancelamentoBrincoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCancelamentoBrincoViewPager == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout. Any other root type ends here in a
      // ClassCastException rather than a missing-id error.
      return new FragmentCancelamentoBrincoBinding((LinearLayout) rootView,
          fragmentCancelamentoBrincoSlidingTabLayout, fragmentCancelamentoBrincoViewPager);
    }
    // getResourceName turns the int id into package:type/entry form. If the pager is missing, this
    // gives "br.com.pelmedor.bovitech:id/fragment_cancelamento_brinco_view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
