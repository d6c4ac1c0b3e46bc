/*
 * Links an Android bound service to a Bluetooth serial connection. The constructor binds to the
 * given SerialService subclass; once the binder arrives, the instance attaches itself and opens a
 * new SerialSocket on the main thread, with the service as the socket's listener. The
 * SerialListener callbacks here keep the connected flag, pass events to the optional listeners
 * and, with autoReconnect, retry after connect or I/O errors. Subclasses override onSerialRead to
 * parse device frames.
 */
package br.com.dordedex.bluetoothspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

public abstract class BluetoothSPP implements SerialListener, ServiceConnection {

    /**
     * Framing characters shared with subclasses; NEW_LINE and CRLF hold the same two characters.
     */
    public static final String ESC = "\u001b";
    public static final String CR = "\r";
    public static final String LF = "\n";
    public static final String NEW_LINE = CR + LF;
    public static final String CRLF = CR + LF;

    protected String deviceAddress;
    protected SerialService service;
    protected SerialSocketInterface socket;
    /**
     * Set only by onSerialConnect and cleared by disconnect, so it stays false while a connection
     * attempt is pending.
     */
    protected boolean connected = false;
    protected Class<?> serviceClass;
    protected Context context;
    private final boolean autoReconnect;
    /**
     * Handler on the main looper, used for connection attempts and toasts.
     */
    protected Handler mainLooper;

    private OnSerialConnectListener onSerialConnectListener;
    private OnSerialConnectErrorListener onSerialConnectErrorListener;
    protected OnSerialReadListener onSerialReadListener;

    private OnSerialIoErrorListener onSerialIoErrorListener;


    public interface OnSerialConnectListener {
        void onSerialConnect();
    }

    public interface OnSerialConnectErrorListener {
        void onSerialConnectError(Exception e);
    }

    public interface OnSerialReadListener {
        void onSerialRead(byte[] datas);
    }

    public interface OnSerialIoErrorListener {
        void onSerialIoError(Exception e);
    }

    public void setOnSerialConnectListener(OnSerialConnectListener onSerialConnectListener) {
        this.onSerialConnectListener = onSerialConnectListener;
    }

    public void setOnSerialConnectErrorListener(OnSerialConnectErrorListener onSerialConnectErrorListener) {
        this.onSerialConnectErrorListener = onSerialConnectErrorListener;
    }

    public void setOnSerialReadListener(OnSerialReadListener onSerialReadListener) {
        this.onSerialReadListener = onSerialReadListener;
    }

    public void setOnIoErrorListener(OnSerialIoErrorListener onSerialIoErrorListener) {
        this.onSerialIoErrorListener = onSerialIoErrorListener;
    }

    /**
     * Binding uses BIND_AUTO_CREATE, so a connection attempt starts by itself once
     * onServiceConnected runs. mainLooper is assigned before binding because connect posts to it.
     */
    public <S extends SerialService> BluetoothSPP(Context context, Class<S> serialServiceClass, String deviceAddress, boolean autoReconnect) {
        this.serviceClass = serialServiceClass;
        this.context = context;
        this.autoReconnect = autoReconnect;
        this.deviceAddress = deviceAddress;
        mainLooper = new Handler(Looper.getMainLooper());
        bind(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * Attaches to an already bound service; otherwise it starts the service class.
     */
    public void start() {
        if (service != null) {
            service.attach(this);
        } else {
            context.startService(new Intent(context, serviceClass));
        }
    }

    public void stop() {
        if (service != null) {
            service.detach();
        }
    }

    /**
     * Disconnects only when a link is up, then stops the service.
     */
    public void destroy() {
        if (connected) {
            disconnect();
        }
        context.stopService(new Intent(context, serviceClass));
    }

    /**
     * Reconnects only when the service is bound and the flag says not connected.
     */
    public void resume() {
        if (service != null && !connected) {
            connect();
        }
    }

    public void bind(ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, serviceClass);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind(ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs after bind. The binder must be a SerialService.SerialBinder, or the cast throws.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        SerialService.SerialBinder serialBinder = (SerialService.SerialBinder) binder;
        service = serialBinder.getService();
        service.attach(this);
        if (!connected) {
            connect();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * The attempt runs on the main looper. Each call builds a fresh SerialSocket, registers it
     * with the service and starts it with the service as listener. Any exception thrown along the
     * way goes to onSerialConnectError, which may retry.
     */
    public void connect() {
        mainLooper.post(() -> {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
                SerialSocket serialSocket = new SerialSocket();
                socket = serialSocket;
                service.connect(serialSocket);
                socket.connect(context, service, device);
            } catch (Exception e) {
                onSerialConnectError(e);
            }
        });
    }

    /**
     * Clears the flag first so send() rejects data at once. The socket reference is dropped so the
     * next connect creates a new one.
     */
    public void disconnect() {
        connected = false;
        if (service != null)
            service.disconnect();
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    /**
     * A null string is ignored. Otherwise CRLF is appended and the bytes are written, so "P" goes
     * out as P, CR, LF. Write failures go to onSerialIoError, which disconnects and may reconnect.
     */
    public void send(String str) {
        if (!connected) {
            // Shown on the main thread, since LeituraBalancaTask sends from a background thread.
            mainLooper.post(() -> Toast.makeText(context, "not connected", Toast.LENGTH_SHORT).show());
            return;
        }
        if (str != null) {
            try {
                byte[] data = (str + CRLF).getBytes();
                socket.write(data);
            } catch (Exception e) {
                onSerialIoError(e);
            }
        }
    }

    @Override
    public void onSerialConnect() {
        connected = true;
        if (onSerialConnectListener != null)
            onSerialConnectListener.onSerialConnect();
    }

    /**
     * Tears down first, then notifies, then with autoReconnect starts a new attempt at once.
     * Repeated failures keep retrying with no delay between them.
     */
    @Override
    public void onSerialConnectError(Exception e) {
        disconnect();
        if (onSerialConnectErrorListener != null)
            onSerialConnectErrorListener.onSerialConnectError(e);
        if (autoReconnect)
            connect();
    }

    @Override
    public void onSerialRead(byte[] datas) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(datas);
    }

    /**
     * Same teardown and retry sequence as a connect error, for failures after the link was up.
     */
    @Override
    public void onSerialIoError(Exception e) {
        disconnect();
        if (onSerialIoErrorListener != null)
            onSerialIoErrorListener.onSerialIoError(e);
        if (autoReconnect)
            connect();
    }
}
