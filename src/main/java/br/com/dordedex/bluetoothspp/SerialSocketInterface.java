/*
 * Contract BluetoothSPP uses for its socket: open it against a context, listener and device, write
 * bytes, get a display name, and disconnect.
 */
package br.com.dordedex.bluetoothspp;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.IOException;

public interface SerialSocketInterface {
    String getName();

    void connect(SerialListener listener) throws IOException;

    void connect(Context context, SerialListener serialListener, BluetoothDevice bluetoothDevice) throws IOException;

    void disconnect() ;

    void write(byte[] data) throws IOException;
}
