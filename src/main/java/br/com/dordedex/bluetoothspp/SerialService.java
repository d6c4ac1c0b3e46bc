/*
 * Bound screens get this instance through onBind and call connect, attach and detach on it, while
 * the socket calls the SerialListener methods from its own threads. Each event is wrapped as an
 * Evento and passed to enviar, which posts it to the main looper or adds it to fila; attach drains
 * fila. The service's monitor guards listener and fila across those threads. An error that arrives
 * with no screen attached also ends the connection.
 */
package br.com.dordedex.bluetoothspp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Holds the connection while screens come and go. The socket reports here; each event is handed to
 * the attached listener on the main thread, or kept until one attaches. While connected with no
 * listener attached the service runs in the foreground with a notification that can disconnect.
 */
public class SerialService extends Service implements SerialListener {

    /**
     * Returned by onBind so a bound screen can reach this very instance.
     */
    public class SerialBinder extends Binder {
        public SerialService getService() {
            return SerialService.this;
        }
    }

    /**
     * A deferred callback that holds the event's arguments and replays them on whichever listener
     * is current when it is delivered.
     */
    private interface Evento {
        void entregar(SerialListener listener);
    }

    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    private final IBinder binder = new SerialBinder();
    /**
     * Events waiting for a listener, oldest first, read and written only while holding the
     * service's monitor.
     */
    private final ArrayDeque<Evento> fila = new ArrayDeque<>();

    private SerialSocketInterface socket;
    private SerialListener listener;
    private boolean connected;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        cancelNotification();
        disconnect();
        super.onDestroy();
    }

    /**
     * A BLE socket starts connecting here; a classic SerialSocket is started by its caller.
     */
    public void connect(SerialSocketInterface socket) throws IOException {
        // Set before socket.connect, so events the socket reports while connecting pass the
        // connected check in enviar and are not dropped.
        connected = true;
        this.socket = socket;
        socket.connect(this);
    }

    public void disconnect() {
        // Cleared first so anything the socket still reports is dropped by enviar. Events already
        // in fila are kept for the next attach.
        connected = false;
        cancelNotification();
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    /**
     * Called on the main thread; events kept while detached are delivered at once.
     */
    public void attach(SerialListener listener) {
        cancelNotification();
        synchronized (this) {
            this.listener = listener;
        }
        Evento evento;
        // Each event is taken under the lock but delivered outside it. Events arriving meanwhile
        // see a listener and are posted to the main looper, which runs after this loop, so order
        // is kept.
        while ((evento = poll()) != null)
            evento.entregar(listener);
    }

    public void detach() {
        if (connected)
            createNotification();
        synchronized (this) {
            listener = null;
        }
    }

    private synchronized Evento poll() {
        return fila.poll();
    }

    private synchronized void enviar(Evento evento) {
        if (!connected)
            return;
        if (listener == null) {
            fila.add(evento);
            return;
        }
        // The screen may detach between this post and its run, so the runnable reads listener
        // again and queues the event if it is gone.
        mainLooper.post(() -> {
            SerialListener atual;
            synchronized (this) {
                atual = listener;
                if (atual == null)
                    fila.add(evento);
            }
            if (atual != null)
                evento.entregar(atual);
        });
    }

    @Override
    public void onSerialConnect() {
        enviar(SerialListener::onSerialConnect);
    }

    @Override
    public void onSerialConnectError(Exception e) {
        enviarErro(l -> l.onSerialConnectError(e));
    }

    @Override
    public void onSerialRead(byte[] datas) {
        enviar(l -> l.onSerialRead(datas));
    }

    @Override
    public void onSerialIoError(Exception e) {
        enviarErro(l -> l.onSerialIoError(e));
    }

    /**
     * The check is posted after the delivery, so it runs once the error has been handed over. With
     * no listener by then the link is closed, but the queued error stays in fila for the next
     * attach.
     */
    private void enviarErro(Evento evento) {
        enviar(evento);
        mainLooper.post(() -> {
            synchronized (this) {
                if (listener != null)
                    return;
            }
            disconnect();
        });
    }

    private void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.NOTIFICATION_CHANNEL, "Conexão Bluetooth", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // FLAG_IMMUTABLE exists from API 23; older versions get no flag.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Limited to this package, so the disconnect tap reaches only the app's own receiver for
        // that action.
        Intent disconnectIntent = new Intent(Constants.INTENT_ACTION_DISCONNECT).setPackage(getPackageName());
        // Opens the main activity the way the launcher does.
        Intent restartIntent = new Intent()
                .setClassName(this, Constants.INTENT_CLASS_MAIN_ACTIVITY)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent disconnectPendingIntent = PendingIntent.getBroadcast(this, 1, disconnectIntent, flags);
        PendingIntent restartPendingIntent = PendingIntent.getActivity(this, 1, restartIntent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Constants.NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle("Dispositivo Bluetooth")
                .setContentText(socket != null ? "Conectado a " + socket.getName() : "Conectado")
                .setContentIntent(restartPendingIntent)
                .setOngoing(true)
                .addAction(new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, "Desconectar", disconnectPendingIntent));
        startForeground(Constants.NOTIFY_MANAGER_START_FOREGROUND_SERVICE, builder.build());
    }

    private void cancelNotification() {
        // Passing true also removes the notification. The call does nothing when the service is
        // not in the foreground, so callers need no check.
        stopForeground(true);
    }
}
