/*
 * Polls a scale with "\nR\r" and reads integer kilogram values. Every chunk containing no "M" is
 * parsed at once, while chunks with an "M" are discarded. The value is pulled out with a regular
 * expression and sent to the task in brackets.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class BeckHauser extends Balanca {

    public BeckHauser(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        // Non-null, so the task resends this after each frame.
        this.send = "\nR\r";
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            if(!data.contains("M")){
                // Line breaks are removed first because ".*" in the pattern below does not match
                // them.
                data = data.replace("\r", "");
                data = data.replace("\n", "");
                leituraTask.addData("[" + getPesoBluetoothPadrao(data) + "]");
                data = "";
            }else{
                data = "";
            }
        }
    }

    private String getPesoBluetoothPadrao(String source) {
        double peso = 0.0;
        try {
            // Keeps only the digits between a whitespace and "kg": "ST 350kg" becomes "350",
            // giving 350.0; "350.5kg" does not match, so parsing fails and 0.0 results.
            peso = Double.parseDouble(source.replaceAll(".*?\\s(\\d+)kg.*", "$1"));
        } catch (Exception e) {
            peso = 0.0;
        }
        return String.valueOf(peso);
    }

}
