/*
 * Holds one evaluation record of type TipoAvaliacaoGinecologica for a matriz of a producer, farm
 * and ControleReprodutivo, plus a list of ItemAvaliacaoGinecologica. The list is not a column. The
 * first read loads it from item rows whose AVALIACAO_GINECOLOGICA_ID equals this record's id, and
 * the field then caches it. addItens and removeItens edit that cached list. addItens copies the
 * header's producer, farm, control record and matriz onto each item.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AvaliacaoGinecologica extends Entidade<AvaliacaoGinecologica> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "MATRIZ_ID")
    private Animal matriz;

    @Column(name = "CONTROLE_REPRODUTIVO_ID")
    private ControleReprodutivo controleReprodutivo;

    @Column(name = "DATA_AVALIACAO")
    private Date dataAvaliacao;

    @Column(name = "AVALIACAO")
    private TipoAvaliacaoGinecologica avaliacao;

    @Ignore
    private List<ItemAvaliacaoGinecologica> itens;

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

    public Date getDataAvaliacao() {
        return dataAvaliacao;
    }

    public void setDataAvaliacao(Date dataAvaliacao) {
        this.dataAvaliacao = dataAvaliacao;
    }

    public TipoAvaliacaoGinecologica getAvaliacao() {
        return avaliacao;
    }

    public void setAvaliacao(TipoAvaliacaoGinecologica avaliacao) {
        this.avaliacao = avaliacao;
    }

    /**
     * The view is read-only. Changes go through addItens and removeItens, which also set or clear
     * the item's back-reference.
     */
    public List<ItemAvaliacaoGinecologica> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * An unsaved record has no id to query by, so it gets a new empty list. A saved one queries
     * the interceptor's proxy class for items, passing the id as a String.
     */
    List<ItemAvaliacaoGinecologica> getItensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemAvaliacaoGinecologica.class),
                    "AVALIACAO_GINECOLOGICA_ID = ?", getId().toString());
        }
        return new ArrayList<ItemAvaliacaoGinecologica>();
    }

    /**
     * Loads at most once. A list fetched while the record was unsaved stays cached after it is
     * saved, so the rows are not read again.
     */
    private List<ItemAvaliacaoGinecologica> itens() {
        List<ItemAvaliacaoGinecologica> sts = itens;
        if (sts == null) {
            sts = getItensPersistente();
        }
        this.itens = sts;
        return sts;
    }

    /**
     * The copied fields are taken at call time, and later changes to the header do not reach items
     * already added. There is no contains check, so the same item added twice appears twice.
     */
    public boolean addItens(ItemAvaliacaoGinecologica itens) {
        itens.setAvaliacaoGinecologica(this);
        itens.setProdutor(produtor);
        itens.setFazenda(fazenda);
        itens.setControleReprodutivo(controleReprodutivo);
        itens.setMatriz(matriz);
        return itens().add(itens);
    }

    /**
     * The back-reference is cleared only when the item was in the list. This method deletes no
     * row; removerItemAvaliacaoGinecologica in the DAO does that.
     */
    public boolean removeItens(ItemAvaliacaoGinecologica itens) {
        boolean removeu = itens().remove(itens);
        if (removeu) {
            itens.setAvaliacaoGinecologica(null);
            return true;
        }
        return false;
    }
}
