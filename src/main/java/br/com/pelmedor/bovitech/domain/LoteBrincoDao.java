/*
 * Persistence contract for LoteBrinco, which inherits every operation from EntidadeDao unchanged.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface LoteBrincoDao extends EntidadeDao<LoteBrinco> {


}
