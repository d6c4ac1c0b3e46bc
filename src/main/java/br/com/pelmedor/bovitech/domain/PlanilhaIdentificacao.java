/*
 * Models an identification sheet and its item list. The sheet links a producer, a farm and a
 * manufacturer, and carries a number, a lot, a date, initial and final management text, and a
 * closed flag. Items are not a mapped column. They load lazily from the ItemPlanilhaIdentificacao
 * table by this sheet's id the first time they are needed, then stay cached in the itens field.
 * addItens and removeItens change that cached list and keep each item's back reference in step. A
 * static helper works out how many sheets a numbered range of items needs.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PlanilhaIdentificacao extends Entidade<PlanilhaIdentificacao> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "FABRICANTE_ID")
    private Fabricante fabricante;

    @Column(name = "NUMERO")
    private Long numero;

    @Column(name = "LOTE")
    private Long lote;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "MANEJO_INICIAL")
    private String manejoInicial;

    @Column(name = "MANEJO_FINAL")
    private String manejoFinal;

    @Column(name = "FECHADA")
    private Boolean fechada;

    @Ignore
    private List<ItemPlanilhaIdentificacao> itens;

    public PlanilhaIdentificacao() {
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

    public Fabricante getFabricante() {
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        this.fabricante = fabricante;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public Long getLote() {
        return lote;
    }

    public void setLote(Long lote) {
        this.lote = lote;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getManejoInicial() {
        return manejoInicial;
    }

    public void setManejoInicial(String manejoInicial) {
        this.manejoInicial = manejoInicial;
    }

    public String getManejoFinal() {
        return manejoFinal;
    }

    public void setManejoFinal(String manejoFinal) {
        this.manejoFinal = manejoFinal;
    }

    public Boolean getFechada() {
        return fechada;
    }

    public void setFechada(Boolean fechada) {
        this.fechada = fechada;
    }

    /**
     * Returns a read-only view of the cached list. Callers must go through addItens and
     * removeItens to change membership.
     */
    public List<ItemPlanilhaIdentificacao> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Loads the list at most once: the first call stores the result in this.itens, and later calls
     * reuse it. Changes made in the database after that first load are therefore not seen.
     */
    private List<ItemPlanilhaIdentificacao> itens() {
        List<ItemPlanilhaIdentificacao> itens = this.itens;
        if (itens == null) {
            itens = getItensPersistente();
        }
        this.itens = itens;
        return itens;
    }

    /**
     * A sheet that is not yet persisted has no id to query by, so it gets a fresh empty list
     * instead.
     */
    List<ItemPlanilhaIdentificacao> getItensPersistente() {
        if (getPersistente()) {
            // Queries the ItemPlanilhaIdentificacao table through EntidadeInterceptor's proxy
            // class, matching PLANILHA_IDENTIFICACAO_ID against this sheet's id passed as a
            // string.
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemPlanilhaIdentificacao.class), "PLANILHA_IDENTIFICACAO_ID = ?", getId().toString());
        } else {
            return new ArrayList<ItemPlanilhaIdentificacao>();
        }
    }

    public boolean addItens(ItemPlanilhaIdentificacao itemPlanilhaIdentificacao) {
        // Calling getItens() here fills the cache first. The new item is then appended to the
        // items already stored rather than starting a list that would hide them.
        if (getItens() == null) {
            itens = new ArrayList<>();
        }
        // Sets the back reference before adding, so the item points at this sheet even if the add
        // fails.
        itemPlanilhaIdentificacao.setPlanilhaIdentificacao(this);
        return itens.add(itemPlanilhaIdentificacao);
    }


    public boolean removeItens(ItemPlanilhaIdentificacao itemPlanilhaIdentificacao) {
        // The back reference is cleared only when the list really held the item. Removing an item
        // not in the list returns false and leaves that item untouched.
        if (itens().remove(itemPlanilhaIdentificacao)) {
            itemPlanilhaIdentificacao.setPlanilhaIdentificacao(null);
            return true;
        }
        return false;
    }


    /**
     * Counts how many sheets of size totalMax cover a range of identification numbers, rounding
     * up. Each prefix is joined with its number, padded by BioxTextUtils.adicionarZeroEsquerda,
     * into one Long. The value built from prefixoInicial and numeroInicial is then subtracted from
     * the one built from prefixoFinal and numeroFinal. A null argument throws
     * NullPointerException, and a totalMax of zero throws ArithmeticException.
     */
    public static String obterNumeroTotalPlanilhaPorLote(Integer prefixoInicial,
                                                         Integer prefixoFinal,
                                                         Integer numeroInicial,
                                                         Integer numeroFinal,
                                                         Integer totalMax) {
        // lote para numero
        Long numeroFinalAux = Long.valueOf(prefixoInicial.toString() +
                BioxTextUtils.adicionarZeroEsquerda(numeroInicial.toString(), 6));
        // If the two built values are 12000005 and 12000104, the difference is 99, and the
        // increment turns it into 100 so both ends are counted.
        Long numeroInicialAux = Long.valueOf(prefixoFinal.toString() +
                BioxTextUtils.adicionarZeroEsquerda(numeroFinal.toString(), 6));
        // obtendo o numero total
        Long total = numeroInicialAux - numeroFinalAux;
        // adicionando o N inclusivo
        total++;
        // Integer division rounds down, so any remainder adds one more sheet. With total 100 and
        // totalMax 30, resto is 10 and the result is 100 / 30 + 1 = "4". With total 90, resto is 0
        // and the result is "3".
        long resto = total % totalMax;
        if (resto > 0) {
            return String.valueOf((total / totalMax)+1);
        } else {
            return String.valueOf(total / totalMax);
        }
    }

}
