/*
 * DAO contract for AnimalCusto, adding nothing to EntidadeDao's generic operations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface AnimalCustoDao extends EntidadeDao<AnimalCusto> {
}
