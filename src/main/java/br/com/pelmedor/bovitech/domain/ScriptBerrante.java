package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

/**
 * ScriptBerrante representa uma entidade responsável por armazenar a identificação e a versão de um script.
 * 
 */
public class ScriptBerrante extends Entidade<ScriptBerrante> {

  private static final long serialVersionUID = 1L;

  /** Identificação do script. */
  private Integer identificacao;

  /** Versão atual do script. */
  private Integer version;

  /**
   * Obtém a identificação do script.
   * 
   * @return Identificação do script.
   */
  public Integer getIdentificacao() {
    return identificacao;
  }

  /**
   * Fixa a identificação do script.
   *
   * @param identificacao Identificação do script.
   */
  public void setIdentificacao(Integer identificacao) {
    this.identificacao = identificacao;
  }

  /**
   * The version is read through the inherited getVersao, while its setter is named setVersion.
   * Both use the field version.
   */
  @Override
  public Integer getVersao() {
    return version;
  }

  /**
   * Fixa a versão do script.
   *
   * @param version Versão do script.
   */
  public void setVersion(Integer version) {
    this.version = version;
  }
}
