/*
 * Saves and removes farm sectors through TabelaDaoSugar. Both overrides only add
 * @DoTransactionProcess to wrap the inherited call.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

/**
 * Data Access Object para a entidade 'SetorFazenda'.
 * 
 */
public class SetorFazendaDaoSugar extends TabelaDaoSugar<SetorFazenda>
    implements SetorFazendaDao {

  /**
   * Returns whatever the inherited salvar returns.
   */
  @Override
  @DoTransactionProcess
  public SetorFazenda salvar(SetorFazenda entidade) {
    return super.salvar(entidade);
  }

  @Override
  @DoTransactionProcess
  public SetorFazenda remover(SetorFazenda entidade) {
    return super.remover(entidade);
  }
}
