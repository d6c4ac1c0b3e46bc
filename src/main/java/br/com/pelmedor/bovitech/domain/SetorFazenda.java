package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.valriza.domain.Tabela;

import com.orm.annotation.Column;

/**
 * Representa uma 'área/setor' cadastrada em uma 'Fazenda'.
 * 
 */
public class SetorFazenda extends Tabela<SetorFazenda> {

  /**
   * Fixed serialization version; changing it makes instances serialized with the old value
   * unreadable by this class.
   */
  private static final long serialVersionUID = 1L;

  /** Fazenda associada a área/setor. */
  @Column(name = "FAZENDA_ID")
  private Fazenda fazenda;

  /** Tipo da área/setor. */
  @Column(name = "TIPO")
  private TipoSetor tipo;

  /**
   * Obtém a fazenda associada.
   * 
   * @return Fazenda
   */
  public Fazenda getFazenda() {
    return fazenda;
  }

  /**
   * Fixa a fazenda associada.
   *
   * @param fazenda Fazenda a ser associada.
   */
  public void setFazenda(Fazenda fazenda) {
    this.fazenda = fazenda;
  }

  /**
   * Obtém un {@link TipoSetor}.
   * 
   * @return Tipo de área
   */
  public TipoSetor getTipo() {
    return tipo;
  }

  /**
   * Fixa o tipo de área.
   *
   * @param tipo Tipo de área.
   */
  public void setTipo(TipoSetor tipo) {
    this.tipo = tipo;
  }
}
