/*
 * Persistent record of an animal-entry notice. A number, the entry it belongs to, the origin and
 * destination producers and farms, and the arrival date are stored as columns. Its item and GTA
 * children sit in lists the ORM ignores. Each list is loaded once, on first use, by querying rows
 * whose COMUNICADO_ENTRADA_ANIMAL_ID matches this record's id. The add and remove methods edit
 * that cached list and set or clear each child's back-reference to this notice. A notice not yet
 * persisted starts with empty lists.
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

public class ComunicadoEntradaAnimal extends Entidade<ComunicadoEntradaAnimal> {
    private static final long serialVersionUID = 1L;

    @Column(name = "NUMERO")
    private Long numero;

    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    @Column(name = "ORIGEM_ID")
    private Produtor origem;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazendaOrigem;

    @Column(name = "DESTINO_ID")
    private Produtor destino;

    @Column(name = "FAZENDA_DESTINO_ID")
    private Fazenda fazendaDestino;

    @Column(name = "DATA_INGRESSO")
    private Date dataIngresso;

    /**
     * Null means not loaded yet, not empty; itens() fills it on first access.
     */
    @Ignore
    List<ItemComunicadoEntradaAnimal> itens;

    /**
     * Filled lazily by gtas(); listarGtas neither reads nor fills this cache.
     */
    @Ignore
    List<GtaComunicadoEntradaAnimal> gtas;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Entrada getEntrada() {
        return entrada;
    }

    public void setEntrada(Entrada entrada) {
        this.entrada = entrada;
    }

    public Produtor getOrigem() {
        return origem;
    }

    public void setOrigem(Produtor produtorOrigem) {
        this.origem = produtorOrigem;
    }

    public Fazenda getFazendaOrigem() {
        return fazendaOrigem;
    }

    public void setFazendaOrigem(Fazenda fazendaOrigem) {
        this.fazendaOrigem = fazendaOrigem;
    }

    public Produtor getDestino() {
        return destino;
    }

    public void setDestino(Produtor destino) {
        this.destino = destino;
    }

    public Fazenda getFazendaDestino() {
        return fazendaDestino;
    }

    public void setFazendaDestino(Fazenda fazendaDestino) {
        this.fazendaDestino = fazendaDestino;
    }

    public Date getDataIngresso() {
        return dataIngresso;
    }

    public void setDataIngresso(Date dataIngresso) {
        this.dataIngresso = dataIngresso;
    }

    /**
     * Queries the GTAs afresh with the static SugarRecord.objGraphDepth set to profundidade for
     * this one query. The previous depth is restored in finally, so an exception from the query
     * cannot leave the shared static changed for later queries.
     */
    public List<GtaComunicadoEntradaAnimal> listarGtas(int profundidade) {
        int objGraphDepthAnterior = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = profundidade;
        try {
            return getGtasPersistente();
        } finally {
            SugarRecord.objGraphDepth = objGraphDepthAnterior;
        }
    }

    /**
     * Read-only view over the cached list, so callers cannot add to it directly; it still reflects
     * later addGtas and removeGtas calls.
     */
    public List<GtaComunicadoEntradaAnimal> getGtas() {
        return Collections.unmodifiableList(gtas());
    }

    /**
     * Without persistence there is no id to match, so an empty mutable list is returned instead of
     * running a query.
     */
    List<GtaComunicadoEntradaAnimal> getGtasPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(GtaComunicadoEntradaAnimal.class),
                    "COMUNICADO_ENTRADA_ANIMAL_ID = ?", getId().toString());
        }
        return new ArrayList<>();
    }

    private List<GtaComunicadoEntradaAnimal> gtas() {
        if (gtas == null) {
            gtas = getGtasPersistente();
        }
        return gtas;
    }

    /**
     * Sets the GTA's back-reference first, then appends it to the cached list, loading that list
     * first if needed.
     */
    public boolean addGtas(GtaComunicadoEntradaAnimal gtaComunicadoEntradaAnimal) {
        gtaComunicadoEntradaAnimal.setComunicadoEntradaAnimal(this);
        return gtas().add(gtaComunicadoEntradaAnimal);
    }

    /**
     * The back-reference is cleared only when the list held the GTA (matched by equals); otherwise
     * the GTA is untouched and false is returned.
     */
    public boolean removeGtas(GtaComunicadoEntradaAnimal gtaComunicadoEntradaAnimal) {
        if (gtas().remove(gtaComunicadoEntradaAnimal)) {
            gtaComunicadoEntradaAnimal.setComunicadoEntradaAnimal(null);
            return true;
        }
        return false;
    }

    public List<ItemComunicadoEntradaAnimal> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Unlike getItens, hands out the cached mutable list itself, so the DAO can sort it in place.
     */
    public List<ItemComunicadoEntradaAnimal> listarItens() {
        return itens();
    }

    List<ItemComunicadoEntradaAnimal> getItensPersistente() {
        List<ItemComunicadoEntradaAnimal> resultado = new ArrayList<>();

        if (getPersistente()) {
            resultado = SugarRecord.find(EntidadeInterceptor.proxyClass(ItemComunicadoEntradaAnimal.class),
                    "COMUNICADO_ENTRADA_ANIMAL_ID = ?", getId().toString());

            // The copy is taken before sorting so that, if an item's compareTo throws, the list in
            // query order is returned after logging.
            if (resultado.size() > 0) {
                List<ItemComunicadoEntradaAnimal> listaOriginal = new ArrayList<>(resultado);

                try {
                    Collections.sort(resultado);
                } catch (Exception e) {
                    BioxCrashUtils.logException("ComunicadoEntradaAnimal getItensPersistente", e);
                    resultado = listaOriginal;
                }
            }
        }
        return resultado;
    }

    /**
     * Loaded once per instance: later calls return the same list, so rows stored elsewhere
     * afterwards are not seen.
     */
    private List<ItemComunicadoEntradaAnimal> itens() {
        if (itens == null) {
            itens = getItensPersistente();
        }
        return itens;
    }

    public boolean addItens(ItemComunicadoEntradaAnimal itemComunicadoEntradaAnimal) {
        itemComunicadoEntradaAnimal.setComunicadoEntradaAnimal(this);
        return itens().add(itemComunicadoEntradaAnimal);
    }

    public boolean removeItens(ItemComunicadoEntradaAnimal itemComunicadoEntradaAnimal) {
        if (itens().remove(itemComunicadoEntradaAnimal)) {
            itemComunicadoEntradaAnimal.setComunicadoEntradaAnimal(null);
            return true;
        }
        return false;
    }
}
