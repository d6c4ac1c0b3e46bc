/*
 * DAO contract for synchronization control rows, adding nothing to EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ControleSincronizacaoDao extends EntidadeDao<ControleSincronizacao> {

}
