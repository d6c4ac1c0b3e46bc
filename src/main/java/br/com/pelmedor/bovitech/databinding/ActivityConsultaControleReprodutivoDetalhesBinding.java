/*
 * Binds the activity_consulta_controle_reprodutivo_detalhes layout, with a CoordinatorLayout root,
 * an app bar, a toolbar, two header texts, tabs and a ViewPager. inflate produces the root and
 * passes it to bind. bind resolves six views by id, in order, and stops at the first one that is
 * absent. mainContent needs no lookup because it is the root itself, so it can never cause the
 * missing-view error. The private constructor receives only resolved views, so every public field
 * is non-null.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.BaselineGridTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityConsultaControleReprodutivoDetalhesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final TextView headerViewSubtitle;

  /**
   * Declared with the app's own BaselineGridTextView type. If the view under header_view_title is
   * any other class, assigning the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final BaselineGridTextView headerViewTitle;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by searching for an id.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Reached only from bind once all lookups succeed. mainContent and rootView arrive as the same
   * reference.
   */
  private ActivityConsultaControleReprodutivoDetalhesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull TextView headerViewSubtitle,
      @NonNull BaselineGridTextView headerViewTitle, @NonNull CoordinatorLayout mainContent,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.headerViewSubtitle = headerViewSubtitle;
    this.headerViewTitle = headerViewTitle;
    this.mainContent = mainContent;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultaControleReprodutivoDetalhesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultaControleReprodutivoDetalhesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. This keeps the inflater's return value as the
    // layout root that bind must receive.
    View root = inflater.inflate(R.layout.activity_consulta_controle_reprodutivo_detalhes, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultaControleReprodutivoDetalhesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If tabs and viewpager are both absent, id still holds tabs at the break, so tabs is the name
    // reported.
    missingId: {
      id = R.id.activity_app_bar_layout;
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.header_view_subtitle;
      TextView headerViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewSubtitle == null) {
        break missingId;
      }

      id = R.id.header_view_title;
      BaselineGridTextView headerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewTitle == null) {
        break missingId;
      }

      // A cast, not a lookup. It runs before tabs is checked and throws ClassCastException if the
      // root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast again here, so the root argument and mainContent are one object.
      return new ActivityConsultaControleReprodutivoDetalhesBinding((CoordinatorLayout) rootView,
          activityAppBarLayout, headerViewSubtitle, headerViewTitle, mainContent, tabs, toolbar,
          viewpager);
    }
    // getResourceName gives the package:type/entry text for the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
