/*
 * Supplies the extension of a document file name, without the dot.
 */
package br.com.pelmedor.bovitech.model.documents;

public interface DocumentFileExtension {

    String getFileExtension();
}
