/*
 * Binds the activity_politica_privacidade layout to typed fields. inflate builds the tree and
 * passes its root to bind, which resolves the app bar, collapsing toolbar, two font-size floating
 * buttons, a card, a text view, a progress bar and a toolbar by id. The root CoordinatorLayout
 * itself is exposed twice, as getRoot and as mainContent. A binding exists only when all eight
 * lookups succeed; otherwise bind throws with the name of the first missing view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * It holds nine view references plus the root, and all of them are final, so a binding is fixed to
 * one inflated tree.
 */
public final class ActivityPoliticaPrivacidadeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton fabFontDecrease;

  @NonNull
  public final FloatingActionButton fabFontIncrease;

  /**
   * This is the same object as rootView, since bind takes it from the root by cast rather than by
   * an id lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final CardView pageContainer;

  @NonNull
  public final TextView pageContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor receives the root twice, once as rootView and once as mainContent, and stores
   * both.
   */
  private ActivityPoliticaPrivacidadeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FloatingActionButton fabFontDecrease, @NonNull FloatingActionButton fabFontIncrease,
      @NonNull CoordinatorLayout mainContent, @NonNull CardView pageContainer,
      @NonNull TextView pageContent, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.fabFontDecrease = fabFontDecrease;
    this.fabFontIncrease = fabFontIncrease;
    this.mainContent = mainContent;
    this.pageContainer = pageContainer;
    this.pageContent = pageContent;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoliticaPrivacidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoliticaPrivacidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind gets the layout root and not the parent, which
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_politica_privacidade, parent, false);
    // A true flag needs a non-null parent, because addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoliticaPrivacidadeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eight lookups run in declaration order; for example, if both pageContent and toolbar are
    // missing, the error names pageContent, because the block exits at the first failure.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fab_font_decrease;
      FloatingActionButton fabFontDecrease = ViewBindings.findChildViewById(rootView, id);
      if (fabFontDecrease == null) {
        break missingId;
      }

      id = R.id.fab_font_increase;
      FloatingActionButton fabFontIncrease = ViewBindings.findChildViewById(rootView, id);
      if (fabFontIncrease == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly, so id keeps fab_font_increase. If this
      // cast fails, a ClassCastException is thrown rather than the missing-view error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // These two ids are written in camelCase, unlike the others, so the field names match them
      // with no underscore conversion.
      id = R.id.pageContainer;
      CardView pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.pageContent;
      TextView pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object as mainContent, which was
      // already cast above.
      return new ActivityPoliticaPrivacidadeBinding((CoordinatorLayout) rootView, appbar,
          collapsingToolbar, fabFontDecrease, fabFontIncrease, mainContent, pageContainer,
          pageContent, progressBar, toolbar);
    }
    // id holds the last value assigned before the break, which is the view that was not found, and
    // it is rendered as a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
