/*
 * Gathers the criteria of a weighing query: producer, farm, sex, report type, and a main date
 * range plus a range for the earlier weight. It also holds weight and age bounds and lists of
 * sector, location and producer ids and of breeds. It is a serializable bean filled through
 * setters. The start-date getters hand back the stored day. The end-date getters return the day
 * after the chosen one, leaving the field unchanged.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoRelatorioGMD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaPesagemFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Produtor produtor;

    private Fazenda fazenda;

    private Sexo sexo;

    /**
     * Defaults to GMD, so a filter built without setTipo still carries a report type.
     */
    private TipoRelatorioGMD tipo = TipoRelatorioGMD.GMD;

    private LocalDate dataInicial;

    private LocalDate dataFinal;

    private LocalDate dataInicialPesoAnterior;

    private LocalDate dataFinalPesoAnterior;

    /**
     * The weight bounds start at 0.0 instead of null, so they can be unboxed on a fresh filter; a
     * setter can still store null.
     */
    private Double pesoMinimo = 0.0;

    private Double pesoMaximo = 0.0;

    /**
     * The age bounds likewise start at 0 rather than null.
     */
    private Integer idadeMinima = 0;

    private Integer idadeMaxima = 0;

    /**
     * Each list starts empty rather than null. The setters replace it with the caller's list, and
     * the getters return the stored list itself, so changes made through either reference reach
     * the filter.
     */
    private List<Long> setores = new ArrayList<>();

    private List<Long> localidades = new ArrayList<>();

    private List<Long> produtores = new ArrayList<>();

    private List<Raca> racas = new ArrayList<>();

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

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public TipoRelatorioGMD getTipo() {
        return tipo;
    }

    public void setTipo(TipoRelatorioGMD tipo) {
        this.tipo = tipo;
    }

    public LocalDate getDataInicial() {
        // Converting through start of day and back gives the same calendar day, so the field is
        // reassigned to an equal date. A null date skips this and comes back null.
        if (dataInicial != null) {
            dataInicial = dataInicial.toDateTimeAtStartOfDay().toLocalDate();
        }
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * Returns the day after the chosen date (10 March becomes 11 March). The field keeps the chosen
     * date, so every call gives the same day.
     */
    public LocalDate getDataFinal() {
        // A null end date skips the one-day shift and is returned as null.
        if (dataFinal != null) {
            return dataFinal.toDateTimeAtStartOfDay().plusDays(1).toLocalDate();
        }
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public LocalDate getDataInicialPesoAnterior() {
        // Same round trip as in getDataInicial, applied to the earlier-weight range; null is
        // returned unchanged.
        if (dataInicialPesoAnterior != null) {
            dataInicialPesoAnterior = dataInicialPesoAnterior.toDateTimeAtStartOfDay().toLocalDate();
        }
        return dataInicialPesoAnterior;
    }

    public void setDataInicialPesoAnterior(LocalDate dataInicialPesoAnterior) {
        this.dataInicialPesoAnterior = dataInicialPesoAnterior;
    }

    /**
     * Same shift as getDataFinal: the next day is returned and the field is left as chosen.
     */
    public LocalDate getDataFinalPesoAnterior() {
        // A null date is returned as is, with no shift.
        if (dataFinalPesoAnterior != null) {
            return dataFinalPesoAnterior.toDateTimeAtStartOfDay().plusDays(1).toLocalDate();
        }
        return dataFinalPesoAnterior;
    }

    public void setDataFinalPesoAnterior(LocalDate dataFinalPesoAnterior) {
        this.dataFinalPesoAnterior = dataFinalPesoAnterior;
    }

    public Double getPesoMinimo() {
        return pesoMinimo;
    }

    public void setPesoMinimo(Double pesoMinimo) {
        this.pesoMinimo = pesoMinimo;
    }

    public Double getPesoMaximo() {
        return pesoMaximo;
    }

    public void setPesoMaximo(Double pesoMaximo) {
        this.pesoMaximo = pesoMaximo;
    }

    public Integer getIdadeMinima() {
        return idadeMinima;
    }

    public void setIdadeMinima(Integer idadeMinima) {
        this.idadeMinima = idadeMinima;
    }

    public Integer getIdadeMaxima() {
        return idadeMaxima;
    }

    public void setIdadeMaxima(Integer idadeMaxima) {
        this.idadeMaxima = idadeMaxima;
    }

    public List<Long> getSetores() {
        return setores;
    }

    public void setSetores(List<Long> setores) {
        this.setores = setores;
    }

    public List<Long> getLocalidades() {
        return localidades;
    }

    public void setLocalidades(List<Long> localidades) {
        this.localidades = localidades;
    }

    public List<Long> getProdutores() {
        return produtores;
    }

    public void setProdutores(List<Long> produtores) {
        this.produtores = produtores;
    }

    public List<Raca> getRacas() {
        return racas;
    }

    public void setRacas(List<Raca> racas) {
        this.racas = racas;
    }

}
