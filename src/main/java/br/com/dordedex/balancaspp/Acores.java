/*
 * Reads weights from a scale that is polled with the command in send. Each received chunk goes to
 * the raw listener and, while a reading runs, is appended to the shared data buffer. Once the
 * buffer ends with the ";E;" terminator and CRLF, its last six characters go to LeituraBalancaTask
 * in brackets.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class Acores extends Balanca {

    public Acores(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        // Non-null, so the task runs in polled mode and resends this command after every frame it
        // receives.
        this.send = ";peso";
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // Default when the terminator is missing; the task ignores it because it only accepts
            // weights above zero.
            String peso = "0.0";
            if (data.endsWith(";E;\r\n")) {
                data = data.replace("\r", "");
                data = data.replace("\n", "");
                data = data.replace(";E;", "");
                // Example: "+012.5;E;\r\n" is stripped to "+012.5", whose last six characters
                // parse as 12.5.
                if (data.length() > 5)
                    peso = data.substring(data.length() - 6);
            }
            leituraTask.addData("[" + peso + "]");
            data = "";
        }
    }

    private String getPeso(byte[] bytes) {
        String peso = "";
        String tmp = "";
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                if (bytes[i] == ';') {
                    char letra = (char) bytes[i + 1];
                    break;
                } else
                    tmp += (char) bytes[i];
            }
        }
        if (tmp.length() > 0) {
            char signal = tmp.charAt(0);
            if (signal == '+' || signal == '-')
                tmp = tmp.substring(1);
            Float f = null;
            try {
                f = Float.parseFloat(tmp);
            } catch (NumberFormatException e) {
                f = null;
            }
            if (f != null)
                peso = String.valueOf(f);
        }
        return peso;
    }

}
