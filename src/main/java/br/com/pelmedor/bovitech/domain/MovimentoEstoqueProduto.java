/*
 * Holds one product stock movement for a producer and farm, mapped column by column with Sugar ORM
 * annotations. The nested Tipo enum pairs each movement kind with a Fluxo, which the product
 * movement DAO uses to sign the stored quantity. The description setter normalises text before
 * storage.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;
import java.util.Locale;

public class MovimentoEstoqueProduto extends Entidade<MovimentoEstoqueProduto> {
  private static final long serialVersionUID = 1L;
  @Column(name = "FAZENDA_ID")
  private Fazenda fazenda;
  @Column(name = "PRODUTOR_ID")
  private Produtor produtor;
  @Column(name = "PRODUTO_ID")
  private Produto produto;
  /**
   * When written through the product movement DAO, this is negative for debit movements.
   */
  @Column(name = "QTDE")
  private Double qtde;
  @Column(name = "DATA")
  private Date data;
  @Column(name = "TIPO")
  private Tipo tipo;
    @Column(name = "OPERACAO")
    private OperacaoMovimentoEstoque operacao;
    @Column(name = "DESCRICAO_MOVIMENTO")
    private String descricaoMovimento;

  public Fazenda getFazenda() {
    return fazenda;
  }

  public void setFazenda(Fazenda fazenda) {
    this.fazenda = fazenda;
  }

  public Produtor getProdutor() {
    return produtor;
  }

  public void setProdutor(Produtor produtor) {
    this.produtor = produtor;
  }

  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    this.produto = produto;
  }

  public Double getQtde() {
    return qtde;
  }

  public void setQtde(Double qtde) {
    this.qtde = qtde;
  }

  public Date getData() {
    return data;
  }

  public void setData(Date data) {
    this.data = data;
  }

  public Tipo getTipo() {
    return tipo;
  }

  public void setTipo(Tipo tipo) {
    this.tipo = tipo;
  }

  public String getDescricaoMovimento() {
    return descricaoMovimento;
  }

  /**
   * Null becomes an empty string, then the text is trimmed and upper-cased with the device's
   * default locale: "  nota fiscal " is stored as "NOTA FISCAL".
   */
  public void setDescricaoMovimento(String descricaoMovimento) {
    this.descricaoMovimento = descricaoMovimento == null ? "" : descricaoMovimento;
    this.descricaoMovimento = this.descricaoMovimento.trim().toUpperCase(Locale.getDefault());
  }

    public OperacaoMovimentoEstoque getOperacao() {
        return operacao;
    }

    public void setOperacao(OperacaoMovimentoEstoque operacao) {
        this.operacao = operacao;
    }

    /**
     * Direction of a movement, with a display name; DEBITO makes the DAO negate the quantity.
     */
    public static enum Fluxo {
    CREDITO("Crédito"),
    DEBITO("Débito");

    private final String nome;

    public String getNome() {
      return nome;
    }

    private Fluxo(String nome) {
      this.nome = nome;
    }
  }

  /**
   * Each type carries a display name and a Fluxo: ENTRADA is a credit and SAIDA a debit.
   */
  public static enum Tipo {
    ENTRADA("Entrada", Fluxo.CREDITO),
    SAIDA("Saída", Fluxo.DEBITO);
    private final String nome;
    private final Fluxo fluxo;

    public String getNome() {
      return nome;
    }

    public Fluxo getFluxo() {
      return fluxo;
    }

    private Tipo(String nome, Fluxo fluxo) {
      this.nome = nome;
      this.fluxo = fluxo;
    }
  }
}
