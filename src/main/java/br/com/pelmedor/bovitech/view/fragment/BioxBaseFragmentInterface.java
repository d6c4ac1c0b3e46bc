package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

/**
 * Contract the base fragment calls into: which layout to inflate and how to set up the toolbar.
 */
interface BioxBaseFragmentInterface {

    int getFragmentLayout();

    void setUpToolbar(View view);
}
