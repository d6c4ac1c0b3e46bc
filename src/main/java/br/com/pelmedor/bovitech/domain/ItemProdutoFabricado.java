/*
 * Links one ingredient product and its quantity to a manufactured product, and before saving
 * checks that the ingredient belongs to an allowed product group.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemProdutoFabricado extends Associacao<ItemProdutoFabricado> {

    public static final String ERROR_WRONG_PRODUCT_GROUP =
            "Grupo de produto invalido, tenha certeza que o produto pertence ao grupo INSUMO_FABRICA_SUPLEMENTO ou " +
                    "SUPLEMENTO_MINERAL.";

    private static final long serialVersionUID = 1L;

    /**
     * The manufactured product this line belongs to, kept in the FABRICACAO_SUPLEMENTO_ID column.
     */
    @Column(name = "FABRICACAO_SUPLEMENTO_ID")
    private ProdutoFabricado produtoFabricado;

    @Column(name = "PRODUTO_ID")
    private Produto produto;

    @Column(name = "QUANTIDADE")
    private Double quantidade;

    /**
     * Unless the item is being synchronized, produto must already be set and its group must be
     * INSUMO_FABRICA_SUPLEMENTO or SUPLEMENTO_MINERAL. Any other group throws RuntimeException
     * with ERROR_WRONG_PRODUCT_GROUP before the inherited check runs. During synchronization the
     * group check is skipped.
     */
    @Override
    public ItemProdutoFabricado consistindo() {
        if (!this.isSincronizando()) {
            GrupoProduto grupoProduto = this.produto.getGrupoProduto();
            if (!grupoProduto.equals(GrupoProduto.INSUMO_FABRICA_SUPLEMENTO) &&
                    !grupoProduto.equals(GrupoProduto.SUPLEMENTO_MINERAL)) {
                throw new RuntimeException(ERROR_WRONG_PRODUCT_GROUP);
            }
        }
        return super.consistindo();
    }

    public ProdutoFabricado getProdutoFabricado() {
        return produtoFabricado;
    }

    public void setProdutoFabricado(ProdutoFabricado produtoFabricado) {
        this.produtoFabricado = produtoFabricado;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
}
