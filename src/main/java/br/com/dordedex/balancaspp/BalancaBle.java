/*
 * Scale variant that connects over Bluetooth Low Energy. connect posts to the main looper, builds
 * a SerialSocketBle for the stored address and hands it to the service. Any failure is reported
 * through onSerialConnectError. Frame parsing is inherited from Balanca.
 */
package br.com.dordedex.balancaspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import br.com.dordedex.bluetoothspp.SerialSocketBle;

public class BalancaBle extends Balanca {

    public BalancaBle(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
    }

    @Override
    public void connect() {
        // Runs on the main thread; any exception, including an invalid address rejected by
        // getRemoteDevice, is routed to the connect-error callback.
        mainLooper.post(() -> {
            try {
                BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
                socket = new SerialSocketBle(context, bluetoothDevice);
                service.connect(socket);
            } catch (Exception e) {
                onSerialConnectError(e);
            }
        });
    }

    @Override
    public void onSerialRead(byte[] dados) {
        super.onSerialRead(dados);
    }

}
