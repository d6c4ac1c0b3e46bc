/*
 * Names a communication file from any given prefix, a date and a number, filed under Comunicados.
 */
package br.com.pelmedor.bovitech.model.documents;

import java.util.Date;
import java.util.Locale;

public class BioxDocumentComunicado extends BioxDocument {

    private Integer identifier;

    public BioxDocumentComunicado(DocumentPrefix prefix, Date date, Integer identifier) {
        super(prefix, new DocumentContentDate(date), new DocumentIdentifierNumber(), new DocumentFileExtensionPDF());
        this.identifier = identifier;
    }

    @Override
    public String getDocumentSubFolder() {
        return "Comunicados";
    }

    @Override
    public String getFullFileName() {
        // prefixo + conteudo + indentificador
        return String.format(Locale.getDefault(), "%s %s %s.%s", getPrefix(), getContent(), identifier, getFileExtension());
    }
}
