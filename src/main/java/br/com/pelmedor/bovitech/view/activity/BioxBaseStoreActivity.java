/*
 * Holds the dispatcher, store and creator that subclasses create in initDependencies, which is
 * called once from onCreate after the layout is set. The activity and the store are registered on
 * the dispatcher in onResume and unregistered in onPause, so their event handlers run only while
 * resumed.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.BaseCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.Store;

public abstract class BioxBaseStoreActivity<S extends Store, C extends BaseCreator> extends
        BioxRawActivity {

    /**
     * Package-private so subclasses in this package can assign them; creator is never checked for
     * null here.
     */
    Dispatcher dispatcher;

    S store;

    C creator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A subclass that leaves dispatcher or store null fails at the first resume with
        // IllegalStateException; the activity is registered before the store.
        if (dispatcher == null) {
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        }
        dispatcher.register(this);

        if (store == null) {
            throw new IllegalStateException("you forget to set the store on the initDependencies");
        }
        dispatcher.register(store);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (dispatcher == null) {
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        }
        dispatcher.unregister(this);

        if (store == null) {
            throw new IllegalStateException("you forget to set the store on the initDependencies");
        }
        dispatcher.unregister(store);
    }

    /**
     * init all needed dependencies for the sub class
     */
    protected abstract void initDependencies();

    /**
     * the activity layout resource, by default it will return the activity base one
     *
     * @return layout id
     */
    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_biox_base_activity;
    }
}
