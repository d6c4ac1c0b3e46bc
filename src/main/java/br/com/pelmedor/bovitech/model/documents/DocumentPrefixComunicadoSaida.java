/*
 * Prefix for exit communication forms; it is already written in upper case.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixComunicadoSaida implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "FORMULÁRIO PARA COMUNICADO DE SAÍDA DE ANIMAIS";
    }
}
