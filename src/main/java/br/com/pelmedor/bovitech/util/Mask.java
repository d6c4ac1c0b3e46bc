package br.com.pelmedor.bovitech.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: in the mask each '#' takes one typed character and every other character is put
 * in by the mask, e.g. "###.###.###-##" for a CPF.
 */
public final class Mask {

    private Mask() {
    }

    /** Drops the characters a mask puts in, leaving letters and digits. */
    public static String unmask(String s) {
        return s.replaceAll("[^0-9A-Za-z]", "");
    }

    public static TextWatcher formatter(final String mask, final EditText editText) {
        return new TextWatcher() {
            boolean atualizando;
            String anterior = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = unmask(s.toString());
                if (atualizando) {
                    anterior = str;
                    atualizando = false;
                    return;
                }
                StringBuilder mascarado = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i >= str.length()) break;
                    // While deleting, a mask character is not put back after the last typed one.
                    if (m != '#') {
                        if (str.length() <= anterior.length() && i == str.length()) break;
                        mascarado.append(m);
                        continue;
                    }
                    mascarado.append(str.charAt(i++));
                }
                atualizando = true;
                editText.setText(mascarado.toString());
                editText.setSelection(mascarado.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
