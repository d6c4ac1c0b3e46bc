/*
 * Entity linking a parent producer to a child producer, stored as two plain Long id columns rather
 * than object references.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

@SuppressWarnings("WeakerAccess")
public class ProdutorProdutor extends Entidade<ProdutorProdutor> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_PAI_ID")
    private Long produtorPai;

    @Column(name = "PRODUTOR_FILHO_ID")
    private Long produtorFilho;

    public Long getProdutorPai() {
        return produtorPai;
    }

    public void setProdutorPai(Long produtorPai) {
        this.produtorPai = produtorPai;
    }

    public Long getProdutorFilho() {
        return produtorFilho;
    }

    public void setProdutorFilho(Long produtorFilho) {
        this.produtorFilho = produtorFilho;
    }

}
