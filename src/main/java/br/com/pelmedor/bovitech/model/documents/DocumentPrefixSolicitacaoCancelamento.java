/*
 * Prefix for code cancellation requests, upper-cased when a file name is built.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixSolicitacaoCancelamento implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "Solicitação Cancelamento de Codigos";
    }
}
