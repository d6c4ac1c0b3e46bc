/*
 * Base for store-backed screens that hand the home button to their fragments and swap fragments in
 * one container under a shared tag. Fragments are expected to extend BioxToolbarBaseFragment;
 * others still load but log an error.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseCreator;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.view.fragment.BioxToolbarBaseFragment;

@SuppressWarnings("unused")
public abstract class BioxNoToolbarBaseStoreActivity<S extends Store, C extends BaseCreator>
        extends BioxBaseStoreActivity<S, C> {

    private static final String LOG_TAG = BioxNoToolbarBaseStoreActivity.class.getSimpleName();

    /**
     * Every fragment placed by changeFragment carries this tag, which also names its back stack
     * entry.
     */
    public static final String FRAGMENT_TAG = "FRAGMENT_TAG";


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home is answered only by the fragments: the result is true only if one of them
            // handled it, and neither super nor onBackPressed is called here.
            return doesFragmentHandleHomePressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean doesFragmentHandleHomePressed() {
        boolean isHandled = false;
        // Fragments are asked in FragmentManager order, and the first that returns true stops the
        // loop.
        for (Fragment frag : getSupportFragmentManager().getFragments()) {
            if (frag instanceof BioxToolbarBaseFragment) {
                isHandled = ((BioxToolbarBaseFragment) frag).onHomePressed();
                if (isHandled) {
                    break;
                }
            }
        }
        return isHandled;
    }

    public void loadContentFragment(Fragment fragment) {
        loadContentFragment(fragment, false);
    }

    public void loadContentFragment(Fragment fragment, boolean isAddToBackStack) {
        if (!(fragment instanceof BioxToolbarBaseFragment)) {
            // Only logs; the fragment is loaded anyway.
            Log.e(LOG_TAG, "you should utilize a BioxToolbarBaseFragment as base for this fragment");
        }

        // change fragment
        changeFragment(fragment, isAddToBackStack);
    }

    private void changeFragment(Fragment fragment, boolean isAddToBackStack) {

        // wrapped this in a try and catch because committing a fragment while the
        // activity is being killed can throw an IllegalStateException
        try {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Each load slides the new fragment in from the right over anim_duration_short.
            final Slide slideTransition = new Slide(Gravity.RIGHT);
            slideTransition.setDuration(getResources().getInteger(R.integer.anim_duration_short));

            fragment.setEnterTransition(slideTransition);

            ft.replace(R.id.activity_fragment_container, fragment, FRAGMENT_TAG);

            if (isAddToBackStack) {
                ft.addToBackStack(FRAGMENT_TAG);
            }

            // A plain commit throws IllegalStateException once state has been saved, which the
            // catch below turns into a log entry.
            ft.commit();
        } catch (IllegalStateException e) {
            // The swap is dropped, not retried: the report goes to the crash logger and a warning
            // to logcat, and the old fragment stays.
            BioxCrashUtils.logException(LOG_TAG, e);

            Log.w(LOG_TAG, "Unable to commit fragment, could be activity has been killed in background. " + e.toString());
        }
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_biox_notoolbar_base_activity;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.app_name;
    }
}
