/*
 * Persistent death notice holding a number, the death record, the origin producer and farm, a date
 * and a free-text destination. Its items sit in a list the ORM ignores. That list is loaded once,
 * on first use, from rows whose COMUNICADO_MORTE_ANIMAL_ID equals this notice's id, and sorted
 * into natural order. addItens and removeItens edit that cached list and set or clear each item's
 * back-reference to this notice.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ComunicadoMorteAnimal extends Entidade<ComunicadoMorteAnimal> {
    private static final long serialVersionUID = 1L;

    @Column(name = "NUMERO")
    private Long numero;

    @Column(name = "MORTE_ID")
    private Morte morte;

    @Column(name = "PRODUTO_ORIGEM_ID")
    private Produtor produtorOrigem;

    @Column(name = "FAZENDA_ORIGEM_ID")
    private Fazenda fazendaOrigem;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "DESTINO")
    private String destino;

    /**
     * Null until itens() first loads it; a notice not yet persisted gets an empty list.
     */
    @Ignore
    List<ItemComunicadoMorteAnimal> itens;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Morte getMorte() {
        return morte;
    }

    public void setMorte(Morte morte) {
        this.morte = morte;
    }

    public Produtor getProdutorOrigem() {
        return produtorOrigem;
    }

    public void setProdutorOrigem(Produtor produtor) {
        this.produtorOrigem = produtor;
    }

    public Fazenda getFazendaOrigem() {
        return fazendaOrigem;
    }

    public void setFazendaOrigem(Fazenda fazenda) {
        this.fazendaOrigem = fazenda;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    /**
     * Read-only view of the cached items; listarItens returns the same list mutable.
     */
    public List<ItemComunicadoMorteAnimal> getItens() {
        return Collections.unmodifiableList(itens());
    }

    public List<ItemComunicadoMorteAnimal> listarItens() {
        return itens();
    }

    /**
     * Falls back to query order, after logging the exception, when an item's compareTo throws
     * while sorting.
     */
    List<ItemComunicadoMorteAnimal> getItensPersistente() {
        List<ItemComunicadoMorteAnimal> resultado = new ArrayList<>();

        if (getPersistente()) {
            resultado = SugarRecord.find(EntidadeInterceptor.proxyClass(ItemComunicadoMorteAnimal.class),
                    "COMUNICADO_MORTE_ANIMAL_ID = ?", getId().toString());

            if (resultado.size() > 0) {
                List<ItemComunicadoMorteAnimal> listaOriginal = new ArrayList<>(resultado);

                try {
                    Collections.sort(resultado);
                } catch (Exception e) {
                    BioxCrashUtils.logException("ComunicadoMorteAnimal getItensPersistente", e);
                    resultado = listaOriginal;
                }
            }
        }
        return resultado;
    }

    /**
     * Loaded once per instance; rows added to the database later are not seen here.
     */
    private List<ItemComunicadoMorteAnimal> itens() {
        if (itens == null) {
            itens = getItensPersistente();
        }
        return itens;
    }

    public boolean addItens(ItemComunicadoMorteAnimal itemComunicadoMorteAnimal) {
        itemComunicadoMorteAnimal.setComunicadoMorteAnimal(this);
        return itens().add(itemComunicadoMorteAnimal);
    }

    /**
     * The back-reference is cleared only when equals found the item in the list.
     */
    public boolean removeItens(ItemComunicadoMorteAnimal itemComunicadoMorteAnimal) {
        if (itens().remove(itemComunicadoMorteAnimal)) {
            itemComunicadoMorteAnimal.setComunicadoMorteAnimal(null);
            return true;
        }
        return false;
    }
}
