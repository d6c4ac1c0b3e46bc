/*
 * Prefix for sacrifice or death communication forms; it is already upper case, so upper-casing
 * keeps it as it is.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixComunicadoMorte implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "ANEXO XXII - FORMULÁRIO PARA COMUNICADO DE SACRIFÍCIO, MORTE NATURAL OU ACIDENTAL DE ANIMAIS";
    }
}
