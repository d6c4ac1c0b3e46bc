package br.com.pelmedor.bovitech.util;

/**
 * Parses typed numbers; a comma counts as the decimal point. -1 stands for text that is not a
 * number, which the callers reject.
 */
public final class BioxNumberUtils {

    private BioxNumberUtils() {
    }

    /** An empty field (null or blank) is weight 0. */
    public static Double convertToDouble(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return 0d;
        }
        return convertStringToDouble(valor);
    }

    public static Double convertStringToDouble(String valor) {
        try {
            return Double.parseDouble(valor.trim().replace(',', '.'));
        } catch (NullPointerException | NumberFormatException e) {
            return -1d;
        }
    }

    public static Long convertStringToLong(String valor) {
        try {
            return Long.parseLong(valor.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return -1L;
        }
    }

    public static Integer convertStringToInteger(String valor) {
        try {
            return Integer.parseInt(valor.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return -1;
        }
    }
}
