/*
 * Creates the sync adapter once per process, then returns its binder on every bind. Because of
 * this, every bind by the system reaches that same instance.
 */
package br.com.pelmedor.bovitech.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the binder of the one BerranteSyncAdapter of the process.
 */
public class BerranteSyncService extends Service {

    private static final Object lock = new Object();
    private static BerranteSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        synchronized (lock) {
            // Checked under the lock so that overlapping onCreate calls cannot build two adapters.
            if (syncAdapter == null)
                syncAdapter = new BerranteSyncAdapter(getApplicationContext(), true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run first, which Android does before it calls onBind.
        return syncAdapter.getSyncAdapterBinder();
    }
}
