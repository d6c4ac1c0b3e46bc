/*
 * Association row tying an Entrada to a Medicamento and a NUMERO_SISBOV string, each stored in the
 * column its @Column names; it carries only accessors and adds no equality, ordering or validation
 * of its own, leaving those to Associacao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.io.Serializable;

public class ItemZoosanitario extends Associacao<ItemZoosanitario> implements Serializable
{
   private static final long serialVersionUID = 1L;

   @Column(name = "ENTRADA_ID")
   private Entrada entrada;

   @Column(name = "MEDICAMENTO_ID")
   private Medicamento medicamento;

   /**
    * Kept as a raw String; no format check is made here.
    */
   @Column(name = "NUMERO_SISBOV")
   private String numeroSisbov;

   public Entrada getEntrada()
   {
      return this.entrada;
   }

   public void setEntrada(final Entrada entrada)
   {
      this.entrada = entrada;
   }

   public Medicamento getMedicamento()
   {
      return this.medicamento;
   }

   public void setMedicamento(final Medicamento medicamento)
   {
      this.medicamento = medicamento;
   }

   public String getNumeroSisbov()
   {
      return this.numeroSisbov;
   }

   public void setNumeroSisbov(final String numeroSisbov)
   {
      this.numeroSisbov = numeroSisbov;
   }
}
