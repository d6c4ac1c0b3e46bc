/*
 * Names an identification sheet file after the first and last number it covers, in the
 * PlanilhaIdentificacao folder.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.util.Locale;

public class BioxDocumentPlanilha extends BioxDocument {

    public BioxDocumentPlanilha(String numberInitial, String numberFinal) {
        super(new DocumentPrefixPlanilha(), new DocumentContentPlanilha(numberInitial, numberFinal), new DocumentIdentifierString(), new DocumentFileExtensionPDF());
    }

    @Override
    public String getDocumentSubFolder() {
        return "PlanilhaIdentificacao";
    }

    @Override
    public String getFullFileName() {
        // prefixo + nomeplanilha + extensao
        return String.format(Locale.getDefault(), "%s %s.%s", getPrefix(), getContent(), getFileExtension());
    }
}
