/*
 * DAO contract for Dominio rows, adding nothing to EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface DominioDao extends EntidadeDao<Dominio> {
}
