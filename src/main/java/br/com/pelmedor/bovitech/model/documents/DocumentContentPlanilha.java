/*
 * Renders a sheet range as "<first> de <last>", e.g. "0001" and "0050" give "0001 de 0050"; both
 * values are inserted exactly as given.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.util.Locale;

public class DocumentContentPlanilha implements DocumentContent {


    private String numberInitial;
    private String numberFinal;

    DocumentContentPlanilha(String numberInitial, String numberFinal) {
        this.numberInitial = numberInitial;
        this.numberFinal = numberFinal;
    }

    @Override
    public String getContent() {
        return String.format(Locale.getDefault(), "%s de %s", numberInitial, numberFinal);
    }
}
