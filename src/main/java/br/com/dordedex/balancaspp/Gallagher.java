/*
 * Polls a scale with "!" and waits for CRLF-terminated lines. It always works in timeout mode,
 * whatever arguments it receives. Characters 1 to 7 of each line are parsed as the weight and
 * passed to the task in brackets.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class Gallagher extends Balanca {

    public Gallagher(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        // Frequency 0 and tempo 1000 send the task to its timeout path, which accepts the first
        // positive weight arriving at least 1000 ms after the reading started.
        super(context, deviceAddress, autoConnect, 0, 1000);
        this.send = "!";
    }

    private void appendData(byte[] data, String nomeArquivo) {
        File file = new File(Environment.getExternalStorageDirectory() + nomeArquivo);
        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(file, true);
            writer.write(data);
            writer.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // A chunk without the CRLF ending stays in the buffer until the rest arrives.
            if (data.endsWith("\r\n")) {
                data = data.replace("\r\n", "");
                leituraTask.addData("[" + getPeso(data) + "]");
                data = "";
            }
        }
    }

    private String getPeso(String data) {
        double peso = 0.0;
        try {
            // Example: "A 125.50kg" yields " 125.50", trimmed to 125.5. A line shorter than 8
            // characters throws, so 0.0 results, which the task ignores.
            peso = Double.parseDouble(data.substring(1, 8).trim());
        } catch (Exception e) {
            peso = 0.0;
        }
        return String.valueOf(peso);
    }

}
