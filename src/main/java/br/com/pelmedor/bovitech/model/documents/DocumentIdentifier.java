/*
 * Supplies the identifier part of a file name as a format placeholder.
 */
package br.com.pelmedor.bovitech.model.documents;

public interface DocumentIdentifier {

    String getIndentificador();
}
