package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

/**
 * Data Access Object para a entidade 'SetorFazenda'.
 * 
 */
public interface SetorFazendaDao extends TabelaDao<SetorFazenda> {

}
