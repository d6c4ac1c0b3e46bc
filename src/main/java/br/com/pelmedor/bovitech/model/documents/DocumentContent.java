/*
 * Supplies the middle part of a document file name.
 */
package br.com.pelmedor.bovitech.model.documents;

public interface DocumentContent {

    String getContent();
}
