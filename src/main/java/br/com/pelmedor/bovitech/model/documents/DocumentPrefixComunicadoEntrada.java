/*
 * Prefix for entry communication forms; it is already upper case, so upper-casing leaves it
 * unchanged.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixComunicadoEntrada implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "ANEXO XIX - FORMULÁRIO PARA COMUNICADO DE ENTRADA DE ANIMAIS";
    }
}
