/*
 * Turns a "fazer-backup" action from the dispatcher into a FazerBackupChangeEvent and ignores
 * every other action type. One instance is kept in a static field, so the dispatcher passed to the
 * first get call is the one used for all later emits.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;

import com.squareup.otto.Subscribe;

public class BackupStore extends Store {

    private static BackupStore instance;

    private BackupStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static BackupStore get(Dispatcher dispatcher) {
        if(instance == null) {
            instance = new BackupStore(dispatcher);
        }
        return instance;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        if("fazer-backup".equals(action.getType())) {
            emitirFazerBackupChangeEvent();
        }
    }

    private void emitirFazerBackupChangeEvent() {
        dispatcher.emitChange(new FazerBackupChangeEvent());
    }

    /**
     * Returns null; this store signals changes only through the event it emits in onAction.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Carries no data; its type alone tells subscribers a backup was requested.
     */
    public static class FazerBackupChangeEvent implements StoreChangeEvent {

    }

}
