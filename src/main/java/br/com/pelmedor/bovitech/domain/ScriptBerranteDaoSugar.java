package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

/**
 * Data Access Object para a entidade 'Script do Berrante'.
 * 
 */
public class ScriptBerranteDaoSugar extends EntidadeDaoSugar<ScriptBerrante>
    implements ScriptBerranteDao {

}
