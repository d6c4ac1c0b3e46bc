/*
 * Static text helpers for the screens: number formatting in the Brazilian style, input filters
 * added to TextViews, plural strings with a zero case, label splitting, zero padding, and CPF/CNPJ
 * masks. There is no shared state apart from the fixed pt-BR locale used by the formatters.
 */
package br.com.pelmedor.bovitech.util;

import android.content.res.Resources;
import android.text.InputFilter;
import android.util.Patterns;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * Text helpers. Numbers are shown in the Brazilian format: "." groups thousands and "," marks
 * the decimals ("1.234,56"); screens that read a shown number back rely on it.
 */
public final class BioxTextUtils {

    /**
     * Fixed to pt-BR instead of the device default, so the separators stay "." and "," on every
     * phone.
     */
    private static final Locale PT_BR = new Locale("pt", "BR");
    /** Length that addLengthInputFilter allows when the caller gives none. */
    private static final int TAMANHO_PADRAO = 4;

    private BioxTextUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String decimalFormatter(double valor) {
        // A new DecimalFormat is made on each call. For example, 1234.5 gives "1.234,50" and 0.5
        // gives "0,50", because of the "0" kept before the comma.
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(PT_BR)).format(valor);
    }

    public static String decimalFormatter3(double valor) {
        // Same as decimalFormatter but with three decimals: 1234.5 gives "1.234,500".
        return new DecimalFormat("#,##0.000", DecimalFormatSymbols.getInstance(PT_BR)).format(valor);
    }

    public static String decimalFormatterWithSymbol(String simbolo, double valor) {
        // The symbol is prepended with no space, so "R$" and 10 give "R$10,00"; callers that want
        // a space include it in simbolo.
        return simbolo + decimalFormatter(valor);
    }

    public static void addAllCapsFilter(TextView textView) {
        adicionarFiltro(textView, new InputFilter.AllCaps());
    }

    public static void addLengthInputFilter(TextView textView) {
        addLengthInputFilter(textView, TAMANHO_PADRAO);
    }

    public static void addLengthInputFilter(TextView textView, int tamanho) {
        adicionarFiltro(textView, new InputFilter.LengthFilter(tamanho));
    }

    private static void adicionarFiltro(TextView textView, InputFilter filtro) {
        // The current filters are copied and the new one is appended, so earlier filters such as
        // AllCaps stay active. Calling this twice stacks two filters, and with two LengthFilters
        // the shorter limit is the one that applies.
        InputFilter[] filtros = textView.getFilters();
        InputFilter[] novos = Arrays.copyOf(filtros, filtros.length + 1);
        novos[filtros.length] = filtro;
        textView.setFilters(novos);
    }

    /**
     * The zero text when quantity is 0, else the plural for quantity with formatArgs as its
     * arguments (quantity itself when none are given).
     */
    public static String getQuantityStringZero(Resources resources, int pluralsId, int zeroId, int quantity, Object... formatArgs) {
        if (quantity == 0) {
            return resources.getString(zeroId);
        }
        // When no formatArgs are given, quantity is passed as the format argument so that a "%d"
        // in the plural gets the count.
        return formatArgs.length == 0 ? resources.getQuantityString(pluralsId, quantity, quantity)
                : resources.getQuantityString(pluralsId, quantity, formatArgs);
    }

    /** The value of a "Label: value" text, e.g. "Sexo: MACHO" gives "MACHO". */
    public static String substring(String texto) {
        // Splits at the first colon, so "Hora: 10:30" gives "10:30". Text without a colon gives -1
        // + 1 = 0 and is returned whole, trimmed.
        return texto.substring(texto.indexOf(':') + 1).trim();
    }

    public static String adicionarZeroEsquerda(String texto, int tamanho) {
        StringBuilder sb = new StringBuilder(texto);
        // Text already at or beyond tamanho is returned unchanged and not cut; for example, "7"
        // with tamanho 3 gives "007".
        while (sb.length() < tamanho) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public static String adicionarZeroEsquerda(int numero, int tamanho) {
        return adicionarZeroEsquerda(String.valueOf(numero), tamanho);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Returns false for null instead of letting the matcher throw.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String formatarCpf(String cpf) {
        return formatar(cpf, "###.###.###-##");
    }

    public static String formatarCnpj(String cnpj) {
        return formatar(cnpj, "##.###.###/####-##");
    }

    private static String formatar(String digitos, String mascara) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mascara.toCharArray()) {
            // Stops when the digits run out, so partial input is masked as far as it goes: "1234"
            // gives "123.4". Digits beyond the mask are dropped, and a full CPF "12345678901"
            // gives "123.456.789-01".
            if (i >= digitos.length()) break;
            sb.append(m == '#' ? digitos.charAt(i++) : m);
        }
        return sb.toString();
    }
}
