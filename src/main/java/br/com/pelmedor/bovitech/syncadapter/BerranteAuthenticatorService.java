/*
 * Android service that builds one BerranteAuthenticator in onCreate and returns that
 * authenticator's binder to each client that binds, so onBind depends on onCreate having run
 * first.
 */
package br.com.pelmedor.bovitech.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BerranteAuthenticatorService extends Service {
    private BerranteAuthenticator mAuthenticator;

    @Override
    public void onCreate() {
        Log.d("AutenticatorService", "onCreate");
        mAuthenticator = new BerranteAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("AutenticatorService", "onBind");
        // Every bind returns the same binder from the authenticator made in onCreate, whatever the
        // intent.
        return mAuthenticator.getIBinder();
    }
}
