/*
 * Ties a product to the produtor and farm that hold it, as a Sugar ORM row saved with PRODUTOR_ID,
 * FAZENDA_ID and PRODUTO_ID. It keeps no amount itself, only these three references and their
 * getters and setters.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * Stock of a product of a produtor on a farm (ESTOQUE_PRODUTO).
 */
public class EstoqueProduto extends Entidade<EstoqueProduto> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTO_ID")
    private Produto produto;

    public Produtor getProdutor() {
        return produtor;
    }

    public void setProdutor(Produtor produtor) {
        this.produtor = produtor;
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }
}
