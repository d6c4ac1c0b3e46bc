/*
 * Holds a ManejoCurral's id, its formatted date and a caller-supplied animal count, with getters
 * that add display labels.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.Locale;

/**
 * Classe de encapsulamento dos dados de uma re-identificacao para exibição em lista.
 */
public class WrapperComunicadoReidentificacao {

  private final String data;
  private final Integer quantidadeAnimais;
  private final Long manejoCurralID;

  public WrapperComunicadoReidentificacao(ManejoCurral curral, Integer quantidadeAnimais) {
    this.manejoCurralID = curral.getId();
    this.data = BioxDateUtils.formatarData(curral.getData());
    this.quantidadeAnimais = quantidadeAnimais;
  }

  public Long getManejoCurralID() {
    return manejoCurralID;
  }

  public String getData() {
    return data;
  }

  /**
   * Gives "Data: " followed by the already formatted date.
   */
  public String getDataFormated() {
    return String.format(Locale.getDefault(), "Data: %s", this.data);
  }

  public Integer getQuantidadeAnimais() {
    return quantidadeAnimais;
  }

  /**
   * With a count of 12 this gives "Total Animais: 12"; a null count prints "Total Animais: null".
   */
  public String getQuantidadeAnimaisFormated() {
    return String.format(Locale.getDefault(), "Total Animais: %d", this.quantidadeAnimais);
  }
}
