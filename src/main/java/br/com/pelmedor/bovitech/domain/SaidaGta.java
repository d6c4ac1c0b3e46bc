package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * GTA (guia de trânsito animal) relativo a uma saída.
 * 
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class SaidaGta extends Associacao<SaidaGta> {

  /**
   * Fixed serialization version; changing it makes instances serialized with the old value
   * unreadable.
   */
  private static final long serialVersionUID = 1L;

  /** Registro da 'saída' associada a guia. */
  @Column(name = "SAIDA_ID")
  private Saida saida;

  /** Número da guia de transito animal(GTA). */
  @Column(name = "NUMERO")
  private String numero;

  /** Série da guia de transito animal(GTA). */
  @Column(name = "SERIE")
  private String serie;

  /** Data de emissão da guia de transito animal(GTA). */
  @Column(name = "DATA_EMISSAO")
  private Date emissao;

  /** Data de validade da guia de transito animal(GTA). */
  @Column(name = "DATA_VALIDADE")
  private Date validade;

  /** Quantidade de machos até 12 meses. */
  @Column(name = "MACHO_ATE_12")
  private Integer machoAte12;

  /** Quantidade de fêmeas até 12 meses. */
  @Column(name = "FEMEA_ATE_12")
  private Integer femeaAte12;

  /** Quantidade de machos de 13 a 24 meses. */
  @Column(name = "MACHO_13_24")
  private Integer macho13A24;

  /** Quantidade de fêmeas de 13 a 24 meses. */
  @Column(name = "FEMEA_13_24")
  private Integer femea13A24;

  /** Quantidade de machos de 25 a 36 meses. */
  @Column(name = "MACHO_25_36")
  private Integer macho25A36;

  /** Quantidade de fêmeas de 25 a 36 meses. */
  @Column(name = "FEMEA_25_36")
  private Integer femea25A36;

  /** Quantidade de machos acima de 36 meses. */
  @Column(name = "MACHO_ACIMA_36")
  private Integer machoAcima36;

  /** Quantidade de fêmeas acima de 36 meses. */
  @Column(name = "FEMEA_ACIMA_36")
  private Integer femeaAcima36;

  /** Caminho da imagem armazenada no sistema. */
  @Column(name = "CAMINHO_FOTO")
  private String caminhoFoto;

  /**
   * Construtor padrão.
   */
  public SaidaGta() {
    super();
    // All eight age and sex counters start at zero so the totals below can add them without
    // unboxing a null. A setter given null makes those totals throw NullPointerException.
    Integer zero = 0;
    machoAte12 = zero;
    femeaAte12 = zero;
    macho13A24 = zero;
    femea13A24 = zero;
    macho25A36 = zero;
    femea25A36 = zero;
    machoAcima36 = zero;
    femeaAcima36 = zero;
  }

  /**
   * Obtém 'saída' referente a essa guia.
   * 
   * @return {@link Saida}.
   */
  public Saida getSaida() {
    return saida;
  }

  /**
   * Fixa 'saída' a ser associada a essa guia.
   * 
   * @param saida Referência de {@link Saida}.
   */
  public void setSaida(Saida saida) {
    this.saida = saida;
  }

  /**
   * Obtém número da guia.
   * 
   * @return Número da guia {@link String}.
   */
  public String getNumero() {
    return numero;
  }

  /**
   * Fixa número da guia.
   * 
   * @param numero Número da guia {@link String}.
   */
  public void setNumero(String numero) {
    this.numero = numero;
  }

  /**
   * Obtém série da guia.
   * 
   * @return Série da guia {@link String}.
   */
  public String getSerie() {
    return serie;
  }

  /**
   * Fixa uma série associa à guia.
   * 
   * @param serie Série da guia {@link String}.
   */
  public void setSerie(String serie) {
    this.serie = serie;
  }

  /**
   * Obtém data de emissão da guia.
   * 
   * @return Data de emissão da guia {@link Date}.
   */
  public Date getEmissao() {
    return emissao;
  }

  /**
   * Fixa uma data de emissão para essa guia.
   * 
   * @param emissao Data de emissão da guia {@link Date}.
   */
  public void setEmissao(Date emissao) {
    this.emissao = emissao;
  }

  /**
   * Obtém a data de validade do GTA.
   * 
   * @return Data de validade {@link Date}.
   */
  public Date getValidade() {
    return validade;
  }

  /**
   * Fixa uma data de validade para essa guia.
   * 
   * @param validade Data de validade do GTA {@link Date}.
   */
  public void setValidade(Date validade) {
    this.validade = validade;
  }

  /**
   * Obtém quantidade de machos até 12 meses;
   * 
   * @return Quantidade machos até 12 meses {@link Integer};
   */
  public Integer getMachoAte12() {
    return machoAte12;
  }

  /**
   * Fixa uma quantidade de machos de até 12 meses.
   * 
   * @param machoAte12 Quantidade de machos até 12 meses {@link Integer});
   */
  public void setMachoAte12(Integer machoAte12) {
    this.machoAte12 = machoAte12;
  }

  /**
   * Obtém quantidade de fêmeas até 12 meses;
   * 
   * @return Quantidade de fêmeas até 12 meses {@link Integer};
   */
  public Integer getFemeaAte12() {
    return femeaAte12;
  }

  /**
   * Fixa uma quantidade de fêmeas de até 12 meses.
   * 
   * @param femeaAte12 Quantidade de fêmeas até 12 meses {@link Integer});
   */
  public void setFemeaAte12(Integer femeaAte12) {
    this.femeaAte12 = femeaAte12;
  }

  /**
   * Obtém quantidade de machos de 13 a 24 meses;
   * 
   * @return Quantidade machos de 13 a 24 meses {@link Integer};
   */
  public Integer getMacho13A24() {
    return macho13A24;
  }

  /**
   * Fixa uma quantidade de machos de 13 a 24 meses.
   * 
   * @param macho13A24 Quantidade de machos de 13 a 24 meses {@link Integer});
   */
  public void setMacho13A24(Integer macho13A24) {
    this.macho13A24 = macho13A24;
  }

  /**
   * Obtém quantidade de fêmeas de 13 a 24 meses;
   * 
   * @return Quantidade fêmeas de 13 a 24 meses {@link Integer};
   */
  public Integer getFemea13A24() {
    return femea13A24;
  }

  /**
   * Fixa uma quantidade de fêmeas de 13 a 24 meses.
   * 
   * @param femea13A24 Quantidade de fêmeas de 13 a 24 meses {@link Integer});
   */
  public void setFemea13A24(Integer femea13A24) {
    this.femea13A24 = femea13A24;
  }

  /**
   * Obtém quantidade de machos de 25 a 36 meses;
   * 
   * @return Quantidade machos de 25 a 36 meses {@link Integer};
   */
  public Integer getMacho25A36() {
    return macho25A36;
  }

  /**
   * Fixa uma quantidade de machos de 25 a 36 meses.
   * 
   * @param macho25A36 Quantidade de machos de 25 a 36 meses {@link Integer});
   */
  public void setMacho25A36(Integer macho25A36) {
    this.macho25A36 = macho25A36;
  }

  /**
   * Obtém quantidade de fêmeas de 25 a 36 meses;
   * 
   * @return Quantidade fêmeas de 25 a 36 meses {@link Integer};
   */
  public Integer getFemea25A36() {
    return femea25A36;
  }

  /**
   * Fixa uma quantidade de fêmeas de 25 a 36 meses;
   * 
   * @param femea25A36 Quantidade fêmeas de 25 a 36 meses {@link Integer};
   */
  @SuppressWarnings("squid:S00117")
  public void setFemea25A36(Integer femea25A36) {
    this.femea25A36 = femea25A36;
  }

  /**
   * Obtém quantidade de machos acima de 36 meses;
   * 
   * @return Quantidade machos acima de 36 meses {@link Integer};
   */
  public Integer getMachoAcima36() {
    return machoAcima36;
  }

  /**
   * Fixa uma quantidade de machos acima de 36 meses.
   * 
   * @param machoAcima36 Quantidade de machos acima de 36 mese {@link Integer});
   */
  public void setMachoAcima36(Integer machoAcima36) {
    this.machoAcima36 = machoAcima36;
  }

  /**
   * Obtém quantidade de fêmeas acima de 36 meses;
   * 
   * @return Quantidade fêmeas acima de 36 meses {@link Integer};
   */
  public Integer getFemeaAcima36() {
    return femeaAcima36;
  }

  /**
   * Fixa uma quantidade de fêmeas acima de 36 meses;
   * 
   * @param femeaAcima36 Quantidade fêmeas acima de 36 meses {@link Integer};
   */
  public void setFemeaAcima36(Integer femeaAcima36) {
    this.femeaAcima36 = femeaAcima36;
  }

  /**
   * Obtém o caminho da foto associada ao GTA.
   * 
   * @return Caminho da foto {@link String}.
   */
  @SuppressWarnings("squid:S00100")
  public String getCaminhoFoto() {
    return caminhoFoto;
  }

  /**
   * Fixa o caminho da foto relativo a essa guia.
   * 
   * @param caminhoFoto Uma {@link String} representando o caminho da foto relativa a esse GTA.
   */
  @SuppressWarnings("squid:S00100")
  public void setCaminhoFoto(String caminhoFoto) {
    this.caminhoFoto = caminhoFoto;
  }

  /**
   * Obtém o total de machos associado ao GTA.
   * 
   * @return Total de machos associado {@link Integer}.
   */
  public Integer obterTotalMacho() {
    // Sum of the four male age bands, for example 3 + 5 + 0 + 2 = 10. A null band throws
    // NullPointerException on unboxing, and an int overflow wraps silently.
    return machoAte12 + macho13A24 + macho25A36 + machoAcima36;
  }

  /**
   * Obtém o total de fêmeas associado ao GTA.
   * 
   * @return Total de fêmeas associado {@link Integer}.
   */
  public Integer obterTotalFemea() {
    // Sum of the four female age bands, for example 4 + 1 + 2 + 0 = 7. A null band throws
    // NullPointerException on unboxing.
    return femeaAte12 + femea13A24 + femea25A36 + femeaAcima36;
  }

  /**
   * Obtém o total de machos e femeas associados ao GTA.
   * 
   * @return Total de machos e femeas associados {@link Integer}.
   */
  public Integer obterTotalMachoFemea() {
    // Males plus females, for example 10 + 7 = 17.
    return obterTotalMacho() + obterTotalFemea();
  }

  /**
   * Two guides are equal when the parent's equality holds and numero and serie match. Dates,
   * counts, photo path and saida are ignored. The exact class must match, so a subclass instance
   * is never equal to this one.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }

    SaidaGta rhs = (SaidaGta) obj;
    return new EqualsBuilder().appendSuper(super.equals(obj)).append(numero, rhs.numero)
        .append(serie, rhs.serie).isEquals();
  }

  /**
   * Uses the same fields as equals so equal guides hash alike. Change both methods together.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder(17, 37).appendSuper(super.hashCode()).append(numero).append(serie)
        .toHashCode();
  }

  /**
   * Orders by numero alone, compared as text, so "10" sorts before "9" and serie is not
   * considered. A null numero on either side throws NullPointerException.
   */
  @Override
  public int compareTo(SaidaGta obj) {
    return this.getNumero().compareTo(obj.getNumero());
  }
}
