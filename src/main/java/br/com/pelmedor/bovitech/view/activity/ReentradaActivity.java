/*
 * Links a new Otto-backed dispatcher to the reentry store and action creator, asks the creator to
 * start, and reacts when the store posts IniciaChangeEvent. At that point the reentry fragment is
 * loaded, but only when the store's entry is not persisted.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ReentradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.store.ReentradaStore;
import br.com.pelmedor.bovitech.view.fragment.ReentradaFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ReentradaActivity extends BioxBaseActivity<ReentradaStore, ReentradaActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {
    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        // The store and the creator are both built on this dispatcher, which is how the two are
        // joined.
        store = ReentradaStore.get(dispatcher);
        creator = ReentradaActionsCreator.get(dispatcher);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.reentrada_titulo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The outcome comes back later as an IniciaChangeEvent, which onIniciarChange handles.
        creator.iniciar();
    }

    // private

    private void updateUI() {
        // A persisted entry returns here, so no ReentradaFragment is loaded for it.
        if (this.store.getEntrada().getPersistente()) return;
        loadContentFragment(ReentradaFragment.newInstance());
    }

    @Subscribe  // OTTO
    public void onIniciarChange(ReentradaStore.IniciaChangeEvent event) {
        updateUI();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle data) {

    }
}
