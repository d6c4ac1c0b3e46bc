/*
 * Describes one exit (Saida) for listing and can pass between Android components as a Parcelable.
 * The public constructor chooses the destination text and the frigorifico code from the exit type,
 * and sets anexoVII to 1 when the slaughterhouse takes part in SIF; the Parcel constructor
 * restores the same fields in the order writeToParcel writes them.
 */
package br.com.pelmedor.bovitech.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.Locale;

public class WrapperComunicadoSaida implements Parcelable {

  public static final Creator<WrapperComunicadoSaida> CREATOR = new Creator<WrapperComunicadoSaida>() {

    @Override
    public WrapperComunicadoSaida createFromParcel(Parcel in) {

      return new WrapperComunicadoSaida(in);
    }

    @Override
    public WrapperComunicadoSaida[] newArray(int size) {

      return new WrapperComunicadoSaida[size];
    }
  };
  private final String data;
  private final String produtorFazenda;
  private final Integer quantidadeAnimais;
  private final Long saidaID;
  // 0 = propriedade, 1 = frigorifico, 2 = frigorifico participante do SIF
  private final Integer frigorifico;
  /**
   * The initializer runs before either constructor body, so anexoVII stays 0 unless the SIF
   * branch, the Parcel or setAnexoVII changes it.
   */
  private Integer anexoVII = 0;

  /**
   * Reads saidaID and quantidadeAnimais behind a presence byte, while frigorifico and anexoVII are
   * plain ints; this must mirror writeToParcel exactly.
   */
  private WrapperComunicadoSaida(Parcel in) {

    if (in.readByte() == 0) {
      saidaID = null;
    } else {
      saidaID = in.readLong();
    }

    data = in.readString();
    produtorFazenda = in.readString();

    if (in.readByte() == 0) {
      quantidadeAnimais = null;
    } else {
      quantidadeAnimais = in.readInt();
    }

    frigorifico = in.readInt();
    anexoVII = in.readInt();
  }

  public WrapperComunicadoSaida(Saida saida, int quantidadeAnimais) {

    this.saidaID = saida.getId();
    this.data = BioxDateUtils.formatarData(saida.getData());

    // Any exit type other than FRIGORIFICO or PROPRIEDADE throws, so no instance is built for it.
    switch (saida.getTipoSaida()) {

      case FRIGORIFICO:
        this.produtorFazenda = String.format(Locale.getDefault(), "%s",
            saida.getFrigorifico().getNome());

        if (saida.getFrigorifico().getParticipaSIF()) {
          this.frigorifico = 2;
          this.anexoVII = 1;
        } else {
          this.frigorifico = 1;
        }

        break;
      case PROPRIEDADE:
        // Joins producer and farm with " - ", for example "Produtor A - Fazenda B".
        this.produtorFazenda = String.format(Locale.getDefault(), "%s%s",
            saida.getProdutorDestino().getUnidadeEmpresarial().getNome(),
            " - " + saida.getFazendaDestino().getNome());
        this.frigorifico = 0;
        break;
      default:
        throw new RuntimeException("Tipo Saida não esperado");
    }

    this.quantidadeAnimais = quantidadeAnimais;
  }

  public Long getSaidaID() {
    return saidaID;
  }

  public String getData() {
    return data;
  }

  public String getProdutorFazenda() {
    return produtorFazenda;
  }

  public Integer getQuantidadeAnimais() {
    return quantidadeAnimais;
  }

  public Integer getFrigorifico() {
    return frigorifico;
  }

  public Integer getAnexoVII() {
    return anexoVII;
  }

  public void setAnexoVII(Integer anexoVII) {
    this.anexoVII = anexoVII;
  }

  @Override
  public int describeContents() {

    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    if (saidaID == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeLong(saidaID);
    }

    dest.writeString(data);
    dest.writeString(produtorFazenda);

    if (quantidadeAnimais == null) {

      dest.writeByte((byte) 0);
    } else {

      dest.writeByte((byte) 1);
      dest.writeInt(quantidadeAnimais);
    }

    // Written without a presence byte, matching the plain readInt calls in the Parcel constructor.
    dest.writeInt(frigorifico);
    dest.writeInt(anexoVII);
  }
}
