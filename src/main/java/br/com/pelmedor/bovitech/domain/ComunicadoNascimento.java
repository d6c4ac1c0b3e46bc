/*
 * Persistent birth notice tied to an entry, with a number, an origin producer and farm, and an
 * identification date. Its items sit in a list the ORM ignores. That list is loaded once, on first
 * use, from rows whose COMUNICADO_NASCIMENTO_ID equals this notice's id, and sorted into natural
 * order. addItens and removeItens edit that list and keep each item's back-reference in step.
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

public class ComunicadoNascimento extends Entidade<ComunicadoNascimento> {
    private static final long serialVersionUID = 1L;

    @Column(name = "NUMERO")
    private Long numero;

    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    @Column(name = "ORIGEM_ID")
    private Produtor origem;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazendaOrigem;

    @Column(name = "DATA_IDENTIFICACAO")
    private Date dataIdentificacao;

    /**
     * Null means not loaded yet; a notice not yet persisted starts with an empty list.
     */
    @Ignore
    List<ItemComunicadoNascimento> itens;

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

    public void setOrigem(Produtor origem) {
        this.origem = origem;
    }

    public Fazenda getFazendaOrigem() {
        return fazendaOrigem;
    }

    public void setFazendaOrigem(Fazenda fazendaOrigem) {
        this.fazendaOrigem = fazendaOrigem;
    }

    public Date getDataIdentificacao() {
        return dataIdentificacao;
    }

    public void setDataIdentificacao(Date dataIdentificacao) {
        this.dataIdentificacao = dataIdentificacao;
    }

    public List<ItemComunicadoNascimento> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Returns the cached list itself, mutable, unlike getItens; the DAO sorts it in place.
     */
    public List<ItemComunicadoNascimento> listarItens() {
        return itens();
    }

    /**
     * If sorting throws, the exception is logged and the copy in query order is returned.
     */
    List<ItemComunicadoNascimento> getItensPersistente() {
        List<ItemComunicadoNascimento> resultado = new ArrayList<>();

        if (getPersistente()) {
            resultado = SugarRecord.find(EntidadeInterceptor.proxyClass(ItemComunicadoNascimento.class),
                    "COMUNICADO_NASCIMENTO_ID = ?", getId().toString());

            if (resultado.size() > 0) {
                List<ItemComunicadoNascimento> listaOriginal = new ArrayList<>(resultado);

                try {
                    Collections.sort(resultado);
                } catch (Exception e) {
                    BioxCrashUtils.logException("ComunicadoNascimento getItensPersistente", e);
                    resultado = listaOriginal;
                }
            }
        }
        return resultado;
    }

    /**
     * Loaded once per instance; later database changes are not reflected.
     */
    private List<ItemComunicadoNascimento> itens() {
        if (itens == null) {
            itens = getItensPersistente();
        }
        return itens;
    }

    public boolean addItens(ItemComunicadoNascimento itemComunicadoNascimento) {
        itemComunicadoNascimento.setComunicadoNascimento(this);
        return itens().add(itemComunicadoNascimento);
    }

    /**
     * The back-reference is cleared only on a successful removal.
     */
    public boolean removeItens(ItemComunicadoNascimento itemComunicadoNascimento) {
        if (itens().remove(itemComunicadoNascimento)) {
            itemComunicadoNascimento.setComunicadoNascimento(null);
            return true;
        }
        return false;
    }
}
