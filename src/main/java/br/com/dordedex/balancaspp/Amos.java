/*
 * Handles a scale that streams readings without being polled. Chunks are buffered until an "R"
 * arrives; the frame is then cleaned of "R", CRLF and "PESO" and passed to the task.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class Amos extends Balanca {

    protected Amos(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        // A null command puts LeituraBalancaTask in continuous mode, where the first positive
        // weight ends the reading.
        this.send = null;
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            if (data.contains("R")) {
                data = data.replace("R", "");
                data = data.replace("\r\n", "");
                data = data.replace("PESO", "");
                leituraTask.addData("[" + data.trim() + "]");
                data = "";
            }
        }
    }

}
