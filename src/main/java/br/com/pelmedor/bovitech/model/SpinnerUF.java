/*
 * Wraps a UF value for a spinner, keeping its code and description alongside the UF itself; the
 * dummy factory builds an entry with the given code and description and no UF, so getUf returns
 * null for it.
 */
package br.com.pelmedor.bovitech.model;

import br.com.valriza.domain.type.UF;

import java.util.Locale;

public class SpinnerUF {

  private static final Long ORDER_ZERO = 0L;
  private Long order;
  private Integer codigo;
  private String descricao;
  private UF uf;

  public SpinnerUF(UF uf) {
    this(ORDER_ZERO, uf.getCodigo(), uf.getDescricao(), uf);
  }

  private SpinnerUF(Long order, Integer codigo, String descricao) {
    this.order = order;
    this.codigo = codigo;
    this.descricao = descricao;
  }

  private SpinnerUF(Long order, Integer codigo, String descricao, UF uf) {
    this.order = order;
    this.codigo = codigo;
    this.descricao = descricao;
    this.uf = uf;
  }

  /**
   * With %s a null description prints as the text "null".
   */
  String getNameToDisplay() {

    return String.format(Locale.getDefault(), "%s", descricao);
  }

  public static SpinnerUF getDummySpinnerUF(Integer codigo, String descricao) {
    return new SpinnerUF(ORDER_ZERO, codigo, descricao);
  }

  public Long getOrder() {
    return order;
  }

  public Integer getCodigo() {
    return codigo;
  }

  public String getDescricao() {
    return descricao;
  }

  public UF getUf() {
    return uf;
  }
}
