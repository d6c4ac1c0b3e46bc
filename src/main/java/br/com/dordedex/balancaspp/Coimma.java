package br.com.dordedex.balancaspp;

import android.content.Context;

public class Coimma extends Balanca {

    public Coimma(Context context, String deviceAddress, boolean autoConnect, int frequencia, int tempo) {
        super(context, deviceAddress, autoConnect, frequencia, tempo);
        this.send = null;
    }

    @Override
    public void onSerialRead(byte[] dados) {
        if (onSerialReadListener != null)
            onSerialReadListener.onSerialRead(dados);
        if (leituraTask != null) {
            data += new String(dados);
            // Frames are exactly 32 characters. Only when the status at index 26 is '1' is the
            // weight (indices 16 to 21) reported, and the frame is removed from the buffer either way.
            while (data.length() >= 32) {
                if(data.charAt(26) == '1') {
                    leituraTask.addData("[" + data.substring(16, 22).trim() + "]");
                }
                data = data.substring(32);
            }
        }
    }

}
