/*
 * Prefix for birth communications, upper-cased when a file name is built.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixComunicadoNascimento implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "Comunicado Nascimento";
    }
}
