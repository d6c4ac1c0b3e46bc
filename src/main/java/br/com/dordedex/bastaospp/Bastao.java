/*
 * Reads tag identifiers from a reader device. Received chunks are buffered until the text ends in
 * CR or CRLF, the terminators are removed, and limparNumeracao normalizes the line before it
 * reaches the registered OnLeituraBastaoListener. FDXB and HDX raw formats are decoded with the
 * rid.ptdevice parsers; the other prefixed formats are handled by trimming text.
 */
package br.com.dordedex.bastaospp;

import android.content.Context;

import br.com.dordedex.bluetoothspp.BluetoothSPP;
import br.com.dordedex.domain.type.Dispositivo;

import rid.ptdevice.FDXB;
import rid.ptdevice.HDX;

public class Bastao extends BluetoothSPP {

    /**
     * Holds a partial line between chunks and is cleared after each completed line.
     */
    private String data = "";

    private Context ctx;
    private OnLeituraBastaoListener onLeituraBastaoListener;

    public Bastao(Context context, String address) {
        super(context, BastaoService.class, address, true);
        ctx = context;
    }

    public Bastao(Context context, String address, Dispositivo dispositivo) {
        super(context, BastaoService.class, address, true);
        ctx = context;
    }

    public void setOnLeituraBastaoListener(OnLeituraBastaoListener onLeituraBastaoListener) {
        this.onLeituraBastaoListener = onLeituraBastaoListener;
    }

    @Override
    public void onSerialRead(byte[] datas) {
        super.onSerialRead(datas);
        data += new String(datas);
        // CRLF is checked before CR, so a CRLF-terminated line takes the first branch. replace
        // removes every terminator in the buffer, not only the trailing one.
        if (data.endsWith(CRLF)) {
            data = data.replace(CRLF, "");
            onLeituraBastaoListener(data);
            data = "";
        } else if (data.endsWith(CR)) {
            data = data.replace(CR, "");
            onLeituraBastaoListener(data);
            data = "";
        }
    }

    /**
     * Delivers the cleaned identifier; readings are discarded when no listener is set.
     */
    public void onLeituraBastaoListener(String id) {
        if (this.onLeituraBastaoListener != null) {
            this.onLeituraBastaoListener.onLeituraBastao(limparNumeracao(id));
        }
    }

    /**
     * Spaces are removed before matching, and prefixes are tested in order. ":FDXB=" and ":HDX="
     * lines go to the parsers. "UFDXB" and "UHDX" lines lose the prefix and everything from the
     * first '*', so "UHDX123*45" gives "123". Only after those checks does a line containing "LA"
     * lose its first two characters.
     */
    private String limparNumeracao(String line) {
        line = line.trim().replace(" ", "");
        if (line.startsWith(":FDXB=")) {
            return FDXB.parseRaw(line.substring(line.indexOf("=") + 1)).getId();
        }
        if (line.startsWith("UFDXB")) {
            line = line.substring("UFDXB".length());
            int i = line.indexOf("*");
            // A '*' at index 0 is not cut, so the whole text is kept.
            if (i > 0) {
                line = line.substring(0, i);
            }
            return line;
        }
        if (line.startsWith("UHDX")) {
            line = line.substring("UHDX".length());
            int i = line.indexOf("*");
            if (i > 0) {
                line = line.substring(0, i);
            }
            return line;
        }
        if (line.startsWith(":HDX=")) {
            return HDX.parseRaw(line.substring(line.indexOf("=") + 1)).getId();
        }
        if (line.contains("LA")) {
            return line.substring(2);
        }
        return line;
    }

    public interface OnLeituraBastaoListener {
        void onLeituraBastao(String id);
    }
}
