/*
 * Represents a Localidade within a SetorFazenda and Fazenda, owning ItemLocalidade rows that are
 * loaded lazily from the database on first access and then kept in memory. Adds and removals go
 * through that cached list and keep each item's back-reference in step, and the lotacao
 * calculations sum area times suporte over it. Display names join the localidade name with its
 * sector name.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.Tabela;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Localidade extends Tabela<Localidade>
{
   private static final long serialVersionUID = 1L;
   /**
    * Sentinel id; a Localidade carrying it is displayed by its own name only.
    */
   public static final Long INVALID_ID = -1L;

   @Column(name = "SETOR_FAZENDA_ID")
   private SetorFazenda setorFazenda;

   @Column(name = "FAZENDA_ID")
   private Fazenda fazenda;

   @Column(name = "IMPORTACAO_BND")
   private Boolean importacaoBnd = Boolean.FALSE;

   /**
    * Not a column; null means the items have not been loaded yet, see itens().
    */
   @Ignore
   List<ItemLocalidade> itens;

   public Fazenda getFazenda()
   {
      return fazenda;
   }

   public void setFazenda(final Fazenda fazenda)
   {
      this.fazenda = fazenda;
   }

   public SetorFazenda getSetorFazenda()
   {
      return this.setorFazenda;
   }

   public void setSetorFazenda(final SetorFazenda setorFazenda)
   {
      this.setorFazenda = setorFazenda;
   }

   public Boolean getImportacaoBnd()
   {
      return importacaoBnd;
   }

   public void setImportacaoBnd(final Boolean importacaoBnd)
   {
      this.importacaoBnd = importacaoBnd;
   }

   /**
    * Read-only view for callers; listarItens returns the live list, so changes made through it
    * reach the cache.
    */
   public List<ItemLocalidade> getItens()
   {
      return Collections.unmodifiableList(itens());
   }

   public List<ItemLocalidade> listarItens()
   {
      return itens();
   }

   List<ItemLocalidade> getItensPersistente()
   {
      // An unsaved Localidade has no id to query by, so it starts with an empty list.
      if (getPersistente())
      {
         return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemLocalidade.class),
                                 "LOCALIDADE_ID = ?",
                                 getId().toString());
      }
      return new ArrayList<>();
   }

   /**
    * Caches whatever was loaded, even a fresh empty list, so later addItens calls land in this
    * same list instead of being lost to a reload.
    */
   private List<ItemLocalidade> itens()
   {
      List<ItemLocalidade> itens = this.itens;
      if (itens == null)
      {
         itens = getItensPersistente();
      }
      this.itens = itens;
      return itens;
   }

   /**
    * Skips an item already present by its equals; otherwise points the item at this Localidade
    * before adding it.
    */
   public boolean addItens(ItemLocalidade itemLocalidade)
   {
      if (itens().contains(itemLocalidade))
      {
         return false;
      }
      itemLocalidade.setLocalidade(this);
      return itens().add(itemLocalidade);
   }

   public boolean removeItens(ItemLocalidade o)
   {
      if (itens().remove(o))
      {
         o.setLocalidade(null);
         return true;
      }
      return false;
   }

   public Peso calcularLotacaoUaAgua()
   {
      Peso lotacao = Peso.ZERO;
      for (ItemLocalidade item : getItens())
      {
         // Sums area times suporteAgua per item: areas 2 and 3 with supports 4 and 1 give 2*4 +
         // 3*1 = 11.
         lotacao = lotacao.add(new Peso(item.getArea()).multiply(new Peso(item.getSuporteAgua())));
      }
      return lotacao;
   }

   public Peso calcularLotacaoUaSeca()
   {
      Peso lotacao = Peso.ZERO;
      for (ItemLocalidade item : getItens())
      {
         lotacao = lotacao.add(new Peso(item.getArea()).multiply(new Peso(item.getSuporteSeca())));
      }
      return lotacao;
   }

   public String getNameToDisplay()
   {
      if (getId().equals(INVALID_ID))
      {
         return getNome();
      }
      return getNome() + " - " + getSetorFazenda().getNome();
   }

   /**
    * Swaps the global SugarRecord.objGraphDepth for this lookup and restores it in finally, even
    * on exceptions; the names come from a fresh database read, falling back to this object's own
    * name when no row is found.
    */
   public String getNameToDisplay(final int objGraphDepth)
   {
      int objGraphDepthAnterior = SugarRecord.objGraphDepth;
      SugarRecord.objGraphDepth = objGraphDepth;
      try
      {
         if (getId().equals(INVALID_ID))
         {
            return getNome();
         }
         final Localidade localidade = SugarRecord.findById(Localidade.class, getId());
         if (localidade == null)
         {
            return getNome();
         }
         return localidade.getNome() + " - " + localidade.getSetorFazenda().getNome();
      }
      finally
      {
         SugarRecord.objGraphDepth = objGraphDepthAnterior;
      }
   }
}
