/*
 * Prefix for Anexo XI files, upper-cased to "ANEXO XI" by BioxDocument.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixAnexoXI implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "Anexo XI";
    }
}
