package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

/**
 * Data Access Object para a entidade 'Script do Berrante'.
 * 
 */
public interface ScriptBerranteDao extends EntidadeDao<ScriptBerrante> {

}
