/*
 * Placeholder "%02d" pads a number to two digits, so 7 becomes "07".
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentIdentifierNumber implements DocumentIdentifier {

    @Override
    public String getIndentificador() {
        return "%02d";
    }
}
