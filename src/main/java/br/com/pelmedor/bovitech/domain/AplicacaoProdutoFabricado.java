/*
 * Maps an application of a manufactured product, holding producer, farm, the manufactured product,
 * a date, a package count and a description. In consistindo, farm and producer are copied from the
 * manufactured product, so whatever was set on the application itself is replaced.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.util.Date;
import java.util.Locale;

@Table(name = "APLICACAO_PRODUTO_FABRICADO")
public class AplicacaoProdutoFabricado extends Entidade<AplicacaoProdutoFabricado> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTO_FABRICADO_ID")
    private ProdutoFabricado produtoFabricado;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "QUANTIDADE_EMBALAGENS")
    private Double quantidadeEmbalagens;

    @Column(name = "DESCRICAO")
    private String descricao;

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

    public ProdutoFabricado getProdutoFabricado() {
        return produtoFabricado;
    }

    public void setProdutoFabricado(ProdutoFabricado produtoFabricado) {
        this.produtoFabricado = produtoFabricado;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }
    
    public Double getQuantidadeEmbalagens() {
        return quantidadeEmbalagens;
    }
    
    public void setQuantidadeEmbalagens(Double quantidadeEmbalagens) {
        this.quantidadeEmbalagens = quantidadeEmbalagens;
    }
    
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        // Null becomes an empty string, and the text is trimmed and upper-cased with the default
        // locale; unlike in AplicacaoProduto, getDescricao here returns the stored value
        // unchanged.
        final String upperCase = (descricao == null ? "" : descricao).trim().toUpperCase(Locale.getDefault());
        this.descricao = upperCase;
    }

    @Override
    public AplicacaoProdutoFabricado consistindo() {
        // Requires produtoFabricado to be set: a null product fails here with a
        // NullPointerException before the base consistindo runs.
        setFazenda(getProdutoFabricado().getFazenda());
        setProdutor(getProdutoFabricado().getProdutor());
        return super.consistindo();
    }
}
