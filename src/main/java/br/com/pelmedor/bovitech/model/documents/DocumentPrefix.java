/*
 * Supplies the leading part of a document file name.
 */
package br.com.pelmedor.bovitech.model.documents;

public interface DocumentPrefix {

    String getPrefix();
}
