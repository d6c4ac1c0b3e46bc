/*
 * Base scale class built on the Bluetooth serial connection. lerBalanca starts a
 * LeituraBalancaTask that sends the command in send. onSerialRead buffers incoming text and hands
 * complete frames to that task. The task's result returns through onLeituraBalancaListener, which
 * clears the task and notifies the registered listener unless the scale is sleeping. Subclasses
 * replace the frame parsing and the command.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;
import android.os.AsyncTask;

import br.com.dordedex.bluetoothspp.BluetoothSPP;

public class Balanca extends BluetoothSPP {

    /**
     * Non-null only while a reading is pending; onSerialRead uses it to decide whether to buffer
     * at all.
     */
    protected LeituraBalancaTask leituraTask;
    /**
     * Holds partial frames across chunks; every parser clears it after handing a frame to the
     * task.
     */
    protected String data = "";
    private final int frequencia;
    private final int tempo;
    private OnLeituraBalancaListener onLeituraBalancaListener;
    /**
     * When true, the task's wait loop exits and its result is not delivered.
     */
    private boolean dormindo = false;
    /**
     * Null selects continuous mode in LeituraBalancaTask; otherwise it is sent at start and after
     * each frame.
     */
    protected String send = "{RW}";

    protected Balanca(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, BalancaService.class, deviceAddress, autoConnect);
        this.frequencia = frequencia;
        this.tempo = tempo;
    }

    public int getFrequencia() {
        return frequencia;
    }

    public int getTempo() {
        return tempo;
    }

    /**
     * Allows only one reading at a time; a call during a running task is ignored.
     */
    public void lerBalanca() {
        if (leituraTask != null && leituraTask.getStatus() == AsyncTask.Status.RUNNING)
            return;
        leituraTask = new LeituraBalancaTask();
        leituraTask.execute(this);
    }

    public void setOnLeituraBalancaListener(OnLeituraBalancaListener onLeituraBalancaListener) {
        this.onLeituraBalancaListener = onLeituraBalancaListener;
    }

    @Override
    public void onSerialRead(byte[] dados) {
        super.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // A frame is complete when the buffer starts with "[" and ends with "]", for example
            // "[123.5]" arriving in two chunks.
            if (data.startsWith("[") && data.endsWith("]")) {
                leituraTask.addData(data);
                data = "";
            }
        }
    }

    /**
     * Reached from the task's onPostExecute, so it runs on the UI thread.
     */
    public void onLeituraBalancaListener(Double peso) {
        leituraTask = null;
        if (onLeituraBalancaListener != null && !dormindo)
            onLeituraBalancaListener.onLeituraBalanca(peso);
    }

    public void killLeituraBalancaTask() {
        if (leituraTask != null && !leituraTask.isCancelled()) {
            // Cancelling with interruption stops the task, and clearing the field makes
            // onSerialRead stop buffering.
            leituraTask.cancel(true);
            leituraTask = null;
        }
    }

    public boolean isDormindo() {
        return dormindo;
    }

    public void setDormindo(boolean dormindo) {
        this.dormindo = dormindo;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public interface OnLeituraBalancaListener {
        void onLeituraBalanca(Double peso);
    }

}
