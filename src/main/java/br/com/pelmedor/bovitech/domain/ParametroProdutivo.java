/*
 * Holds the productive parameters of one farm as a persisted record. The record links to a Fazenda
 * and stores four TipoMeses values for the start and end of the dry and wet periods. For each of
 * eight animal categories it stores two BigDecimal rates under the gmda/gmds prefixes and an
 * Integer age range. Every member is a plain getter or setter, and no method checks or relates one
 * value to another. Persistence goes through the Sugar ORM annotations and the Entidade base
 * class.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.math.BigDecimal;

public class ParametroProdutivo extends Entidade<ParametroProdutivo> {

    private static final long serialVersionUID = 1L;

    @Ignore
    public static ParametroProdutivo parametroProdutivoCorrente;

    /**
     * The farm these parameters belong to. ParametroProdutivoDaoSugar looks up the current record
     * by matching this field against Fazenda.fazendaCorrente.
     */
    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;
    /**
     * Bounds of the dry period, stored as TipoMeses values. No code here checks that the start
     * comes before the end or that the period differs from the wet one.
     */
    @Column(name = "INICIO_SECA")
    private TipoMeses inicioSeca;
    @Column(name = "FINAL_SECA")
    private TipoMeses finalSeca;
    /**
     * Bounds of the wet period. The field is inicioAguas but its column is INICIO_AGUA, while the
     * end column is FINAL_AGUAS. Keep both column names as they are when editing.
     */
    @Column(name = "INICIO_AGUA")
    private TipoMeses inicioAguas;
    @Column(name = "FINAL_AGUAS")
    private TipoMeses finalAguas;

    /**
     * The bezerro group, one of eight groups built the same way. Each group has a gmda and a gmds
     * BigDecimal and an Integer initial and final age. All use wrapper types, so each value can be
     * null when it was never filled.
     */
    @Column(name = "GMDA_BEZERRO")
    private BigDecimal gmdaBezerro;
    @Column(name = "GMDS_BEZERRO")
    private BigDecimal gmdsBezerro;
    @Column(name = "IDADE_INICIAL_BEZERRO")
    private Integer idadeInicialBezerro;
    @Column(name = "IDADE_FINAL_BEZERRO")
    private Integer idadeFinalBezerro;

    /**
     * The bezerra group, with the same four columns as the bezerro group.
     */
    @Column(name = "GMDA_BEZERRA")
    private BigDecimal gmdaBezerra;
    @Column(name = "GMDS_BEZERRA")
    private BigDecimal gmdsBezerra;
    @Column(name = "IDADE_INICIAL_BEZERRA")
    private Integer idadeInicialBezerra;
    @Column(name = "IDADE_FINAL_BEZERRA")
    private Integer idadeFinalBezerra;

    /**
     * The sobreano groups keep the same suffix scheme with _SOBREANO added to each column name.
     * For example, GMDA_BEZERRO_SOBREANO is separate from GMDA_BEZERRO.
     */
    @Column(name = "GMDA_BEZERRO_SOBREANO")
    private BigDecimal gmdaBezerroSobreano;
    @Column(name = "GMDS_BEZERRO_SOBREANO")
    private BigDecimal gmdsBezerroSobreano;
    @Column(name = "IDADE_INICIAL_BEZERRO_SOBREANO")
    private Integer idadeInicialBezerroSobreano;
    @Column(name = "IDADE_FINAL_BEZERRO_SOBREANO")
    private Integer idadeFinalBezerroSobreano;

    /**
     * Female sobreano group, mirroring the male group above.
     */
    @Column(name = "GMDA_BEZERRA_SOBREANO")
    private BigDecimal gmdaBezerraSobreano;
    @Column(name = "GMDS_BEZERRA_SOBREANO")
    private BigDecimal gmdsBezerraSobreano;
    @Column(name = "IDADE_INICIAL_BEZERRA_SOBREANO")
    private Integer idadeInicialBezerraSobreano;
    @Column(name = "IDADE_FINAL_BEZERRA_SOBREANO")
    private Integer idadeFinalBezerraSobreano;

    /**
     * The garrote group, with the same gmda/gmds rate pair and age range.
     */
    @Column(name = "GMDA_GARROTE")
    private BigDecimal gmdaGarrote;
    @Column(name = "GMDS_GARROTE")
    private BigDecimal gmdsGarrote;
    @Column(name = "IDADE_INICIAL_GARROTE")
    private Integer idadeInicialGarrote;
    @Column(name = "IDADE_FINAL_GARROTE")
    private Integer idadeFinalGarrote;

    /**
     * The novilha group, with the same four columns as the other groups.
     */
    @Column(name = "GMDA_NOVILHA")
    private BigDecimal gmdaNovilha;
    @Column(name = "GMDS_NOVILHA")
    private BigDecimal gmdsNovilha;
    @Column(name = "IDADE_INICIAL_NOVILHA")
    private Integer idadeInicialNovilha;
    @Column(name = "IDADE_FINAL_NOVILHA")
    private Integer idadeFinalNovilha;

    /**
     * The boi group, with the same four columns.
     */
    @Column(name = "GMDA_BOI")
    private BigDecimal gmdaBoi;
    @Column(name = "GMDS_BOI")
    private BigDecimal gmdsBoi;
    @Column(name = "IDADE_INICIAL_BOI")
    private Integer idadeInicialBoi;
    @Column(name = "IDADE_FINAL_BOI")
    private Integer idadeFinalBoi;

    /**
     * The vaca group, the last of the eight, with the same four columns.
     */
    @Column(name = "GMDA_VACA")
    private BigDecimal gmdaVaca;
    @Column(name = "GMDS_VACA")
    private BigDecimal gmdsVaca;
    @Column(name = "IDADE_INICIAL_VACA")
    private Integer idadeInicialVaca;
    @Column(name = "IDADE_FINAL_VACA")
    private Integer idadeFinalVaca;

    /**
     * Sugar ORM builds records through a no-argument constructor when it loads rows. Removing this
     * constructor while adding another would break loading.
     */
    public ParametroProdutivo() {
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public TipoMeses getInicioSeca() {
        return inicioSeca;
    }

    public void setInicioSeca(TipoMeses inicioSeca) {
        this.inicioSeca = inicioSeca;
    }

    public TipoMeses getFinalSeca() {
        return finalSeca;
    }

    public void setFinalSeca(TipoMeses finalSeca) {
        this.finalSeca = finalSeca;
    }

    public TipoMeses getInicioAguas() {
        return inicioAguas;
    }

    public void setInicioAguas(TipoMeses inicioAguas) {
        this.inicioAguas = inicioAguas;
    }

    public TipoMeses getFinalAguas() {
        return finalAguas;
    }

    public void setFinalAguas(TipoMeses finalAguas) {
        this.finalAguas = finalAguas;
    }

    public BigDecimal getGmdaBezerro() {
        return gmdaBezerro;
    }

    /**
     * The setters store whatever they receive, null included, with no scale or sign normalisation
     * of the BigDecimal.
     */
    public void setGmdaBezerro(BigDecimal gmdaBezerro) {
        this.gmdaBezerro = gmdaBezerro;
    }

    public BigDecimal getGmdsBezerro() {
        return gmdsBezerro;
    }

    public void setGmdsBezerro(BigDecimal gmdsBezerro) {
        this.gmdsBezerro = gmdsBezerro;
    }

    public Integer getIdadeInicialBezerro() {
        return idadeInicialBezerro;
    }

    /**
     * Nothing enforces that the initial age is not greater than the final age. Any pair of values
     * is stored as given.
     */
    public void setIdadeInicialBezerro(Integer idadeInicialBezerro) {
        this.idadeInicialBezerro = idadeInicialBezerro;
    }

    public Integer getIdadeFinalBezerro() {
        return idadeFinalBezerro;
    }

    public void setIdadeFinalBezerro(Integer idadeFinalBezerro) {
        this.idadeFinalBezerro = idadeFinalBezerro;
    }

    public BigDecimal getGmdaBezerra() {
        return gmdaBezerra;
    }

    public void setGmdaBezerra(BigDecimal gmdaBezerra) {
        this.gmdaBezerra = gmdaBezerra;
    }

    public BigDecimal getGmdsBezerra() {
        return gmdsBezerra;
    }

    public void setGmdsBezerra(BigDecimal gmdsBezerra) {
        this.gmdsBezerra = gmdsBezerra;
    }

    public Integer getIdadeInicialBezerra() {
        return idadeInicialBezerra;
    }

    public void setIdadeInicialBezerra(Integer idadeInicialBezerra) {
        this.idadeInicialBezerra = idadeInicialBezerra;
    }

    public Integer getIdadeFinalBezerra() {
        return idadeFinalBezerra;
    }

    public void setIdadeFinalBezerra(Integer idadeFinalBezerra) {
        this.idadeFinalBezerra = idadeFinalBezerra;
    }

    public BigDecimal getGmdaBezerroSobreano() {
        return gmdaBezerroSobreano;
    }

    public void setGmdaBezerroSobreano(BigDecimal gmdaBezerroSobreano) {
        this.gmdaBezerroSobreano = gmdaBezerroSobreano;
    }

    public BigDecimal getGmdsBezerroSobreano() {
        return gmdsBezerroSobreano;
    }

    public void setGmdsBezerroSobreano(BigDecimal gmdsBezerroSobreano) {
        this.gmdsBezerroSobreano = gmdsBezerroSobreano;
    }

    public Integer getIdadeInicialBezerroSobreano() {
        return idadeInicialBezerroSobreano;
    }

    public void setIdadeInicialBezerroSobreano(Integer idadeInicialBezerroSobreano) {
        this.idadeInicialBezerroSobreano = idadeInicialBezerroSobreano;
    }

    public Integer getIdadeFinalBezerroSobreano() {
        return idadeFinalBezerroSobreano;
    }

    public void setIdadeFinalBezerroSobreano(Integer idadeFinalBezerroSobreano) {
        this.idadeFinalBezerroSobreano = idadeFinalBezerroSobreano;
    }

    public BigDecimal getGmdaBezerraSobreano() {
        return gmdaBezerraSobreano;
    }

    public void setGmdaBezerraSobreano(BigDecimal gmdaBezerraSobreano) {
        this.gmdaBezerraSobreano = gmdaBezerraSobreano;
    }

    public BigDecimal getGmdsBezerraSobreano() {
        return gmdsBezerraSobreano;
    }

    public void setGmdsBezerraSobreano(BigDecimal gmdsBezerraSobreano) {
        this.gmdsBezerraSobreano = gmdsBezerraSobreano;
    }

    public Integer getIdadeInicialBezerraSobreano() {
        return idadeInicialBezerraSobreano;
    }

    public void setIdadeInicialBezerraSobreano(Integer idadeInicialBezerraSobreano) {
        this.idadeInicialBezerraSobreano = idadeInicialBezerraSobreano;
    }

    public Integer getIdadeFinalBezerraSobreano() {
        return idadeFinalBezerraSobreano;
    }

    public void setIdadeFinalBezerraSobreano(Integer idadeFinalBezerraSobreano) {
        this.idadeFinalBezerraSobreano = idadeFinalBezerraSobreano;
    }

    public BigDecimal getGmdaGarrote() {
        return gmdaGarrote;
    }

    public void setGmdaGarrote(BigDecimal gmdaGarrote) {
        this.gmdaGarrote = gmdaGarrote;
    }

    public BigDecimal getGmdsGarrote() {
        return gmdsGarrote;
    }

    public void setGmdsGarrote(BigDecimal gmdsGarrote) {
        this.gmdsGarrote = gmdsGarrote;
    }

    public Integer getIdadeInicialGarrote() {
        return idadeInicialGarrote;
    }

    public void setIdadeInicialGarrote(Integer idadeInicialGarrote) {
        this.idadeInicialGarrote = idadeInicialGarrote;
    }

    public Integer getIdadeFinalGarrote() {
        return idadeFinalGarrote;
    }

    public void setIdadeFinalGarrote(Integer idadeFinalGarrote) {
        this.idadeFinalGarrote = idadeFinalGarrote;
    }

    public BigDecimal getGmdaNovilha() {
        return gmdaNovilha;
    }

    public void setGmdaNovilha(BigDecimal gmdaNovilha) {
        this.gmdaNovilha = gmdaNovilha;
    }

    public BigDecimal getGmdsNovilha() {
        return gmdsNovilha;
    }

    public void setGmdsNovilha(BigDecimal gmdsNovilha) {
        this.gmdsNovilha = gmdsNovilha;
    }

    public Integer getIdadeInicialNovilha() {
        return idadeInicialNovilha;
    }

    public void setIdadeInicialNovilha(Integer idadeInicialNovilha) {
        this.idadeInicialNovilha = idadeInicialNovilha;
    }

    public Integer getIdadeFinalNovilha() {
        return idadeFinalNovilha;
    }

    public void setIdadeFinalNovilha(Integer idadeFinalNovilha) {
        this.idadeFinalNovilha = idadeFinalNovilha;
    }

    public BigDecimal getGmdaBoi() {
        return gmdaBoi;
    }

    public void setGmdaBoi(BigDecimal gmdaBoi) {
        this.gmdaBoi = gmdaBoi;
    }

    public BigDecimal getGmdsBoi() {
        return gmdsBoi;
    }

    public void setGmdsBoi(BigDecimal gmdsBoi) {
        this.gmdsBoi = gmdsBoi;
    }

    public Integer getIdadeInicialBoi() {
        return idadeInicialBoi;
    }

    public void setIdadeInicialBoi(Integer idadeInicialBoi) {
        this.idadeInicialBoi = idadeInicialBoi;
    }

    public Integer getIdadeFinalBoi() {
        return idadeFinalBoi;
    }

    public void setIdadeFinalBoi(Integer idadeFinalBoi) {
        this.idadeFinalBoi = idadeFinalBoi;
    }

    public BigDecimal getGmdaVaca() {
        return gmdaVaca;
    }

    public void setGmdaVaca(BigDecimal gmdaVaca) {
        this.gmdaVaca = gmdaVaca;
    }

    public BigDecimal getGmdsVaca() {
        return gmdsVaca;
    }

    public void setGmdsVaca(BigDecimal gmdsVaca) {
        this.gmdsVaca = gmdsVaca;
    }

    public Integer getIdadeInicialVaca() {
        return idadeInicialVaca;
    }

    public void setIdadeInicialVaca(Integer idadeInicialVaca) {
        this.idadeInicialVaca = idadeInicialVaca;
    }

    public Integer getIdadeFinalVaca() {
        return idadeFinalVaca;
    }

    public void setIdadeFinalVaca(Integer idadeFinalVaca) {
        this.idadeFinalVaca = idadeFinalVaca;
    }
}
