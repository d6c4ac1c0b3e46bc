/*
 * Money-entry watcher that rebuilds the field's text after every edit from its digits alone, so
 * any separator or symbol typed or deleted is ignored, and the caret is kept at the end.
 */
package br.com.pelmedor.bovitech.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats what is typed as a money value in the Brazilian format: the digits are read as cents,
 * so typing 1, 2, 3, 4 shows "R$ 12,34". With semSimbolo the "R$" is left out ("12,34").
 */
public class TextWatcherValorMonetario implements TextWatcher {

    private final EditText editText;
    private final boolean semSimbolo;
    private boolean atualizando;

    public TextWatcherValorMonetario(EditText editText, boolean semSimbolo) {
        this.editText = editText;
        this.semSimbolo = semSimbolo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag stops the setText below from re-entering this method through the same watcher.
        if (atualizando) return;
        String digitos = s.toString().replaceAll("[^0-9]", "");
        String texto = "";
        if (!digitos.isEmpty()) {
            NumberFormat formato = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            // The digits are read as cents: "1234" becomes 12.34, and leading zeros do no harm, so
            // "0005" is 0.05.
            BigDecimal valor = new BigDecimal(digitos).movePointLeft(2);
            texto = formato.format(valor);
            if (semSimbolo) {
                // The symbol is removed, and the non-breaking space the format may put after it
                // becomes a plain space before trimming.
                texto = texto.replace(Currency.getInstance("BRL").getSymbol(new Locale("pt", "BR")), "").replace('\u00A0', ' ').trim();
            }
        }
        atualizando = true;
        editText.setText(texto);
        editText.setSelection(texto.length());
        atualizando = false;
    }
}
