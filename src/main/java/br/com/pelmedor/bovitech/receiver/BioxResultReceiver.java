package br.com.pelmedor.bovitech.receiver;

import android.os.Handler;

/**
 * An extension to the {@link ResultReceiver} class. {@link BioxBaseResultReceiver} will make sure
 * we will only receive results when the view holding the {@link ReceiverInterface} is still valid.
 */
public class BioxResultReceiver  extends BioxBaseResultReceiver {

    public BioxResultReceiver(Handler handler) {
        super(handler);
    }
}
