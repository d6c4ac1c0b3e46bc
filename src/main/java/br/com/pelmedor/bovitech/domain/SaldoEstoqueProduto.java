package br.com.pelmedor.bovitech.domain;

import androidx.recyclerview.widget.DiffUtil;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Representa um Saldo de Estoque do Produto.
 * 
 */
public class SaldoEstoqueProduto extends Entidade<SaldoEstoqueProduto> {

  private static final long serialVersionUID = 1L;

  /** Produtor associado ao saldo. */
  @Column(name = "PRODUTOR_ID")
  private Produtor produtor;

  /** Fazenda associada ao saldo. */
  @Column(name = "FAZENDA_ID")
  private Fazenda fazenda;

  /** Produto associado ao saldo. */
  @Column(name = "PRODUTO_ID")
  private Produto produto;

  /** Saldo movimentado. */
  @Column(name = "SALDO")
  private Double saldo = NumberUtils.DOUBLE_ZERO;

  /** Data do saldo. */
  @Column(name = "DATA")
  private Date data;

  /**
   * Obtém o produtor.
   * 
   * @return Produtor
   */
  public Produtor getProdutor() {
    return produtor;
  }

  /**
   * Fixa o produtor.
   * 
   * @param produtor Produtor a associar a 'saldo'.
   */
  public void setProdutor(Produtor produtor) {
    this.produtor = produtor;
  }

  /**
   * Obtém a fazenda.
   * 
   * @return Fazenda
   */
  public Fazenda getFazenda() {
    return fazenda;
  }

  /**
   * Fixa a fazenda.
   * 
   * @param fazenda Fazenda a associar a 'saldo'.
   */
  public void setFazenda(Fazenda fazenda) {
    this.fazenda = fazenda;
  }

  /**
   * Obtém o produto.
   * 
   * @return Produto
   */
  public Produto getProduto() {
    return produto;
  }

  /**
   * Fixa o produto.
   * 
   * @param produto Produto a associar a 'saldo'.
   */
  public void setProduto(Produto produto) {
    this.produto = produto;
  }

  /**
   * Obtém o saldo.
   * 
   * @return Saldo
   */
  public Double getSaldo() {
    return saldo;
  }

  /**
   * Fixa o saldo.
   * 
   * @param saldo Valor do saldo.
   */
  public void setSaldo(Double saldo) {
    this.saldo = saldo;
  }

  /**
   * Obtém a data.
   * 
   * @return Date
   */
  public Date getData() {
    return data;
  }

  /**
   * Fixa uma data.
   * 
   * @param data Data {@link Date} da movimentação.
   */
  public void setData(Date data) {
    this.data = data;
  }

  /**
   * Obtém {@link Nivel} do 'saldo de produto'.
   * 
   * @return Nível {@link Nivel}.
   */
  public static Nivel getNivel(SaldoEstoqueProduto saldo) {
    // Level comes from saldo divided by package volume, as a floating-point count of packages
    // compared with estoqueMinimo. For example, 30 / 10 = 3 packages gives BAIXO with a minimum of
    // 5, IDEAL with a minimum of 3, and VAZIO when the result is 0 or below. With no product the
    // level is VAZIO. A null saldo or volume throws on unboxing.
    Nivel level;
    Produto produto = saldo.getProduto();
    if (produto == null) {
      level = Nivel.VAZIO;
    } else {
      double nivelEstoque = saldo.getSaldo() / produto.getVolumeEmbalagem();
      if (nivelEstoque >= produto.getEstoqueMinimo()) {
        level = Nivel.IDEAL;
      } else if (nivelEstoque < produto.getEstoqueMinimo() && nivelEstoque > 0) {
        level = Nivel.BAIXO;
      } else {
        level = Nivel.VAZIO;
      }
    }
    return level;
  }

  /**
   * Obtém Percentual de preenchimento do 'Saldo de Produto'.
   * 
   * @param saldo Objeto 'SaldoEstoqueProduto'.
   * @return Percentual de preenchimento 'double'.
   */
  public static Double getFilledPercentage(SaldoEstoqueProduto saldo) {
    // Fraction of the minimum stock held, clamped to the range 0 to 1 rather than 0 to 100. For
    // example, 30 / 10 = 3 packages against a minimum of 6 gives 0.5, and against a minimum of 2
    // gives 1.0. With no product the result is 0.
    double percentual = 0;
    Produto produto = saldo.getProduto();
    if (produto != null) {
      percentual = saldo.getSaldo().doubleValue() / produto.getVolumeEmbalagem().doubleValue();
      percentual = percentual / produto.getEstoqueMinimo();
      percentual = percentual > 0 ? percentual : 0;
      percentual = percentual >= 1 ? 1.0 : percentual;
    }
    return percentual;
  }

  /**
   * Equality uses produtor, fazenda and produto only; saldo and data are ignored. A null in any of
   * these fields on this object throws NullPointerException.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }

    if (!(obj instanceof Entidade)) {
      return false;
    }

    SaldoEstoqueProduto rhs = (SaldoEstoqueProduto) obj;

    if (!this.produtor.equals(rhs.produtor)) {
      return false;
    }

    if (!this.fazenda.equals(rhs.fazenda)) {
      return false;
    }

    return this.produto.equals(rhs.produto);
  }

  /**
   * Hashes the same three fields as equals. Keep both methods in step.
   */
  @Override
  public int hashCode() {
    int hash = 1;
    hash = 31 * hash + produtor.hashCode();
    hash = 31 * hash + fazenda.hashCode();
    hash = 31 * hash + produto.hashCode();
    return hash;
  }

  /**
   * Compares obj against this rather than this against obj, so the order is descending by
   * produtor, then fazenda, then produto.
   */
  @Override
  public int compareTo(SaldoEstoqueProduto obj) {
    int compare = obj.getProdutor().compareTo(getProdutor());
    if (compare != 0) {
      return compare;
    }

    compare = obj.getFazenda().compareTo(getFazenda());
    if (compare != 0) {
      return compare;
    }

    return obj.getProduto().compareTo(getProduto());
  }

  /**
   * Nível de estoque. Indica qual a situação de saldo de um {@link SaldoEstoqueProduto} em relação
   * ao seu {@link Produto} associado.
   */
  public enum Nivel {
    /** Vazio. Normalmente, não movimenta estoque. */
    VAZIO,
    /** Baixo. Está abaixo do mínimo de estoque. */
    BAIXO,
    /** Ideal. Acima do mínimo para movimentação. */
    IDEAL
  }

  /**
   * Auxiliar de callback de comparação para {@code SaldoEstoqueProduto}.<br>
   * <br>
   * Utilizado para notificar alterações em tabelas de forma otimizada.<br>
   * <br>
   * Para maiores informações: {@link DiffUtil} e {@link androidx.recyclerview.widget.AsyncListDiffer AsyncListDiffer}.
   */
  public static class SaldoEstoqueProdutoDiffCallback extends DiffUtil.Callback {

    /** Nova lista de elementos. */
    List<SaldoEstoqueProduto> newElements;
    /** Antiga lista de elementos. */
    List<SaldoEstoqueProduto> oldElements;

    /**
     * Cria uma nova instância.
     *
     * @param newElements Nova lista de elementos.
     * @param oldElements Antiga lista de elementos.
     */
    public SaldoEstoqueProdutoDiffCallback(List<SaldoEstoqueProduto> newElements,
        List<SaldoEstoqueProduto> oldElements) {
      this.newElements = newElements;
      this.oldElements = oldElements;
    }

    @Override
    public int getOldListSize() {
      return oldElements.size();
    }

    @Override
    public int getNewListSize() {
      return newElements.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
      SaldoEstoqueProduto oldElement = oldElements.get(oldPos);
      SaldoEstoqueProduto newElement = newElements.get(newPos);
      // Rows are the same item when their ids match. Objects.equals lets two null ids count as the
      // same.
      return Objects.equals(oldElement.getId(), newElement.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
      SaldoEstoqueProduto oldElement = oldElements.get(oldPos);
      SaldoEstoqueProduto newElement = newElements.get(newPos);
      // Content goes through equals, which ignores saldo and data, so saldo is compared as well.
      return oldElement.equals(newElement)
          && Objects.equals(oldElement.getSaldo(), newElement.getSaldo());
    }
  }
}
