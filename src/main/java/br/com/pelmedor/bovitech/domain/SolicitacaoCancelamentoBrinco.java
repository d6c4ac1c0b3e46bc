/*
 * Holds a SolicitacaoCancelamentoBrinco with a sequence number, a date and a CancelamentoBrinco
 * link, and owns a lazily loaded list of ItemSolicitacaoCancelamentoBrinco. The list field is
 * filled once, from the database or as an empty list when unsaved. After that it is reused by
 * every accessor and mutator here.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class SolicitacaoCancelamentoBrinco extends Entidade<SolicitacaoCancelamentoBrinco> {

    /**
     * Not persisted. Null until itens() loads it.
     */
    @SuppressWarnings("WeakerAccess")
    @Ignore
    List<ItemSolicitacaoCancelamentoBrinco> itens;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "NUMERO")
    private Long numero;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "CANCELAMENTO_BRINCO_ID")
    private CancelamentoBrinco cancelamentoBrinco;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "DATA")
    private Date data;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public CancelamentoBrinco getCancelamentoBrinco() {
        return cancelamentoBrinco;
    }

    public void setCancelamentoBrinco(final CancelamentoBrinco cancelamentoBrinco) {
        this.cancelamentoBrinco = cancelamentoBrinco;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public List<ItemSolicitacaoCancelamentoBrinco> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Unlike getItens, this hands back the cached list itself. Changes made through it bypass
     * addItens and set no owner on the item.
     */
    public List<ItemSolicitacaoCancelamentoBrinco> listarItens() {
        return itens();
    }

    /**
     * Matches rows on SOLICITACAO_CANCELAMENTO_BRINCO_ID. An unsaved request gets a new empty list
     * instead of a query.
     */
    List<ItemSolicitacaoCancelamentoBrinco> getItensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(
                    EntidadeInterceptor.proxyClass(ItemSolicitacaoCancelamentoBrinco.class),
                    "SOLICITACAO_CANCELAMENTO_BRINCO_ID = ?", getId().toString()
            );
        } else {
            return new ArrayList<>();
        }
    }

    private List<ItemSolicitacaoCancelamentoBrinco> itens() {
        final List<ItemSolicitacaoCancelamentoBrinco> itens = this.itens == null ? getItensPersistente() : this.itens;
        this.itens = itens;
        return itens;
    }

    /**
     * Links the item to this request through setSolicitacao before adding it to the cached list.
     */
    public boolean addItens(ItemSolicitacaoCancelamentoBrinco sc) {
        sc.setSolicitacao(this);
        return itens().add(sc);
    }

    /**
     * Only drops the item from the list. The item's own reference to this request is left as it
     * was.
     */
    public boolean removeItens(ItemSolicitacaoCancelamentoBrinco sc) {
        return itens().remove(sc);
    }

    private static final long serialVersionUID = 1L;

}
