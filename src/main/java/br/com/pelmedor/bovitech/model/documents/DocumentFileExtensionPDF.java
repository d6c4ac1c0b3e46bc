/*
 * Gives the extension "pdf"; BioxDocument adds the separating dot.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentFileExtensionPDF implements DocumentFileExtension {

    @Override
    public String getFileExtension() {
        return "pdf";
    }
}
