/*
 * Handles a scale that streams readings in continuous mode. Text is buffered until it ends with
 * "P" and CRLF, then cleaned of that ending and "PESO" and trimmed before reaching the task.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class Sigmacia extends Balanca {

    protected Sigmacia(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        this.send = null;
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // Partial frames stay in the buffer until this ending arrives.
            if (data.endsWith("P\r\n")) {
                data = data.replace("P\r\n", "");
                data = data.replace("PESO", "");
                leituraTask.addData("[" + data.trim() + "]");
                data = "";
            }
        }
    }

}
