/*
 * Builds a file-name part from the producer's business unit name and the farm name. In each name
 * every space becomes an underscore, and the two are joined by one underscore, e.g. "Boa Vista"
 * and "Santa Rita" give "Boa_Vista_Santa_Rita".
 */
package br.com.pelmedor.bovitech.model.documents;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;

import java.util.Locale;

public class DocumentContentProdutorFazenda implements DocumentContent {

    private Produtor produtor;
    private Fazenda fazenda;

    DocumentContentProdutorFazenda(Produtor produtor, Fazenda fazenda) {
        this.produtor = produtor;
        this.fazenda = fazenda;
    }

    @Override
    public String getContent() {
        String nomeProdutor = produtor.getUnidadeEmpresarial().getNome().replace(" ", "_");
        String nomeFazenda = fazenda.getNome().replace(" ", "_");

        return String.format(Locale.getDefault(), "%s_%s", nomeProdutor, nomeFazenda);
    }
}
