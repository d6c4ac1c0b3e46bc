/*
 * Names the Anexo XI file for a Saida by the Saida's date and an optional running order, filed
 * under AnexoXI.
 */
package br.com.pelmedor.bovitech.model.documents;

import br.com.pelmedor.bovitech.domain.Saida;

import java.util.Locale;

public class BioxDocumentAnexoXI extends BioxDocument {

    private Integer customOrder;

    public BioxDocumentAnexoXI(Saida saida, Integer customOrder) {
        super(new DocumentPrefixAnexoXI(), new DocumentContentDate(saida.getData()), new DocumentIdentifierNumber(), new DocumentFileExtensionPDF());
        this.customOrder = customOrder;
    }

    @Override
    public String getDocumentSubFolder() {
        return "AnexoXI";
    }

    @Override
    public String getFullFileName() {
        // With no order, the inherited null is returned.
        if (customOrder == null) {
            return super.getFullFileName();
        }

        String formato = this.getFileNameFormatterString();

        // Fills the "%02d" placeholder, so order 3 gives "ANEXO XI_ddMMyyyy_03.pdf", with the
        // date's digits in place of ddMMyyyy.
        return String.format(Locale.getDefault(), formato, customOrder);
    }
}
