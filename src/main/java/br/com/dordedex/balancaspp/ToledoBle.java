/*
 * Polls a BLE scale with "ENQ" and buffers replies until they end in "F00", "L00" or "P00". The
 * weight is read from after the first "5" character, with a comma turned into a dot. The factory
 * gives it frequency 2, so three equal consecutive readings are needed.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;
import android.util.Log;

public class ToledoBle extends BalancaBle {

    public ToledoBle(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        // Non-null, so the task resends this after every complete frame.
        this.send = "ENQ";
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            if (data.endsWith("F00") || data.endsWith("L00") || data.endsWith("P00")) {
                leituraTask.addData("[" + getPeso(data) + "]");
                data = "";
            } else {
                // Reached for every chunk that does not finish a frame; the buffer is kept for the
                // next chunk.
                Log.i("MGR4000", "this.data.length()!=20");
            }
        }
    }

    public static String getPeso(String input) {
        try {
            StringBuilder pesoLiquido = new StringBuilder();
            boolean start = false;
            // Collects digits after the first "5", turns a comma into a dot, skips other
            // characters and stops at "F", "L" or "P". Example: "A5 012,34F00" gives "012.34",
            // that is 12.34.
            for (char c : input.toCharArray()) {
                if (start) {
                    if(Character.isDigit(c))
                        pesoLiquido.append(c);
                    else if (c == ',') {
                        pesoLiquido.append(".");
                    } else if (c == 'F' || c == 'L' || c == 'P')
                        break;
                } else {
                    if (c == '5') {
                        start = true;
                    }
                }
            }
            return (pesoLiquido.toString());
        } catch (Exception e) {
            return ("");
        }
    }

}
