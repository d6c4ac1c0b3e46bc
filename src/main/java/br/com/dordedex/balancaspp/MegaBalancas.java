/*
 * Reads a scale by judging each received chunk alone, without buffering. A chunk counts only when
 * it has exactly one dot and no minus sign. Line breaks and the dot are then removed, and the
 * result is passed to the task if it parses to at least MIN_WEIGHT. The command and frequency
 * settings are inherited from Balanca.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class MegaBalancas extends Balanca {

    private static final String DEFAULT_WEIGHT = "0";
    private static final double MIN_WEIGHT = 20;
    private static final double MAX_WEIGHT = 1500;

    public MegaBalancas(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null) {
            onSerialReadListener.onSerialRead(dados);
        }

        String texto = new String(dados);

        // Example: "125.5\r\n" has one dot and no minus, so it is processed; "125" or "1.2.3" is
        // skipped.
        if (leituraTask != null && contarPontos(texto) == 1 && !texto.contains("-")) {
            String peso = extrairPesoUnico(texto);
            if (isPesoValido(peso)) {
                leituraTask.addData(formatarPeso(peso));
            }
        }
    }

    private static boolean isPesoValido(String texto) {

        // "0" is the fallback of extrairPesoUnico and is rejected along with empty or negative
        // text.
        if (texto == null || texto.isEmpty() || texto.contains("-") || texto.equals(DEFAULT_WEIGHT)) {
            return false;
        }

        try {
            double valor = Double.parseDouble(texto);
            // Works on the dot-free text, so "125.5" reaches here as "1255" and passes the 20
            // minimum.
            return valor >= MIN_WEIGHT;
        } catch (NumberFormatException e) {
            return false;
        }

    }

    private String formatarPeso(String peso) {
        return "[" + peso + "]";
    }

    public static String extrairPesoUnico(String texto) {
        try {
            // Removes CR, LF and every dot, so "125.5\r\n" becomes "1255".
            return texto.replaceAll("[\r\n.]", "");
        } catch (Exception e) {
            return DEFAULT_WEIGHT;
        }
    }

    private static int contarPontos(String texto) {
        if (texto == null || texto.isEmpty()) {
            return 0;
        }
        try {
            // The -1 limit keeps trailing empty pieces, so "12." splits into two pieces and counts
            // one dot.
            return texto.split("\\.", -1).length - 1;
        } catch (Exception e) {
            return 0;
        }
    }


}
