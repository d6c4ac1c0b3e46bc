/*
 * Prefix for sheet files, which becomes "PLANILHA" in file names.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixPlanilha implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "Planilha";
    }
}
