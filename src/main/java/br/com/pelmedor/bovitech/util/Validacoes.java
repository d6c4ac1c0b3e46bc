/*
 * Static input checks; the date check needs both the exact digit pattern and a strict parse to
 * pass.
 */
package br.com.pelmedor.bovitech.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Validacoes {

    private Validacoes() {
    }

    /** A real calendar date typed as dd/MM/yyyy ("31/02/2020" is refused). */
    public static boolean isValidDate(String data) {
        // The pattern runs first because the parser alone also accepts "1/2/2020" and text after
        // the date.
        if (data == null || !data.matches("\\d{2}/\\d{2}/\\d{4}")) {
            return false;
        }
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        formato.setLenient(false);
        try {
            formato.parse(data);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
