/*
 * Carries one birth record of reproductive control for display and for passing between Android
 * components. The public constructor takes the id and inclusion date from the
 * ControleReprodutivoNascimento, keeping that date both as formatted date-time text and as its
 * getTime value, while the male and female counts, entry number and user come from the caller. The
 * Parcel constructor restores every field in the order writeToParcel writes.
 */
package br.com.pelmedor.bovitech.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

public class WrapperControleReprodutivoNascimento implements Parcelable {

  public static final Creator<WrapperControleReprodutivoNascimento> CREATOR = new Creator<WrapperControleReprodutivoNascimento>() {

    @Override
    public WrapperControleReprodutivoNascimento createFromParcel(Parcel in) {

      return new WrapperControleReprodutivoNascimento(in);
    }

    @Override
    public WrapperControleReprodutivoNascimento[] newArray(int size) {

      return new WrapperControleReprodutivoNascimento[size];
    }
  };
  private final Long controleReprodutivoID;
  private final String dataRealizacao;
  private final Integer quantidadeMachos;
  private final Integer quantidadeFemeas;
  private final Long timeStamp;
  private final Integer numeroEntrada;
  private final String usuarioInclusao;

  /**
   * Male and female counts arrive as int and are boxed, so they are never null when built here;
   * numeroEntrada and usuarioInclusao may be null.
   */
  public WrapperControleReprodutivoNascimento(ControleReprodutivoNascimento nascimento,
      int quantidadeMachos, int quantidadeFemeas, Integer numeroEntrada, String usuarioInclusao) {

    this.controleReprodutivoID = nascimento.getId();
    this.dataRealizacao = BioxDateUtils.formatarDataTime(nascimento.getDataInclusao());

    // The same inclusion date feeds both the text above and this numeric value, so the two
    // describe the same moment.
    this.timeStamp = nascimento.getDataInclusao().getTime();
    this.quantidadeFemeas = quantidadeFemeas;
    this.quantidadeMachos = quantidadeMachos;

    this.numeroEntrada = numeroEntrada;
    this.usuarioInclusao = usuarioInclusao;
  }

  /**
   * Each boxed field is preceded by a byte, 0 for null and 1 for present, in the order id,
   * dataRealizacao, machos, femeas, timeStamp, numeroEntrada, usuarioInclusao; strings have no
   * marker. Changing this order without changing writeToParcel misreads every later field.
   */
  protected WrapperControleReprodutivoNascimento(Parcel in) {

    if (in.readByte() == 0) {

      controleReprodutivoID = null;
    } else {

      controleReprodutivoID = in.readLong();
    }

    dataRealizacao = in.readString();

    if (in.readByte() == 0) {

      quantidadeMachos = null;
    } else {

      quantidadeMachos = in.readInt();
    }

    if (in.readByte() == 0) {

      quantidadeFemeas = null;
    } else {

      quantidadeFemeas = in.readInt();
    }

    if (in.readByte() == 0) {

      timeStamp = null;
    } else {

      timeStamp = in.readLong();
    }

    if (in.readByte() == 0) {

      numeroEntrada = null;
    } else {

      numeroEntrada = in.readInt();
    }

    usuarioInclusao = in.readString();
  }

  public Long getControleReprodutivoID() {
    return controleReprodutivoID;
  }

  public String getDataRealizacao() {
    return dataRealizacao;
  }

  public Integer getQuantidadeMachos() {
    return quantidadeMachos;
  }

  public Integer getQuantidadeFemeas() {
    return quantidadeFemeas;
  }

  @SuppressWarnings("unused")
  public Long getTimeStamp() {
    return timeStamp;
  }

  public Integer getNumeroEntrada() {
    return numeroEntrada;
  }

  public String getUsuarioInclusao() {
    return usuarioInclusao;
  }

  @Override
  public int describeContents() {

    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // Writes a 0 byte alone for a null id, or a 1 byte followed by the long; the counts, timestamp
    // and entry number repeat this pattern.
    if (controleReprodutivoID == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeLong(controleReprodutivoID);
    }

    dest.writeString(dataRealizacao);

    if (quantidadeMachos == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeInt(quantidadeMachos);
    }

    if (quantidadeFemeas == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeInt(quantidadeFemeas);
    }

    if (timeStamp == null) {

      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(timeStamp);
    }

    if (numeroEntrada == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeInt(numeroEntrada);
    }

    dest.writeString(usuarioInclusao);
  }
}
