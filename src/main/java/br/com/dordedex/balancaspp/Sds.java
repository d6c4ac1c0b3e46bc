/*
 * Handles a scale that streams readings, using continuous mode with no command. Text is buffered
 * until it ends with "kg" and CRLF. The number following the "+" sign is extracted only when "NT"
 * and "ST" both appear, and is then sent to the task in brackets.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class Sds extends Balanca {

    public Sds(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        // Null command: the first positive weight received ends the reading.
        this.send = null;
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // A frame split across chunks is kept until this ending arrives.
            if (data.endsWith("kg\r\n")) {
                String peso = getPesoBluetoothPadrao(data);
                leituraTask.addData("[" + peso.trim() + "]");
                data = "";
            }
        }
    }

    public static String getPesoBluetoothPadrao(String input) {
        try {
            StringBuilder pesoLiquido = new StringBuilder();
            boolean isPesoLiquido = pesoLiquido(input);
            boolean isPesoEstavel = pesoEstavel(input);
            // If either marker is missing, an empty string is returned and the task ignores the
            // resulting "[]".
            if (isPesoLiquido & isPesoEstavel) {
                boolean start = false;
                // Collection begins only after a "+", so a reading with "-" yields nothing and is
                // ignored. Example: "ST,NT,+  12.5kg\r\n" skips the spaces and gives "12.5".
                for (char c : input.toCharArray()) {
                    if (start) {
                        if (Character.isDigit(c) || c == '.') {
                            pesoLiquido.append(c);
                        } else if (c == 'k' || c == 'K')
                            break;
                    } else {
                        if (c == '+') {
                            start = true;
                        }
                    }
                }
            }
            return (pesoLiquido.toString());
        } catch (Exception e) {
            return ("");
        }
    }

    /**
     * True when "NT" occurs anywhere in the text.
     */
    public static boolean pesoLiquido(String input) {
        return input.indexOf("NT") != -1;
    }

    /**
     * True when "ST" occurs anywhere in the text.
     */
    public static boolean pesoEstavel(String input) {
        return input.indexOf("ST") != -1;
    }

}
