/*
 * Records how much of one Produto a Suplementacao used, as a whole quantidade plus a SacoParcial
 * whose multiplier adds to it; static helpers turn an item into a volume or a package count.
 * Equality and hashing use only the parent Suplementacao and the Produto, so two items for the
 * same product in the same suplementacao are equal whatever their quantities.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemSuplementacao extends Associacao<ItemSuplementacao>
{
   private static final long serialVersionUID = 1L;

   @Column(name = "SUPLEMENTACAO_ID")
   private Suplementacao suplementacao;

   @Column(name = "PRODUTO_ID")
   private Produto produto;

   @Column(name = "SACO_PARCIAL")
   private SacoParcial sacoParcial;

   @Column(name = "QUANTIDADE")
   private Integer quantidade;

   public Suplementacao getSuplementacao()
   {
      return this.suplementacao;
   }

   public void setSuplementacao(final Suplementacao suplementacao)
   {
      this.suplementacao = suplementacao;
   }

   public Produto getProduto()
   {
      return this.produto;
   }

   public void setProduto(final Produto produto)
   {
      this.produto = produto;
   }

   public SacoParcial getSacoParcial()
   {
      return this.sacoParcial;
   }

   public void setSacoParcial(final SacoParcial sacoParcial)
   {
      this.sacoParcial = sacoParcial;
   }

   public Integer getQuantidade()
   {
      return this.quantidade;
   }

   public void setQuantidade(final Integer quantidade)
   {
      this.quantidade = quantidade;
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }

      if (o == null || getClass() != o.getClass())
      {
         return false;
      }

      final ItemSuplementacao that = (ItemSuplementacao) o;

      return new EqualsBuilder().appendSuper(super.equals(o)).append(suplementacao, that.suplementacao).append(produto, that.produto).isEquals();
   }

   @Override
   public int hashCode()
   {
      return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(suplementacao).append(produto).toHashCode();
   }

   /**
    * Returns (quantidade + multiplier) * volumeEmbalagem, computed as two products: quantidade 3,
    * multiplier 1 and volumeEmbalagem 25 give 75 + 25 = 100. Nothing is null-checked, so a null
    * item, Produto, SacoParcial or quantidade throws NullPointerException.
    */
   public static Double getQuantidadeADescontar(ItemSuplementacao itemSuplementacao)
   {
      Produto produto = itemSuplementacao.getProduto();
      SacoParcial sacoParcial = itemSuplementacao.getSacoParcial();
      int quantidade = itemSuplementacao.getQuantidade();
      double volumeEmbalagem = produto.getVolumeEmbalagem();

      return quantidade * volumeEmbalagem + sacoParcial.getMultiplier() * volumeEmbalagem;
   }

   /**
    * Unlike getQuantidadeADescontar, a null item yields 0.0; otherwise the leading 0.0 makes the
    * whole sum double, so quantidade 3 with multiplier 1 gives 4.0.
    */
   public static Double getQuantidadeEmbalagensConsumida(ItemSuplementacao itemSuplementacao)
   {
      if (itemSuplementacao == null)
      {
         return 0.0;
      }
      return 0.0 + itemSuplementacao.getQuantidade() + itemSuplementacao.getSacoParcial().getMultiplier();
   }
}
