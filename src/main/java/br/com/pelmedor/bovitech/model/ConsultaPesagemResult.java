/*
 * Carries one row of a weighing query result: location, handling, age in months, entry weight, and
 * the last and second-to-last weights with their dates. It also holds sex, breed, the gmd, gpd and
 * meta figures, and a farolVerde flag. It is filled through setters and, as a Parcelable, can
 * travel in an Android Parcel. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. The numeric fields
 * start at zero and farolVerde at false, while the strings and dates start null.
 */
package br.com.pelmedor.bovitech.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class ConsultaPesagemResult implements Parcelable {

    /**
     * Android rebuilds instances through this static CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ConsultaPesagemResult> CREATOR = new Creator<ConsultaPesagemResult>() {
        @Override
        public ConsultaPesagemResult createFromParcel(Parcel in) {
            return new ConsultaPesagemResult(in);
        }

        @Override
        public ConsultaPesagemResult[] newArray(int size) {
            return new ConsultaPesagemResult[size];
        }
    };

    private String localidade;

    private String manejo;

    /**
     * Idade atual do animal em meses.
     */
    private Integer idadeAtualEmMeses = 0;

    /**
     * Peso de entrada do animal na fazenda.
     */
    private BigDecimal pesoEntrada = BigDecimal.ZERO;

    /**
     * Último peso aferido para o animal.
     */
    private BigDecimal ultimoPeso = BigDecimal.ZERO;

    private LocalDate data;

    /**
     * Data do último peso aferido para o animal.
     */
    private LocalDate dataUltimoPeso;

    private Sexo sexo;

    private Raca raca;

    /**
     * The second-to-last weight defaults to zero like the other weights, while its date,
     * dataPenultimoPeso, defaults to null.
     */
    private BigDecimal penultimoPeso = BigDecimal.ZERO;

    private LocalDate dataPenultimoPeso;

    /**
     * The gmd, gpd and meta figures start at zero; this class only stores them and computes none
     * of them.
     */
    private BigDecimal gmd = BigDecimal.ZERO;

    private BigDecimal gpd = BigDecimal.ZERO;

    private BigDecimal meta = BigDecimal.ZERO;

    /**
     * Held as a Boolean, so it can also be null; the parcel code keeps that third state apart from
     * true and false.
     */
    private Boolean farolVerde = Boolean.FALSE;

    /**
     * Leaves every field at its declared default.
     */
    public ConsultaPesagemResult() {}

    /**
     * Reads must follow writeToParcel's order exactly: localidade, manejo, the age flag with its
     * value, the farolVerde byte, then the weights, dates, sexo, raca and rates as values.
     */
    protected ConsultaPesagemResult(Parcel in) {
        localidade = in.readString();
        manejo = in.readString();
        // A flag byte says whether an age follows: 0 means the age was null and no int was
        // written, and any other value means an int comes next.
        if (in.readByte() == 0) {
            idadeAtualEmMeses = null;
        } else {
            idadeAtualEmMeses = in.readInt();
        }
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value, such as the
        // 2 written for false, gives false.
        byte tmpFarolVerde = in.readByte();
        farolVerde = tmpFarolVerde == 0 ? null : tmpFarolVerde == 1;
        // The same loader serves every readValue call. Each result is cast to its field's type, so
        // a value of another type in that slot throws ClassCastException.
        ClassLoader cl = ConsultaPesagemResult.class.getClassLoader();
        pesoEntrada = (BigDecimal) in.readValue(cl);
        ultimoPeso = (BigDecimal) in.readValue(cl);
        data = (LocalDate) in.readValue(cl);
        dataUltimoPeso = (LocalDate) in.readValue(cl);
        sexo = (Sexo) in.readValue(cl);
        raca = (Raca) in.readValue(cl);
        penultimoPeso = (BigDecimal) in.readValue(cl);
        dataPenultimoPeso = (LocalDate) in.readValue(cl);
        gmd = (BigDecimal) in.readValue(cl);
        gpd = (BigDecimal) in.readValue(cl);
        meta = (BigDecimal) in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localidade);
        dest.writeString(manejo);
        // Mirrors the read side. The int is written only for a non-null age, because writeInt
        // takes a primitive and unboxing null would throw.
        if (idadeAtualEmMeses == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idadeAtualEmMeses);
        }
        // Encodes null as 0, true as 1 and false as 2; for example, Boolean.FALSE is written as 2
        // and read back as false.
        dest.writeByte((byte) (farolVerde == null ? 0 : farolVerde ? 1 : 2));
        // writeValue records each object's type along with its value, and these slots must stay in
        // the same order as the reads in the Parcel constructor.
        dest.writeValue(pesoEntrada);
        dest.writeValue(ultimoPeso);
        dest.writeValue(data);
        dest.writeValue(dataUltimoPeso);
        dest.writeValue(sexo);
        dest.writeValue(raca);
        dest.writeValue(penultimoPeso);
        dest.writeValue(dataPenultimoPeso);
        dest.writeValue(gmd);
        dest.writeValue(gpd);
        dest.writeValue(meta);
    }

    /**
     * Returns 0, since no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getLocalidade() {
        return localidade;
    }

    public void setLocalidade(String localidade) {
        this.localidade = localidade;
    }

    public String getManejo() {
        return manejo;
    }

    public void setManejo(String manejo) {
        this.manejo = manejo;
    }

    public Integer getIdadeAtualEmMeses() {
        return idadeAtualEmMeses;
    }

    public void setIdadeAtualEmMeses(Integer idadeAtualEmMeses) {
        this.idadeAtualEmMeses = idadeAtualEmMeses;
    }

    public BigDecimal getPesoEntrada() {
        return pesoEntrada;
    }

    public void setPesoEntrada(BigDecimal pesoEntrada) {
        this.pesoEntrada = pesoEntrada;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public BigDecimal getUltimoPeso() {
        return ultimoPeso;
    }

    public void setUltimoPeso(BigDecimal ultimoPeso) {
        this.ultimoPeso = ultimoPeso;
    }

    public LocalDate getDataUltimoPeso() {
        return dataUltimoPeso;
    }

    public void setDataUltimoPeso(LocalDate dataUltimoPeso) {
        this.dataUltimoPeso = dataUltimoPeso;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(Raca raca) {
        this.raca = raca;
    }

    public BigDecimal getPenultimoPeso() {
        return penultimoPeso;
    }

    public void setPenultimoPeso(BigDecimal penultimoPeso) {
        this.penultimoPeso = penultimoPeso;
    }

    public LocalDate getDataPenultimoPeso() {
        return dataPenultimoPeso;
    }

    public void setDataPenultimoPeso(LocalDate dataPenultimoPeso) {
        this.dataPenultimoPeso = dataPenultimoPeso;
    }

    public BigDecimal getGmd() {
        return gmd;
    }

    public void setGmd(BigDecimal gmd) {
        this.gmd = gmd;
    }

    public BigDecimal getGpd() {
        return gpd;
    }

    public void setGpd(BigDecimal gpd) {
        this.gpd = gpd;
    }

    public BigDecimal getMeta() {
        return meta;
    }

    public void setMeta(BigDecimal meta) {
        this.meta = meta;
    }

    public Boolean getFarolVerde() {
        return farolVerde;
    }

    public void setFarolVerde(Boolean farolVerde) {
        this.farolVerde = farolVerde;
    }

}
