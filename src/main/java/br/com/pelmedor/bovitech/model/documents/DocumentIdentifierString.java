/*
 * Placeholder "%s" takes any value's text exactly as it is.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentIdentifierString implements DocumentIdentifier {

    @Override
    public String getIndentificador() {
        return "%s";
    }
}
