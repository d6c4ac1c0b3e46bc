/*
 * Turns serial bytes from a scale into weight readings. Chunks are appended to the inherited data
 * buffer, and once a frame is complete the weight text is extracted and handed to leituraTask
 * wrapped in brackets. getPesoBluetoothPadrao is a static parser that can be called without an
 * instance.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class Valfran extends Balanca {

    public Valfran(Context context, String deviceAddress, boolean autoReconnect, int portaSaida, int tempoIntervalo) {
        super(context, deviceAddress, autoReconnect, portaSaida, tempoIntervalo);
    }

    @Override
    public void onSerialRead(byte[] datas) {
        super.onSerialRead(datas);
        // Without a reading task the bytes are not buffered at all.
        if (leituraTask != null) {
            data += new String(datas);
            // A frame counts as complete only when more than 23 characters have arrived and the
            // buffer ends with two ESC characters. The buffer is then reset for the next frame.
            if (data.length() > 23 && data.endsWith(ESC + ESC)) {
                data = getPesoBluetoothPadrao(data);
                leituraTask.addData("[" + data.trim() + "]");
                data = "";
            }
        }
    }

    /**
     * Skips everything up to the first '0', then keeps digits and dots, ignores other characters
     * and stops at k or K. For example, "W 0012.50 kg" gives "0012.50". Digits before that first
     * '0' are dropped, and any exception yields an empty string.
     */
    public static String getPesoBluetoothPadrao(String dataRepresentation) {
        try {
            boolean started = false;
            StringBuilder sb = new StringBuilder();
            char[] dt = dataRepresentation.toCharArray();
            for (char c : dt) {
                if (started) {
                    if (Character.isDigit(c) || c == '.') {
                        sb.append(c);
                    } else if (c == 'k' || c == 'K') {
                        break;
                    }
                } else if (c == '0') {
                    sb.append(c);
                    started = true;
                }
            }
            return sb.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
