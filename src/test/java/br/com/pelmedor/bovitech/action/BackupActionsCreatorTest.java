/*
 * Tests the backup action's path through Otto, with the test instance itself subscribed to the
 * store's change event and collecting each one it receives. Each test builds a Dispatcher on a new
 * Bus, gets BackupStore for it, registers the store and the test, fires fazerBackup and
 * unregisters afterwards.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.BackupStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackupActionsCreatorTest {

    /**
     * JUnit makes a new instance per test method, so each test starts with an empty list.
     */
    private final List<BackupStore.FazerBackupChangeEvent> recebidos = new ArrayList<>();

    /**
     * Otto finds this handler by the annotation and its parameter type; it must stay public.
     */
    @Subscribe
    public void onFazerBackup(BackupStore.FazerBackupChangeEvent event) {
        recebidos.add(event);
    }

    /** Creator -> Dispatcher (Otto) -> BackupStore.onAction -> change event -> the screen. */
    @Test
    public void fazerBackupReachesStoreAndItsEventReachesTheScreen() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        BackupStore store = BackupStore.get(dispatcher);
        dispatcher.register(store);
        dispatcher.register(this);
        try {
            BackupActionsCreator.get(dispatcher).fazerBackup();
        } finally {
            dispatcher.unregister(this);
            dispatcher.unregister(store);
        }
        // Nothing idles a looper, so the event has to be delivered before fazerBackup returns.
        assertEquals(1, recebidos.size());
    }

    /** Once the screen has left (unregistered), the store's events no longer reach it. */
    @Test
    public void unregisteredScreenGetsNoEvent() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        BackupStore store = BackupStore.get(dispatcher);
        dispatcher.register(store);
        dispatcher.register(this);
        // The test leaves before the action fires, so only the store remains registered.
        dispatcher.unregister(this);
        try {
            BackupActionsCreator.get(dispatcher).fazerBackup();
        } finally {
            dispatcher.unregister(store);
        }
        assertEquals(0, recebidos.size());
    }
}
