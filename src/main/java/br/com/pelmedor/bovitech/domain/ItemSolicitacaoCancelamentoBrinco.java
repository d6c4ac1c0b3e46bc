/*
 * Holds one numeroBrinco with its cancellation motivo and its owning
 * SolicitacaoCancelamentoBrinco, each mapped to a column through @Column on an Associacao base;
 * equality, hashing and ordering all hinge on numeroBrinco.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.MotivoCancelamentoBrinco;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemSolicitacaoCancelamentoBrinco extends Associacao<ItemSolicitacaoCancelamentoBrinco>
{
   private static final long serialVersionUID = 1L;

   @Column(name = "SOLICITACAO_CANCELAMENTO_BRINCO_ID")
   private SolicitacaoCancelamentoBrinco solicitacao;

   @Column(name = "NUMERO_SISBOV")
   private String numeroBrinco;

   @Column(name = "MOTIVO")
   private MotivoCancelamentoBrinco motivo;

   public SolicitacaoCancelamentoBrinco getSolicitacao()
   {
      return solicitacao;
   }

   public void setSolicitacao(final SolicitacaoCancelamentoBrinco solicitacao)
   {
      this.solicitacao = solicitacao;
   }

   public String getNumeroBrinco()
   {
      return this.numeroBrinco;
   }

   public void setNumeroBrinco(final String numeroBrinco)
   {
      this.numeroBrinco = numeroBrinco;
   }

   public MotivoCancelamentoBrinco getMotivo()
   {
      return motivo;
   }

   public void setMotivo(final MotivoCancelamentoBrinco motivo)
   {
      this.motivo = motivo;
   }

   /**
    * Requires the exact same runtime class, so a subclass instance never equals this one, then
    * combines the base Associacao equality with numeroBrinco; solicitacao and motivo are ignored,
    * so two items that differ only in motivo compare equal.
    */
   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }

      if ((o == null) || (getClass() != o.getClass()))
      {
         return false;
      }

      final ItemSolicitacaoCancelamentoBrinco that = (ItemSolicitacaoCancelamentoBrinco) o;

      return new EqualsBuilder().appendSuper(super.equals(o)).append(numeroBrinco, that.numeroBrinco).isEquals();
   }

   /**
    * Hashes the same fields that equals compares, the base hash plus numeroBrinco, so equal items
    * always produce equal hashes.
    */
   @Override
   public int hashCode()
   {
      return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(numeroBrinco).toHashCode();
   }

   /**
    * Orders by plain String comparison of numeroBrinco, so "10" sorts before "9"; a null
    * numeroBrinco on either side throws NullPointerException.
    */
   @Override
   public int compareTo(final ItemSolicitacaoCancelamentoBrinco o)
   {
      return getNumeroBrinco().compareTo(o.getNumeroBrinco());
   }
}
