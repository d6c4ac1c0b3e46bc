/*
 * Names an animal count file after the current date, captured when the object is built, in the
 * Contagem folder.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.util.Date;

public class BioxDocumentContagem extends BioxDocument {

    public BioxDocumentContagem() {
        super(new DocumentPrefixContagemAnimal(), new DocumentContentDate(new Date()), new DocumentIdentifierNumber(), new DocumentFileExtensionPDF());
    }

    @Override
    public String getDocumentSubFolder() {
        return "Contagem";
    }
}
