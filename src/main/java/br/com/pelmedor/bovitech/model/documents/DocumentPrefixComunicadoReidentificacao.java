/*
 * Prefix for re-identification communications, upper-cased when a file name is built.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixComunicadoReidentificacao implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "Comunicado Reidentificação";
    }
}
