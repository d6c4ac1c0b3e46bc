/*
 * Holds one item of a ControleReprodutivoNascimento: the matriz and touro it relates to, three
 * identification strings, raca, sexo, birth date, estadoCria, localidade and peso. Each field maps
 * to the named column through Sugar ORM's @Column. The class adds only plain accessors, and no
 * setter checks its argument, so any value, null included, is stored as given. It overrides
 * neither equals nor compareTo, so identity and ordering come from Associacao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemControleReprodutivoNascimento extends Associacao<ItemControleReprodutivoNascimento> {

    private static final long serialVersionUID = 1L;

    /**
     * Back-reference to the parent record that this item belongs to.
     */
    @Column(name = "CONTROLE_REPRODUTIVO_NASCIMENTO_ID")
    private ControleReprodutivoNascimento controleReprodutivoNascimento;

    /**
     * Mapped to the column MATRIZ, without the _ID suffix used by the touro and parent reference
     * columns. Hand-written SQL against this table must use that exact name.
     */
    @Column(name = "MATRIZ")
    private Animal matriz;

    @Column(name = "TOURO_ID")
    private Touro touro;

    /**
     * Of the three identifications, only identificacaoPadrao has a companion field,
     * tipoIdentificacaoPadrao, stating its TipoIdentificacao.
     */
    @Column(name = "IDENTIFICACAO_PADRAO")
    private String identificacaoPadrao;

    @Column(name = "TIPO_IDENTIFICACAO_PADRAO")
    private TipoIdentificacao tipoIdentificacaoPadrao;

    /**
     * Stored separately from identificacaoPadrao and identificacaoFazenda; nothing here keeps the
     * three in step.
     */
    @Column(name = "IDENTIFICACAO_ELETRONICA")
    private String identificacaoEletronica;

    @Column(name = "IDENTIFICACAO_FAZENDA")
    private String identificacaoFazenda;

    @Column(name = "RACA")
    private Raca raca;

    @Column(name = "SEXO")
    private Sexo sexo;

    /**
     * The accessors store and return the same mutable Date instance without copying it.
     */
    @Column(name = "DATA_NASCIMENTO")
    private Date dataNascimento;

    @Column(name = "ESTADO_CRIA")
    private EstadoCria estadoCria;

    /**
     * Stored as a reference to a Localidade entity, like matriz and touro, rather than as a plain
     * value.
     */
    @Column(name = "LOCALIDADE")
    private Localidade localidade;

    /**
     * Boxed Double, so a missing peso stays null rather than 0.0. Code that unboxes it must check
     * for null first.
     */
    @Column(name = "PESO")
    private Double peso;

    public ControleReprodutivoNascimento getControleReprodutivoNascimento() {
        return controleReprodutivoNascimento;
    }

    public void setControleReprodutivoNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        this.controleReprodutivoNascimento = controleReprodutivoNascimento;
    }

    public Animal getMatriz() {
        return matriz;
    }

    public void setMatriz(Animal matriz) {
        this.matriz = matriz;
    }

    public Touro getTouro() {
        return touro;
    }

    public void setTouro(Touro touro) {
        this.touro = touro;
    }

    public String getIdentificacaoPadrao() {
        return identificacaoPadrao;
    }

    public void setIdentificacaoPadrao(String identificacaoPadrao) {
        this.identificacaoPadrao = identificacaoPadrao;
    }

    public TipoIdentificacao getTipoIdentificacaoPadrao() {
        return tipoIdentificacaoPadrao;
    }

    public void setTipoIdentificacaoPadrao(TipoIdentificacao tipoIdentificacaoPadrao) {
        this.tipoIdentificacaoPadrao = tipoIdentificacaoPadrao;
    }

    public String getIdentificacaoEletronica() {
        return identificacaoEletronica;
    }

    public void setIdentificacaoEletronica(String identificacaoEletronica) {
        this.identificacaoEletronica = identificacaoEletronica;
    }

    public String getIdentificacaoFazenda() {
        return identificacaoFazenda;
    }

    public void setIdentificacaoFazenda(String identificacaoFazenda) {
        this.identificacaoFazenda = identificacaoFazenda;
    }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(Raca raca) {
        this.raca = raca;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public EstadoCria getEstadoCria() {
        return estadoCria;
    }

    public void setEstadoCria(EstadoCria estadoCria) {
        this.estadoCria = estadoCria;
    }

    public void setLocalidade(Localidade localidade) {
        this.localidade = localidade;
    }

    public Localidade getLocalidade() {
        return localidade;
    }

    public Double getPeso() {
        return peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }
}
