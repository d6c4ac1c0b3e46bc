/*
 * Manages one RFCOMM socket. connect stores the context, listener and device, registers a receiver
 * for the disconnect broadcast and hands run() to a one-thread executor, which opens the socket
 * and then reads in a loop. Events reach the listener as SerialListener callbacks. disconnect
 * nulls the listener, closes the socket and unregisters the receiver, which also ends the read
 * loop.
 */
package br.com.dordedex.bluetoothspp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * wrap BluetoothSocket
 */

class SerialSocket implements Runnable, SerialSocketInterface {

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord. It is checked by safeFromString,
     * and a malformed value would fail class initialization through the RuntimeException.
     */
    private final static UUID BLUETOOTH_SPP;
    static {
        try {
            BLUETOOTH_SPP = safeFromString("00001101-0000-1000-8000-00805F9B34FB");
        } catch (InvalidUUIDException e) {
            throw new RuntimeException(e);
        }
    }

    private final BroadcastReceiver disconnectBroadcastReceiver;

    private Context context;
    private SerialListener listener;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private boolean connected;

    SerialSocket() {
        // Reports a "background disconnect" I/O error before tearing down, so the listener still
        // receives it while it is set.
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
    }

    @Override
    public void connect(Context context, SerialListener listener, BluetoothDevice device) throws IOException {
        // Rejects a second connect on the same instance while a socket exists or the link is up.
        if (connected || socket != null)
            throw new IOException("already connected");
        this.context = context;
        this.listener = listener;
        this.device = device;
        // From API 26 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(disconnectBroadcastReceiver, new IntentFilter(Constants.INTENT_ACTION_DISCONNECT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(disconnectBroadcastReceiver, new IntentFilter(Constants.INTENT_ACTION_DISCONNECT));
        }
        // shutdown() lets the submitted task finish and then lets the thread end. connect returns
        // at once, while the blocking connect and the reads happen in the background.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(this);
        executorService.shutdown();
    }

    @Override
    public void disconnect() {
        connected = false; // ignore data,errors while disconnecting
        listener = null;
        // Closing the socket makes a blocked read in run() throw. Because listener is already
        // null, that error is not reported.
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e1) {
                System.out.println("asdf");
            }
            socket = null;
        }
        // Unregistering can throw when the receiver is already removed.
        try {
            context.unregisterReceiver(disconnectBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks the 8-4-4-4-12 hex layout before calling UUID.fromString; null or malformed input
     * throws InvalidUUIDException.
     */
    public static UUID safeFromString(String input) throws InvalidUUIDException {
        String uuidPattern = "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$";
        if (input == null || !input.matches(uuidPattern)) {
            throw new InvalidUUIDException("UUID inválido: " + input);
        }
        return UUID.fromString(input);
    }


    /**
     * Writes on the caller's thread straight to the socket output stream. Until run() has set
     * connected, it throws an IOException instead.
     */
    @Override
    public void write(byte[] data) throws IOException {
        if (!connected)
            throw new IOException("not connected");
        socket.getOutputStream().write(data);
    }

    /**
     * If the socket fails to connect, the listener is told, the socket is closed and the thread
     * ends without reading.
     */
    @Override
    public void run() { // connect & read
        try {
            socket = device.createRfcommSocketToServiceRecord(BLUETOOTH_SPP);
            socket.connect();
            // Set before onSerialConnect, so write() called inside that callback is accepted.
            connected = true;
            if (listener != null)
                listener.onSerialConnect();
        } catch (Exception e) {
            connected = false;
            if (listener != null)
                listener.onSerialConnectError(e);
            try {
                socket.close();
            } catch (Exception e1) {
                System.out.println("asdf");
            }
            socket = null;
            return;
        }
        try {
            // Each read copies only the bytes received into a new array, so listeners never see
            // stale buffer contents. A -1 at end of stream makes Arrays.copyOf throw, which ends
            // the loop through the catch like any I/O error.
            byte[] buffer = new byte[1024];
            int len;
            //noinspection InfiniteLoopStatement
            while (true) {
                len = socket.getInputStream().read(buffer);
                byte[] data = Arrays.copyOf(buffer, len);
                if (listener != null)
                    listener.onSerialRead(data);
            }
        } catch (Exception e) {
            // Reports the failure, then runs disconnect to close the socket and unregister the
            // receiver.
            connected = false;
            if (listener != null)
                listener.onSerialIoError(e);
            disconnect();
        }
    }

    public static class InvalidUUIDException extends Exception {
        public InvalidUUIDException(String message) {
            super(message);
        }
    }
}
