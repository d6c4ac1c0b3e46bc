/*
 * Holds one LoteBrinco record as a persisted entity: the Produtor, Fazenda and Fabricante it
 * belongs to, a date, country and state codes, and two numeric ranges, serial and manejo, each
 * stored as an initial and a final value. Every field is a nullable wrapper or an object reference
 * with a plain getter and setter, so nothing here enforces required values or range order.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

public class LoteBrinco  extends Entidade<LoteBrinco> {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the Produtor object itself even though its column name ends in _ID, and fazenda and
     * fabricante below follow the same pattern.
     */
    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "FABRICANTE_ID")
    private Fabricante fabricante;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "CODIGO_PAIS")
    private Integer codigoPais;

    @Column(name = "CODIGO_UF")
    private Integer codigoUf;

    /**
     * Start of the serial range paired with serialFinal; the setters do not compare the two, so a
     * start of 500 with an end of 100 is accepted.
     */
    @Column(name = "SERIAL_INICIAL")
    private Integer serialInicial;

    @Column(name = "SERIAL_FINAL")
    private Integer serialFinal;

    /**
     * Start of the manejo range paired with manejoFinal, with the same lack of any order check as
     * the serial range.
     */
    @Column(name = "MANEJO_INICIAL")
    private Integer manejoInicial;

    @Column(name = "MANEJO_FINAL")
    private Integer manejoFinal;

    /**
     * As a Boolean wrapper it can be null as well as true or false, and unboxing a null value in a
     * plain if test throws NullPointerException.
     */
    @Column(name = "ABERTO")
    private Boolean aberto;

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

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Integer getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(Integer codigoPais) {
        this.codigoPais = codigoPais;
    }

    public Integer getCodigoUf() {
        return codigoUf;
    }

    public void setCodigoUf(Integer codigoUf) {
        this.codigoUf = codigoUf;
    }

    public Integer getSerialInicial() {
        return serialInicial;
    }

    public void setSerialInicial(Integer serialInicial) {
        this.serialInicial = serialInicial;
    }

    public Integer getSerialFinal() {
        return serialFinal;
    }

    public void setSerialFinal(Integer serialFinal) {
        this.serialFinal = serialFinal;
    }

    public Integer getManejoInicial() {
        return manejoInicial;
    }

    public void setManejoInicial(Integer manejoInicial) {
        this.manejoInicial = manejoInicial;
    }

    public Integer getManejoFinal() {
        return manejoFinal;
    }

    public void setManejoFinal(Integer manejoFinal) {
        this.manejoFinal = manejoFinal;
    }

    public Boolean getAberto() {
        return aberto;
    }

    public void setAberto(Boolean aberto) {
        this.aberto = aberto;
    }
}
