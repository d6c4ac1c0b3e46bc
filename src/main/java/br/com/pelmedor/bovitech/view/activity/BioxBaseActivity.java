/*
 * Base for store-backed screens whose layout holds a progress bar and a fragment container.
 * Showing loading content shows the bar and hides the container. Loading a fragment replaces the
 * container content and switches back to the container. The view fields are looked up in onCreate
 * only after the parent has set the layout and run initDependencies, so the loading methods can't
 * be used from initDependencies.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseCreator;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;

@SuppressWarnings("unused")
public abstract class BioxBaseActivity<S extends Store, C extends BaseCreator>
        extends BioxBaseStoreActivity<S, C> {

    private ProgressBar loading;
    private FrameLayout content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpInitialContent();
    }

    public void loadContentFragment(BioxBaseFragment fragment) {
        loadContentFragment(fragment, false);
    }

    public void loadContentFragment(BioxBaseFragment fragment,
                                    boolean isAddToBackStack) {
        loadContentFragment(fragment, isAddToBackStack, true);
    }

    /**
     * Shorter overloads default to no back stack and a slide transition. commitAllowingStateLoss
     * lets the commit go ahead after state is saved, at the cost of that change being lost on
     * restore; the loading bar is hidden right after the commit is scheduled.
     */
    public void loadContentFragment(BioxBaseFragment fragment,
                                    boolean isAddToBackStack, boolean doTransition) {

        if (doTransition) {
            Slide slideTransition = new Slide(Gravity.END);
            slideTransition.setDuration(getResources().getInteger(R.integer.anim_duration_short));
            fragment.setEnterTransition(slideTransition);
        }

        FragmentManager fm = getSupportFragmentManager();
        // Replaced without a fragment tag; the back stack entry, when requested, is named
        // BioxBaseFragment.FRAGMENT_TAG.
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.activity_fragment_container, fragment);
        if (isAddToBackStack) {
            ft.addToBackStack(BioxBaseFragment.FRAGMENT_TAG);
        }

        ft.commitAllowingStateLoss();

        hideLoadingContent();

    }

    public void setUpInitialContent() {
        // findViewById returns null if the layout lacks these ids, and the show and hide methods
        // would then throw NullPointerException.
        loading = (ProgressBar) findViewById(R.id.loading_content_progress_bar);
        content = (FrameLayout) findViewById(R.id.activity_fragment_container);
    }

    public void showLoadingContent() {
        loading.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    public void hideLoadingContent() {
        loading.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_biox_base_activity;
    }
}
