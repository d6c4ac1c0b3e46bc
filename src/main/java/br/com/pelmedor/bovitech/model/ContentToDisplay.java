/*
 * Lists three display states: a loading state and two alternative contents.
 */
package br.com.pelmedor.bovitech.model;

public enum ContentToDisplay {
    LOADING, CONTENT_I, CONTENT_II;
}
