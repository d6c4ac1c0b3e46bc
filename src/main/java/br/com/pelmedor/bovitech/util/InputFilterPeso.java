package br.com.pelmedor.bovitech.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a weight be typed with at most the given digits before and after the decimal separator
 * ("." or ","); an edit that would break that is refused.
 */
public class InputFilterPeso implements InputFilter {

    private final Pattern pattern;

    public InputFilterPeso(int digitosAntes, int digitosDepois) {
        pattern = Pattern.compile("\\d{0," + digitosAntes + "}([.,]\\d{0," + digitosDepois + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultado = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(resultado).matches() ? null : "";
    }
}
