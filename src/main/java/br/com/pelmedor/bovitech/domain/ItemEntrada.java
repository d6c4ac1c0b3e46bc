/*
 * Holds one entry item describing an animal as it is identified, with its Entrada, Animal and
 * Localidade links, three identification strings, sex, breed, age, date and weight, each stored
 * under the column named in its @Column annotation. Apart from plain accessors, its only logic is
 * compareTo, which orders items by id from highest to lowest.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.io.Serializable;
import java.util.Date;

/**
 * Declares Serializable itself. Java serialization compares serialVersionUID when reading stored
 * instances, so it should change only when the field layout stops being compatible.
 */
public class ItemEntrada extends Associacao<ItemEntrada> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "DATA_IDENTIFICACAO")
    private Date dataIdentificacao;

    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    /**
     * Declared as a nullable Integer, so callers must handle an unset age as null rather than 0.
     */
    @Column(name = "IDADE_IDENTIFICACAO")
    private Integer idadeIdentificacao;

    @Column(name = "IDENTIFICACAO_ELETRONICA")
    private String identificacaoEletronica;

    @Column(name = "IDENTIFICACAO_FAZENDA")
    private String identificacaoFazenda;

    @Column(name = "IDENTIFICACAO_PADRAO")
    private String identificacaoPadrao;

    @Column(name = "LOCALIDADE_ID")
    private Localidade localidade;

    /**
     * Weight is kept as text, not a number, so any arithmetic or numeric ordering needs the caller
     * to parse it first.
     */
    @Column(name = "PESO")
    private String peso;

    @Column(name = "RACA")
    private Raca raca;

    @Column(name = "SEXO")
    private Sexo sexo;

    /**
     * Typed by the TipoIdentificacao enum, separately from the identificacaoPadrao string it sits
     * beside; the setters do not check the two against each other.
     */
    @Column(name = "TIPO_IDENTIFICACAO_PADRAO")
    private TipoIdentificacao tipoIdentificacaoPadrao;

    public ItemEntrada() {
    }

    public Entrada getEntrada() {
        return entrada;
    }

    public void setEntrada(final Entrada entrada) {
        this.entrada = entrada;
    }

    public String getIdentificacaoPadrao() {
        return identificacaoPadrao;
    }

    public void setIdentificacaoPadrao(final String identificacaoPadrao) {
        this.identificacaoPadrao = identificacaoPadrao;
    }

    public TipoIdentificacao getTipoIdentificacaoPadrao() {
        return tipoIdentificacaoPadrao;
    }

    public void setTipoIdentificacaoPadrao(final TipoIdentificacao tipoIdentificacaoPadrao) {
        this.tipoIdentificacaoPadrao = tipoIdentificacaoPadrao;
    }

    public String getIdentificacaoEletronica() {
        return identificacaoEletronica;
    }

    public void setIdentificacaoEletronica(final String identificacaoEletronica) {
        this.identificacaoEletronica = identificacaoEletronica;
    }

    public String getIdentificacaoFazenda() {
        return identificacaoFazenda;
    }

    public void setIdentificacaoFazenda(final String identificacaoFazenda) {
        this.identificacaoFazenda = identificacaoFazenda;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(final Sexo sexo) {
        this.sexo = sexo;
    }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(final Raca raca) {
        this.raca = raca;
    }

    public Integer getIdadeIdentificacao() {
        return idadeIdentificacao;
    }

    public void setIdadeIdentificacao(final Integer idadeIdentificacao) {
        this.idadeIdentificacao = idadeIdentificacao;
    }

    public Date getDataIdentificacao() {
        return dataIdentificacao;
    }

    public void setDataIdentificacao(final Date dataIdentificacao) {
        this.dataIdentificacao = dataIdentificacao;
    }

    public Localidade getLocalidade() {
        return localidade;
    }

    public void setLocalidade(final Localidade localidade) {
        this.localidade = localidade;
    }

    public String getPeso() {
        return peso;
    }

    public void setPeso(final String peso) {
        this.peso = peso;
    }

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(final Animal animal) {
        this.animal = animal;
    }

    /**
     * Reverses natural id order by calling compareTo on the argument's id with this id as the
     * operand. With this id 5 and the other id 9, 9.compareTo(5) is positive, so this item sorts
     * after the other and ascending sorts list ids 9 then 5. Both ids must be non-null, because
     * the call is made directly on the argument's getId() result.
     */
    @Override
	public int compareTo(final ItemEntrada entrada) {
        return entrada.getId().compareTo(this.getId());
    }
}
