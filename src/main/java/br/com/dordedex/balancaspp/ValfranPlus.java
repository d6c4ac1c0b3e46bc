/*
 * Parses weight frames from a scale that sends ESC [ ... letter escape sequences. Incoming chunks
 * go raw to the read listener and are accumulated while a reading task exists. Once the text
 * contains "kg", the weight is extracted, stripped of leading zeros and passed in brackets to
 * leituraTask.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

public class ValfranPlus extends Balanca {

    public ValfranPlus(Context context, String deviceAddress, boolean autoReconnect, int portaSaida, int tempoIntervalo) {
        super(context, deviceAddress, autoReconnect, portaSaida, tempoIntervalo);
        send = null;
    }

    @Override
    public void onSerialRead(byte[] datas) {
        // Notifies the raw-data listener directly instead of calling super.onSerialRead.
        if (onSerialReadListener != null) {
            onSerialReadListener.onSerialRead(datas);
        }
        if (leituraTask != null) {
            data += new String(datas);
            // The buffer is cleared after any "kg" frame, even when no weight was found, so a
            // garbled frame is dropped rather than merged with the next one.
            if (data.contains("kg")) {
                String peso = getPesoValfranPlus(data);
                if (!peso.isEmpty())
                    leituraTask.addData("[" + peso + "]");
                data = "";
            }
        }
    }

    /**
     * Removes every ESC [ ... letter sequence, then collects the first run of digits and dots.
     * Spaces inside the run are skipped and any other character ends it. Leading zeros are
     * trimmed, but one zero stays when the value is all zeros. For example, ESC[2J followed by "
     * 0012.5 kg" gives "12.5", "000" gives "0" and "0.5" gives ".5".
     */
    private String getPesoValfranPlus(String dataRepresentation) {
        try {
            boolean started = false;
            String cleanString = dataRepresentation.replaceAll(ESC + "\\[[^a-zA-Z]*[a-zA-Z]", "");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cleanString.length(); i++) {
                char c = cleanString.charAt(i);
                if (Character.isDigit(c) || c == '.') {
                    started = true;
                    sb.append(c);
                } else if ((started && (c == 'k' || c == 'K')) || (started && c != ' ')) {
                    break;
                }
            }
            String peso = sb.toString();
            if (!peso.isEmpty()) {
                peso = peso.replaceFirst("^0+(?!$)", "");
                if (peso.isEmpty()) {
                    return "0";
                }
                return peso;
            }
            return peso;
        } catch (Exception e) {
            return "";
        }
    }
}
