/*
 * Handles a scale that always connects over BLE, since the class extends BalancaBle. Text is
 * buffered until "kg" or "KG" appears. The number is accepted only when both the "NT" and "ST"
 * markers are present; otherwise an empty value reaches the task and is ignored. The command is
 * inherited from Balanca, so the task polls.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;
import android.widget.Toast;

public class Pesenti extends BalancaBle {

    public Pesenti(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // The buffer is cleared after every frame, even one whose markers are missing.
            if (data.contains("kg") || data.contains("KG")) {
                String peso = this.getPeso(data);
                leituraTask.addData("[" + peso.trim() + "]");
                data = "";
            }
        }
    }

    public String getPeso(String input) {
        try {
            StringBuilder pesoLiquido = new StringBuilder();
            boolean isPesoLiquido = pesoLiquido(input);
            boolean isPesoEstavel = pesoEstavel(input);
            // Without both markers the builder stays empty and "[]" is sent, which parses to 0.0.
            if (isPesoLiquido & isPesoEstavel) {
                boolean start = false;
                // Starts at the first digit anywhere in the text, keeps digits and dots, skips
                // other characters and stops at "k" or "K". Example: "ST,NT,+ 0012.5kg" gives
                // "0012.5", that is 12.5.
                for (char c : input.toCharArray()) {
                    if (start) {
                        if (Character.isDigit(c) || c == '.') {
                            pesoLiquido.append(c);
                        } else if (c == 'k' || c == 'K')
                            break;
                    } else {
                        if (Character.isDigit(c)) {
                            pesoLiquido.append(c);
                            start = true;
                        }
                    }
                }
            }
            return pesoLiquido.toString();
        } catch (Exception e) {
            Toast.makeText(context, "catch getPeso", Toast.LENGTH_SHORT).show();
            return ("");
        }

    }

    /**
     * True when the text contains "NT" anywhere.
     */
    public static boolean pesoLiquido(String input) {
        return input.indexOf("NT") != -1;
    }

    /**
     * True when the text contains "ST" anywhere.
     */
    public static boolean pesoEstavel(String input) {
        return input.indexOf("ST") != -1;
    }

}
