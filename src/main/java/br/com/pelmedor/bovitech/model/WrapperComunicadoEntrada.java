/*
 * Turns an Entrada into list texts: its id, the date formatted by BioxDateUtils, the origin
 * producer's business-unit name, the origin farm name and an animal count passed in by the caller.
 * Values are read once in the constructor and never change.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

import java.util.Locale;

/**
 * Classe wrapper com os dados de uma entrada para exibição em lista.
 */
public class WrapperComunicadoEntrada {

  private final String data;
  private final String produtor;
  private final String fazenda;
  private final Integer quantidadeAnimais;
  private final Long entradaID;

  public WrapperComunicadoEntrada(Entrada entrada, int quantidadeAnimais) {
    this.entradaID = entrada.getId();
    this.data = BioxDateUtils.formatarData(entrada.getData());
    this.produtor = entrada.getOrigem().getUnidadeEmpresarial().getNome();
    this.fazenda = entrada.getFazendaOrigem().getNome();
    this.quantidadeAnimais = quantidadeAnimais;
  }

  public Long getEntradaID() {
    return entradaID;
  }

  public String getData() {
    return data;
  }

  public String getProdutor() {
    return produtor;
  }

  /**
   * Prefixes the label, so producer X becomes "Produtor Origem: X"; getFazendaFormated does the
   * same for the farm.
   */
  public String getProdutorFormated() {
    return String.format(Locale.getDefault(), "Produtor Origem: %s", this.produtor);
  }

  public String getFazenda() {
    return fazenda;
  }

  public String getFazendaFormated() {
    return String.format(Locale.getDefault(), "Fazenda Origem: %s", this.fazenda);
  }

  public Integer getQuantidadeAnimais() {
    return quantidadeAnimais;
  }
}
