/*
 * Holds a SolicitacaoAlteracaoAnimal linked to a Produtor, Fazenda and ManejoCurral, with a
 * sequence number, a request date and its child ItemSolicitacaoAlteracaoAnimal rows. The items
 * live in a field that is not persisted and is filled lazily. On first access it is either queried
 * by this request's id or started as an empty list, and every later call reuses that cached list.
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
public class SolicitacaoAlteracaoAnimal extends Entidade<SolicitacaoAlteracaoAnimal> {

    @SuppressWarnings("WeakerAccess")
    @Ignore
    List<ItemSolicitacaoAlteracaoAnimal> itens;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "MANEJO_ID")
    private ManejoCurral manejo;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "NUMERO")
    private Long numero;

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Column(name = "DATA_SOLICITACAO_ALTERACAO")
    private Date dataSolicitacaoAlteracao;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public ManejoCurral getManejo() {
        return manejo;
    }

    public void setManejo(ManejoCurral manejo) {
        this.manejo = manejo;
    }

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

    public Date getDataSolicitacaoAlteracao() {
        return dataSolicitacaoAlteracao;
    }

    public void setDataSolicitacaoAlteracao(Date dataSolicitacaoAlteracao) {
        this.dataSolicitacaoAlteracao = dataSolicitacaoAlteracao;
    }

    /**
     * Read-only view over the cached list. Callers cannot add or remove through it and must use
     * addItens/removeItens, which also keep each item's back-reference in step.
     */
    public List<ItemSolicitacaoAlteracaoAnimal> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * For a saved request, this queries item rows whose SOLICITACAO_ALTERACAO_ANIMAL_ID equals
     * this id, passed as a string argument. An unsaved request has no id to match, so it gets a
     * new empty list that addItens can grow.
     */
    List<ItemSolicitacaoAlteracaoAnimal> getItensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(
                    EntidadeInterceptor.proxyClass(ItemSolicitacaoAlteracaoAnimal.class),
                    "SOLICITACAO_ALTERACAO_ANIMAL_ID = ?", getId().toString()
            );
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads at most once. After the first call the field is non-null, so items written to the
     * database later by other code are not seen by this instance.
     */
    private List<ItemSolicitacaoAlteracaoAnimal> itens() {
        final List<ItemSolicitacaoAlteracaoAnimal> itens = this.itens == null ? getItensPersistente() : this.itens;
        this.itens = itens;
        return itens;
    }

    /**
     * Sets the item's owner before adding it, so the item carries the link that the column query
     * above matches on.
     */
    public boolean addItens(ItemSolicitacaoAlteracaoAnimal sc) {
        sc.setSolicitacaoAlteracaoAnimal(this);
        return itens().add(sc);
    }

    /**
     * Clears the item's owner only when the list actually held it (matched by equals), so an item
     * belonging to another request keeps its link.
     */
    public boolean removeItens(ItemSolicitacaoAlteracaoAnimal sc) {
        final boolean removeu = itens().remove(sc);
        if (removeu) {
            sc.setSolicitacaoAlteracaoAnimal(null);
            return true;
        } else {
            return false;
        }
    }

    private static final long serialVersionUID = 1L;

}
