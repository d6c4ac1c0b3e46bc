/*
 * Base fragment that turns the layout's toolbar into the activity's support action bar, with a
 * title and an up arrow. It overrides setUpToolbar, which BioxBaseFragment calls first in
 * onViewCreated, so subclasses only supply the title resource through getToolbarTitleResourceId.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseCreator;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;

/**
 * Implementação automática da barra de navegação em cada fragmento do aplicativo
 */
public abstract class BioxToolbarBaseFragment<S extends Store, C extends BaseCreator> extends BioxBaseFragment<S, C> {

    private static final String LOG_TAG = "BioxToolbarBaseFragment";

    BioxToolbarBaseFragment() {
    }

    @Override
    public void setUpToolbar(View view) {
        // The layout must contain a view with id toolbar; otherwise an Error is thrown during
        // onViewCreated.
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new Error("You should provide a toolbar with id of toolbar");
        }

        String title;
        // If the title id is invalid, or getToolbarTitleResourceId throws an Error, the problem is
        // logged and app_name is used as the title.
        try {
            title = getResources().getString(getToolbarTitleResourceId());
        } catch (Error | Resources.NotFoundException e) {
            BioxCrashUtils.logException(BioxToolbarBaseFragment.FRAGMENT_TAG, e);
            Log.e(LOG_TAG, e.getMessage());

            title = getResources().getString(R.string.app_name);
        }

        toolbar.setTitle(title);

        // The cast requires the host activity to be an AppCompatActivity, or a ClassCastException
        // follows.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow when the activity provides a support action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public abstract int getToolbarTitleResourceId();
}
