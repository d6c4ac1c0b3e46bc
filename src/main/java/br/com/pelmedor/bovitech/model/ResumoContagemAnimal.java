/*
 * Holds the identifier and display texts of one counted animal and lets them travel between
 * Android components as a Parcelable. The public constructor fills every field; the private Parcel
 * constructor, used by CREATOR, rebuilds an instance from the byte order that writeToParcel
 * produces. Equality and hashing use only idAnimal, and getStrManejo derives a short text from
 * strSisbov.
 */
package br.com.pelmedor.bovitech.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelmedor.bovitech.util.Util;

import java.util.Objects;

/**
 * Classe usada para armazenar dados usados pela tela de resumo da contagem de um animal.
 */
public class ResumoContagemAnimal implements Parcelable {

  /**
   * Final and nullable; the Parcel format marks its presence with a leading byte so that null
   * survives the round trip.
   */
  private final Long idAnimal;
  private String strSisbov;
  private String strSexo;
  private String strIdade;
  private String strRaca;
  private String strDataInclusao;
  private String strDataContagem;

  public ResumoContagemAnimal(Long idAnimal, String strSisbov, String strSexo, String strIdade,
      String strRaca, String strDataInclusao, String strDataContagem) {

    this.idAnimal = idAnimal;
    this.strSisbov = strSisbov;
    this.strSexo = strSexo;
    this.strIdade = strIdade;
    this.strRaca = strRaca;
    this.strDataInclusao = strDataInclusao;
    this.strDataContagem = strDataContagem;
  }

  /**
   * Must read in the same order writeToParcel writes: presence byte, optional long, then the six
   * strings; reordering either side shifts every later field.
   */
  private ResumoContagemAnimal(Parcel in) {

    if (in.readByte() == 0) {
      idAnimal = null;
    } else {
      idAnimal = in.readLong();
    }

    strSisbov = in.readString();
    strSexo = in.readString();
    strIdade = in.readString();
    strRaca = in.readString();
    strDataInclusao = in.readString();
    strDataContagem = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // A 0 byte means null and no long follows; 1 means the long comes next.
    if (idAnimal == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeLong(idAnimal);
    }

    dest.writeString(strSisbov);
    dest.writeString(strSexo);
    dest.writeString(strIdade);
    dest.writeString(strRaca);
    dest.writeString(strDataInclusao);
    dest.writeString(strDataContagem);
  }

  @Override
  public int describeContents() {

    return 0;
  }

  public static final Creator<ResumoContagemAnimal> CREATOR = new Creator<ResumoContagemAnimal>() {

    @Override
    public ResumoContagemAnimal createFromParcel(Parcel in) {

      return new ResumoContagemAnimal(in);
    }

    @Override
    public ResumoContagemAnimal[] newArray(int size) {

      return new ResumoContagemAnimal[size];
    }
  };

  public Long getIdAnimal() {

    return idAnimal;
  }

  /**
   * Picks the text by the length of strSisbov: 15 characters give the last six (a 15-character
   * value ending in 654321 yields 654321), 14 characters are handed to Util.obterManejo, and any
   * other length returns strSisbov unchanged.
   */
  public String getStrManejo() {

    if (this.strSisbov.length() == 15) {

      return this.strSisbov.substring(this.strSisbov.length() - 6);
    } else if (this.strSisbov.length() == 14) {

      return Util.obterManejo(this.strSisbov);
    } else {

      return this.strSisbov;
    }
  }

  public String getStrSisbov() {

    return strSisbov;
  }

  public void setStrSisbov(String strSisbov) {

    this.strSisbov = strSisbov;
  }

  public String getStrSexo() {

    return strSexo;
  }

  public void setStrSexo(String strSexo) {

    this.strSexo = strSexo;
  }

  public String getStrIdade() {

    return strIdade;
  }

  public void setStrIdade(String strIdade) {

    this.strIdade = strIdade;
  }

  public String getStrRaca() {

    return strRaca;
  }

  public void setStrRaca(String strRaca) {

    this.strRaca = strRaca;
  }

  public String getStrDataInclusao() {

    return strDataInclusao;
  }

  public void setStrDataInclusao(String strDataInclusao) {

    this.strDataInclusao = strDataInclusao;
  }

  public String getStrDataContagem() {

    return strDataContagem;
  }

  public void setStrDataContagem(String strDataContagem) {

    this.strDataContagem = strDataContagem;
  }

  /**
   * Only idAnimal is compared, so two summaries of the same animal with different texts are equal,
   * and two with null ids are equal too.
   */
  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ResumoContagemAnimal that = (ResumoContagemAnimal) o;

    return Objects.equals(idAnimal, that.idAnimal);
  }

  /**
   * Hashes idAnimal alone to stay consistent with equals.
   */
  @Override
  public int hashCode() {

    return Objects.hash(idAnimal);
  }
}
