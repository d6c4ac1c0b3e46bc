/*
 * Holds a tag-cancellation batch for a producer and farm, with a date, a Status and a list of
 * ItemCancelamentoBrinco. The first access loads items from rows whose CANCELAMENTO_BRINCO_ID
 * equals this id, sorts them, and caches them in the field. addItens and removeItens edit the
 * cached list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Status;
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

public class CancelamentoBrinco extends Entidade<CancelamentoBrinco> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "status")
    private Status status;

    @Ignore
    List<ItemCancelamentoBrinco> itens;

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

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<ItemCancelamentoBrinco> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Unlike getItens, this hands out the cached list itself.
     * CancelamentoBrincoDaoSugar.gerarComunicado sorts it in place.
     */
    public List<ItemCancelamentoBrinco> listarItens() {
        return itens();
    }

    /**
     * Sorts by the items' natural order. If sorting throws, the error is logged through
     * BioxCrashUtils and the copy taken beforehand is returned, in query order. An unsaved batch
     * gets an empty list.
     */
    List<ItemCancelamentoBrinco> getItensPersistente() {
        List<ItemCancelamentoBrinco> itens = new ArrayList<ItemCancelamentoBrinco>();
        if (getPersistente()) {
            itens =  SugarRecord.find(EntidadeInterceptor.proxyClass(ItemCancelamentoBrinco.class),
                    "CANCELAMENTO_BRINCO_ID = ?", getId().toString());
            if (itens.size() > 0){
                ArrayList<ItemCancelamentoBrinco> copia = new ArrayList<ItemCancelamentoBrinco>(itens);
                try {
                    Collections.sort(itens);
                } catch (Exception ex) {
                    BioxCrashUtils.logException("CancelamentoBrinco getItensPersistente", ex);
                    itens = copia;
                }
            }
        }
        return itens;
    }

    private List<ItemCancelamentoBrinco> itens() {
        List<ItemCancelamentoBrinco> upds = itens;
        if (upds == null) {
            upds = getItensPersistente();
        }
        this.itens = upds;
        return upds;
    }

    /**
     * An item already in the list (by equals) is skipped and the method returns false. Only a
     * newly added item gets its back-reference set.
     */
    public boolean addItens(ItemCancelamentoBrinco itens) {
        if (!itens().contains(itens)) {
            itens.setCancelamentoBrinco(this);
            return itens().add(itens);
        }
        return false;
    }

    /**
     * Unlike the evaluation class, this leaves the item's back-reference in place.
     */
    public boolean removeItens(ItemCancelamentoBrinco itens) {
        return itens().remove(itens);
    }
}
