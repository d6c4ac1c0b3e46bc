/*
 * Names a code cancellation request file after the current date, captured at construction, and
 * files it under Brincos.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.util.Date;

public class BioxDocumentSolicitacaoCancelamento extends BioxDocument {

    public BioxDocumentSolicitacaoCancelamento() {
        super(new DocumentPrefixSolicitacaoCancelamento(), new DocumentContentDate(new Date()), new DocumentIdentifierNumber(), new DocumentFileExtensionPDF());
    }

    @Override
    public String getDocumentSubFolder() {
        return "Brincos";
    }
}
