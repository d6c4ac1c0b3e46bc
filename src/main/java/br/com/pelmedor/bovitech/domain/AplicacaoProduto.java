/*
 * Maps a product application row: who applied it, where, which stock product, when, how many
 * packages and a free description. quantidadeProdutoMovimentado converts the package count into
 * the amount of product moved, and descriptions are kept trimmed and upper-cased.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.util.Date;
import java.util.Locale;

@Table(name = "APLICACAO_PRODUTO")
public class AplicacaoProduto extends Entidade<AplicacaoProduto> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTO_ID")
    private Produto produto;

    @Column(name = "DATA")
    private Date data;

    /**
     * Holds the number of packages applied; both the deprecated quantidade accessors and the
     * embalagens accessors read and write this same field.
     */
    @Column(name = "QUANTIDADE")
    private Double quantidade;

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

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    @Deprecated
    public Double getQuantidade() {
        return quantidade;
    }

    @Deprecated
    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuantidadeEmbalagens() {
        return quantidade;
    }

    public void setQuantidadeEmbalagens(Double quantidade) {
        this.quantidade = quantidade;
    }

    public String getDescricao() {
        // A null description becomes an empty string, and the normalized text is also stored back
        // into the field, so reading it changes the entity state: " semen x " is returned and kept
        // as "SEMEN X".
        String result = descricao == null ? "" : descricao;
        result = result.trim();
        result = result.toUpperCase(Locale.getDefault());

        return this.descricao = result;
    }

    public void setDescricao(String descricao) {
        // Upper-casing uses the device default locale, so the stored text can differ between
        // locales.
        final String upperCase = (descricao == null ? "" : descricao).trim().toUpperCase(Locale.getDefault());
        this.descricao = upperCase;
    }

    /**
     * Calcula a quantidade de produto de estoque movimentado na aplicação,
     * multiplicando a quantidade de embalagens aplicadas pelo volume de cada embalagem.
     *
     * @return a quantidade de produto movimentado.
     */
    public Double quantidadeProdutoMovimentado() {
        Double aplicado = 0d;

        // Without a product or a package count the result stays 0. Otherwise, with a package
        // volume of 0.5 and 2 packages, 1.0 unit leaves stock.
        if (produto != null && quantidade != null) {
            Double volumeEmbalagem = produto.getVolumeEmbalagem().doubleValue();
            aplicado = volumeEmbalagem * quantidade;
        }

        return aplicado;
    }
}
