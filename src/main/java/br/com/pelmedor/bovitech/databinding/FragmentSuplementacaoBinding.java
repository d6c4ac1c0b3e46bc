/*
 * Gives typed access to the SlidingTabLayout and the ViewPager of the fragment_suplementacao
 * layout, whose root must be a LinearLayout. Inflation goes through bind, which finds both views
 * by id, tab layout first. It then either returns a binding holding them or throws, naming the
 * first one absent.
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

public final class FragmentSuplementacaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout fragmentSuplementacaoSlidingTabLayout;

  @NonNull
  public final ViewPager fragmentSuplementacaoViewPager;

  /**
   * Private, so only bind creates instances, and only after both views were found.
   */
  private FragmentSuplementacaoBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout fragmentSuplementacaoSlidingTabLayout,
      @NonNull ViewPager fragmentSuplementacaoViewPager) {
    this.rootView = rootView;
    this.fragmentSuplementacaoSlidingTabLayout = fragmentSuplementacaoSlidingTabLayout;
    this.fragmentSuplementacaoViewPager = fragmentSuplementacaoViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuplementacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuplementacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back for bind; attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_suplementacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuplementacaoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A null from either lookup breaks here with id still set to that lookup; if both views are
    // absent, the message names the sliding tab layout because it is checked first.
    missingId: {
      id = R.id.fragment_suplementacao_sliding_tab_layout;
      SlidingTabLayout fragmentSuplementacaoSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuplementacaoSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_suplementacao_view_pager;
      ViewPager fragmentSuplementacaoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuplementacaoViewPager == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new FragmentSuplementacaoBinding((LinearLayout) rootView,
          fragmentSuplementacaoSlidingTabLayout, fragmentSuplementacaoViewPager);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
