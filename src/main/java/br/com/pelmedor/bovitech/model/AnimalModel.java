/*
 * Holds one animal's number, sex, breed, entry, birth and exit dates, and its latest weight with
 * that weight's date. The ten-argument constructor sets all of these and the getters read them
 * back. There are two ways to get the age: a stored value, or an overload that derives the age in
 * months from the birth date.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class AnimalModel {

    private Long idAnimal;
    private String numeracao;
    private Sexo sexo;
    private Raca raca;
    private Date dataEntrada;
    private Date dataNascimento;
    private Integer idadeAnimal;
    private Date dataSaida;
    private Date dataUltimoPeso;
    private Double ultimoPeso;

    /**
     * Leaves every field null, so the getters return null until some other path fills them.
     */
    public AnimalModel() {

    }

    public AnimalModel(Long idAnimal, String numeracao, Sexo sexo, Raca raca, Date dataEntrada, Date dataNascimento,
                       Integer idadeAnimal, Date dataSaida, Date dataUltimoPeso, Double ultimoPeso) {
        this.idAnimal = idAnimal;
        this.numeracao = numeracao;
        this.sexo = sexo;
        this.raca = raca;
        this.dataEntrada = dataEntrada;
        this.dataNascimento = dataNascimento;
        this.idadeAnimal = idadeAnimal;
        this.dataSaida = dataSaida;
        this.dataUltimoPeso = dataUltimoPeso;
        this.ultimoPeso = ultimoPeso;
    }

    public Long getIdAnimal() {
        return idAnimal;
    }

    public String getNumeracao() {
        return numeracao;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public Raca getRaca() {
        return raca;
    }

    public Date getDataEntrada() {
        return dataEntrada;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Integer getIdadeAnimal() {
        return idadeAnimal;
    }

    /**
     * Counts whole days from birth to dataFinal and divides by 30.4375 (that is, 365.25 / 12).
     * Example: 366 days gives 12.0246, rounded to 12.02, then 12.
     */
    public Integer getIdadeAnimal(LocalDate dataFinal) {

        BigDecimal daysBetween = BigDecimal.valueOf(Days.daysBetween(new LocalDate(this.getDataNascimento()), dataFinal).getDays());
        BigDecimal dayOfMonth = BigDecimal.valueOf(30.4375);
        BigDecimal resutado = daysBetween.divide(dayOfMonth, 2, RoundingMode.HALF_EVEN);

        // intValue drops the two decimals toward zero, so a dataFinal before birth gives a
        // negative or zero age, e.g. -45 days gives -1.48, then -1.
        return resutado.intValue();
    }

    public Date getDataSaida() {
        return dataSaida;
    }

    public Date getDataUltimoPeso() {
        return dataUltimoPeso;
    }

    public Double getUltimoPeso() {
        return ultimoPeso;
    }
}
