/*
 * Keeps a death record's id, its date formatted by BioxDateUtils and a caller-supplied animal
 * count, all set once in the constructor for display; the count is not derived from the Morte and
 * may be null.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.util.BioxDateUtils;

/**
 * Classe de encapsulamento dos dados de uma morte para exibição.
 */
public class WrapperComunicadoMorte {

  private final String data;
  private final Integer quantidadeAnimais;
  private final Long morteID;

  public WrapperComunicadoMorte(Morte morte, Integer quantidadeAnimais) {
    this.morteID = morte.getId();
    this.data = BioxDateUtils.formatarData(morte.getData());
    this.quantidadeAnimais = quantidadeAnimais;
  }

  public Long getMorteID() {
    return morteID;
  }

  public String getData() {
    return data;
  }

  public Integer getQuantidadeAnimais() {
    return quantidadeAnimais;
  }
}
