package br.com.pelmedor.bovitech.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

/**
 * An extension to the {@link ResultReceiver} class. {@link BioxBaseResultReceiver} will make sure
 * we will only receive results when the view holding the {@link ReceiverInterface} is still valid.
 */
public abstract class BioxBaseResultReceiver extends ResultReceiver {

    private WeakReference<ReceiverInterface> receiver;

    public interface ReceiverInterface {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    BioxBaseResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(ReceiverInterface receiver) {
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        ReceiverInterface mReceiver = this.receiver.get();
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
