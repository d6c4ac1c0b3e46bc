/*
 * A GATT client is run as a serial link behind SerialSocketInterface. connect starts an
 * asynchronous connection, and the callbacks then discover services, pick the receive and send
 * characteristics and enable notifications before onSerialConnect is reported. Writes are split
 * into chunks in filaEscrita, and escrevendo allows one chunk in flight; each
 * onCharacteristicWrite sends the next. A failure goes through erroConexao before setup is
 * complete or erroIo after it. Both call disconnect first and then tell the listener.
 */
package br.com.dordedex.bluetoothspp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * BLE twin of SerialSocket: a GATT link to a serial-over-BLE module. The first characteristic that
 * notifies (or indicates) carries the received bytes and the first writable one takes the writes,
 * sent in chunks of 20 bytes, one at a time.
 */
public class SerialSocketBle extends BluetoothGattCallback implements SerialSocketInterface {

    /**
     * Standard descriptor written to turn notifications or indications on at the remote device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Standard services skipped during the search, so their characteristics are never taken as the
     * serial ones.
     */
    private static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID GENERIC_ATTRIBUTE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    /**
     * Chunk size for writes. A 45-byte write goes out as 20, 20 and 5 bytes.
     */
    private static final int TAMANHO_PACOTE = 20;

    private final BroadcastReceiver disconnectBroadcastReceiver;
    /**
     * Unsent chunks. With escrevendo, this queue is guarded by its own monitor, because writes and
     * GATT callbacks come from different threads.
     */
    private final ArrayDeque<byte[]> filaEscrita = new ArrayDeque<>();

    private Context context;
    private BluetoothDevice device;
    private SerialListener listener;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic leitura;
    private BluetoothGattCharacteristic escrita;
    private boolean escrevendo;
    private boolean connected;

    public SerialSocketBle(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
        // Runs when the notification's disconnect action is tapped. The error is reported before
        // disconnect, because disconnect clears listener.
        disconnectBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null)
                    listener.onSerialIoError(new IOException("background disconnect"));
                disconnect();
            }
        };
    }

    @Override
    public String getName() {
        return device.getName() != null ? device.getName() : device.getAddress();
    }

    @Override
    public void connect(SerialListener listener) throws IOException {
        // One connection per socket. gatt stays set from here until disconnect, even while still
        // connecting.
        if (connected || gatt != null)
            throw new IOException("already connected");
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Not exported, so only broadcasts from this app reach the receiver.
            context.registerReceiver(disconnectBroadcastReceiver, new IntentFilter(Constants.INTENT_ACTION_DISCONNECT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(disconnectBroadcastReceiver, new IntentFilter(Constants.INTENT_ACTION_DISCONNECT));
        }
        // With autoConnect false a single direct attempt is made. From API 23 the LE transport is
        // forced. The outcome arrives later in onConnectionStateChange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        else
            gatt = device.connectGatt(context, false, this);
        if (gatt == null)
            throw new IOException("connectGatt failed");
    }

    @Override
    public void connect(Context context, SerialListener serialListener, BluetoothDevice bluetoothDevice) throws IOException {
        // Replaces the context and device given to the constructor, then connects.
        this.context = context;
        this.device = bluetoothDevice;
        connect(serialListener);
    }

    @Override
    public void disconnect() {
        connected = false;
        // With listener cleared, GATT callbacks that still arrive report nothing.
        listener = null;
        synchronized (filaEscrita) {
            filaEscrita.clear();
            escrevendo = false;
        }
        if (gatt != null) {
            try {
                // Exceptions are swallowed so teardown always reaches the unregister below.
                gatt.disconnect();
                gatt.close();
            } catch (Exception ignored) {
            }
            gatt = null;
        }
        try {
            // Unregistering a receiver that is not registered throws, as on a second disconnect;
            // that exception is ignored.
            context.unregisterReceiver(disconnectBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void write(byte[] data) throws IOException {
        // connected is set only in conectado, so writes wait for the full setup and a writable
        // characteristic.
        if (!connected || escrita == null)
            throw new IOException("not connected");
        synchronized (filaEscrita) {
            // A 45-byte array gives chunks 0-19, 20-39 and 40-44. An empty array adds nothing and
            // sends nothing.
            for (int i = 0; i < data.length; i += TAMANHO_PACOTE)
                filaEscrita.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + TAMANHO_PACOTE)));
        }
        escreverProximo();
    }

    private void escreverProximo() {
        byte[] pacote;
        synchronized (filaEscrita) {
            // Either a chunk is already in flight or nothing is left. onCharacteristicWrite calls
            // back here when the current chunk ends.
            if (escrevendo || filaEscrita.isEmpty())
                return;
            pacote = filaEscrita.poll();
            // Claimed under the lock so two callers cannot both send.
            escrevendo = true;
        }
        escrita.setValue(pacote);
        // A refused write never gets onCharacteristicWrite, so the flag is released here and the
        // link is closed.
        if (gatt == null || !gatt.writeCharacteristic(escrita)) {
            synchronized (filaEscrita) {
                escrevendo = false;
            }
            erroIo(new IOException("write failed"));
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Link up: the serial characteristics are looked up next, in onServicesDiscovered.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (!gatt.discoverServices())
                erroConexao(new IOException("discoverServices failed"));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            // A drop after setup is an I/O error. During setup, while connected is still false, it
            // is a connection error.
            if (connected)
                erroIo(new IOException("gatt status " + status));
            else
                erroConexao(new IOException("gatt status " + status));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The first match in service order wins, and the same characteristic can become both
        // leitura and escrita.
        for (BluetoothGattService service : gatt.getServices()) {
            if (GENERIC_ACCESS.equals(service.getUuid()) || GENERIC_ATTRIBUTE.equals(service.getUuid()))
                continue;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (leitura == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0)
                    leitura = c;
                if (escrita == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0)
                    escrita = c;
            }
        }
        if (leitura == null || escrita == null) {
            erroConexao(new IOException("no serial characteristic"));
            return;
        }
        // Enables notifications on the local side. The remote side is enabled by writing the CCCD
        // below.
        gatt.setCharacteristicNotification(leitura, true);
        BluetoothGattDescriptor cccd = leitura.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without the descriptor there is nothing to write, so the link counts as ready at once.
        if (cccd == null) {
            conectado();
            return;
        }
        // Notify is chosen when the characteristic offers both notify and indicate.
        cccd.setValue((leitura.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        if (!gatt.writeDescriptor(cccd))
            erroConexao(new IOException("notification setup failed"));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The CCCD is the only descriptor written, so success here completes setup.
        if (status == BluetoothGatt.GATT_SUCCESS)
            conectado();
        else
            erroConexao(new IOException("notification setup failed: " + status));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (connected && characteristic == leitura && listener != null)
            listener.onSerialRead(characteristic.getValue());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        synchronized (filaEscrita) {
            // Released before the status check, so both the next chunk and a failure start from a
            // free flag.
            escrevendo = false;
        }
        if (status != BluetoothGatt.GATT_SUCCESS)
            erroIo(new IOException("write failed: " + status));
        else
            escreverProximo();
    }

    private void conectado() {
        connected = true;
        if (listener != null)
            listener.onSerialConnect();
    }

    private void erroConexao(IOException e) {
        // Read before disconnect, which nulls listener. erroIo does the same.
        SerialListener l = listener;
        disconnect();
        if (l != null)
            l.onSerialConnectError(e);
    }

    private void erroIo(IOException e) {
        SerialListener l = listener;
        disconnect();
        if (l != null)
            l.onSerialIoError(e);
    }
}
