/*
 * Holds one cria linked to a ControleReprodutivo and a Produtor, with its raca, sexo, touro,
 * SISBOV number, birth and desmama dates, and estadoCria, each mapped by Sugar ORM's @Column.
 * ItemCriaDaoSugar searches on numeroSisbov, joining through the controleReprodutivo column. Only
 * estadoCria has a package-private setter, so code outside this package can read that value but
 * not change it.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemCria extends Associacao<ItemCria> {

    private static final long serialVersionUID = 1L;

    /**
     * ItemCriaDaoSugar's raw queries join on this column to filter items by the fazenda and
     * produtor of the controle reprodutivo.
     */
    @Column(name = "CONTROLE_REPRODUTIVO_ID")
    private ControleReprodutivo controleReprodutivo;

    @Column(name = "RACA")
    private Raca raca;

    @Column(name = "SEXO")
    private Sexo sexo;

    @Column(name = "TOURO_ID")
    private Touro touro;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    /**
     * Starts as Boolean.FALSE, so a new item reads as not desmamada. setCriaDesmamada still
     * accepts null and would replace that default.
     */
    @Column(name = "CRIA_DESMAMADA")
    private Boolean criaDesmamada = Boolean.FALSE;

    @Column(name = "DATA_NASCIMENTO")
    private Date dataNascimento;

    /**
     * Kept independent of criaDesmamada; nothing here ties the flag to this date being set.
     */
    @Column(name = "DATA_DESMAMA")
    private Date dataDesmama;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "ESTADO_CRIA")
    private EstadoCria estadoCria;

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public void setControleReprodutivo(ControleReprodutivo controleReprodutivo) {
        this.controleReprodutivo = controleReprodutivo;
    }

    public Touro getTouro() {
        return touro;
    }

    public void setTouro(Touro touro) {
        this.touro = touro;
    }

    public Produtor getProdutor() { return produtor; }

    public void setProdutor(Produtor produtor) { this.produtor = produtor; }

    public String getNumeroSisbov() {
        return numeroSisbov;
    }

    public void setNumeroSisbov(String numeroSisbov) {
        this.numeroSisbov = numeroSisbov;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) { this.sexo = sexo; }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(Raca raca) {
        this.raca = raca;
    }

    public Boolean getCriaDesmamada() {
        return criaDesmamada;
    }

    /**
     * Boolean-style alias that returns the same boxed value as getCriaDesmamada, so it can return
     * null after setCriaDesmamada(null).
     */
    public Boolean isCriaDesmamada() {
        return getCriaDesmamada();
    }

    public void setCriaDesmamada(Boolean criaDesmamada) {
        this.criaDesmamada = criaDesmamada;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public Date getDataDesmama() {
        return dataDesmama;
    }

    public void setDataDesmama(Date dataDesmama) {
        this.dataDesmama = dataDesmama;
    }

    public EstadoCria getEstadoCria() {
        return estadoCria;
    }

    /**
     * Package-private, so only classes in this package can change estadoCria.
     */
    void setEstadoCria(EstadoCria estadoCria) {
        this.estadoCria = estadoCria;
    }
}
