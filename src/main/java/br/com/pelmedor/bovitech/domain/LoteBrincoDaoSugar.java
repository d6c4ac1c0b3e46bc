/*
 * Implements LoteBrincoDao entirely through inherited EntidadeDaoSugar behaviour and has no
 * overrides.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class LoteBrincoDaoSugar extends EntidadeDaoSugar<LoteBrinco> implements LoteBrincoDao {

}
