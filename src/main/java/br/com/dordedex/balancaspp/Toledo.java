/*
 * Handles a scale that streams readings in continuous mode. Text is buffered until a blank line
 * (two CRLFs) ends it, and line breaks are then removed. Nine characters before the last two are
 * read as a decimal number, with a comma as the decimal sign.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class Toledo extends Balanca {

    public Toledo(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        this.send = null;
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // Line breaks are removed only after the terminator check, since the frame's end is
            // marked by them.
            if (data.endsWith("\r\n\r\n")) {
                data = data.replace("\r", "");
                data = data.replace("\n", "");
                leituraTask.addData("[" + getPesoBluetoothPadrao(data) + "]");
                data = "";
            }
        }
    }


    private String getPesoBluetoothPadrao(String source) {
        double peso = 0.0;
        try {
            int size = source.length();
            // Example: "ABC 00012,50KG" has length 14, so characters 3 to 11 give " 00012,50",
            // becoming "00012.50", that is 12.5. Text shorter than 11 characters throws and gives
            // 0.0.
            peso = Double.parseDouble(source.substring(size - 11, size - 2).trim().replace(",", "."));
        } catch (Exception e) {
            peso = 0.0;
        }
        return String.valueOf(peso);
    }

}
