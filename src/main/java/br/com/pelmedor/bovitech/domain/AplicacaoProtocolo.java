/*
 * Records a protocol applied to a breeding female within a reproductive control, with start and
 * end dates, state and status. Its items are not a column: they are loaded lazily from
 * ItemAplicacaoProtocolo rows that point back to this record, then cached in memory. Reads go
 * through an unmodifiable view, while additions and removals go through addItens and removeItens.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AplicacaoProtocolo extends Entidade<AplicacaoProtocolo> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "MATRIZ_ID")
    private Animal matriz;

    @Column(name = "CONTROLE_REPRODUTIVO_ID")
    private ControleReprodutivo controleReprodutivo;

    @Column(name = "PROTOCOLO_ID")
    private Protocolo protocolo;

    @Column(name = "DATA_INICIO")
    private Date dataInicio;

    @Column(name = "DATA_FIM")
    private Date dataFim;

    @Column(name = "ESTADO")
    private EstadoAplicacaoProtocolo estado;

    @Column(name = "STATUS")
    private StatusAplicacaoProtocolo status;

    @Ignore
    private List<ItemAplicacaoProtocolo> itens;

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

    public Animal getMatriz() {
        return matriz;
    }

    public void setMatriz(Animal matriz) {
        this.matriz = matriz;
    }

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public void setControleReprodutivo(ControleReprodutivo controleReprodutivo) {
        this.controleReprodutivo = controleReprodutivo;
    }

    public Protocolo getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(Protocolo protocolo) {
        this.protocolo = protocolo;
    }

    public EstadoAplicacaoProtocolo getEstado() {
        return estado;
    }

    public void setEstado(EstadoAplicacaoProtocolo estado) {
        this.estado = estado;
    }

    public StatusAplicacaoProtocolo getStatus() {
        return status;
    }

    public void setStatus(StatusAplicacaoProtocolo status) {
        this.status = status;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public List<ItemAplicacaoProtocolo> getItens() {
        // Callers get a read-only view, so any change must go through addItens and removeItens.
        return Collections.unmodifiableList(itens());
    }

    private List<ItemAplicacaoProtocolo> itens() {
        List<ItemAplicacaoProtocolo> v = itens;
        // The database is queried only while the cache is null; after the first access the cached
        // list is reused even if the rows change.
        if (v == null) {
            v = getItensPersistente();
        }
        itens = v;
        return v;
    }

    List<ItemAplicacaoProtocolo> getItensPersistente() {
        // A record without persistence gets an empty ArrayList, since it has no id to filter by;
        // otherwise items are looked up by APLICACAO_PROTOCOLO_ID using the proxy class from
        // EntidadeInterceptor.
        return getPersistente() ? SugarRecord.find(EntidadeInterceptor.proxyClass(ItemAplicacaoProtocolo.class), "APLICACAO_PROTOCOLO_ID = ?", getId().toString()) : new ArrayList<>();
    }

    public boolean addItens(ItemAplicacaoProtocolo iapDef) {
        // Sets the back-reference before adding; both this method and removeItens change only the
        // cached list, and nothing here writes items to the database.
        iapDef.setAplicacaoProtocolo(this);
        return itens().add(iapDef);
    }

    public boolean removeItens(ItemAplicacaoProtocolo iapDef) {
        return itens().remove(iapDef);
    }

}
