/*
 * Persistence contract for Pluviometro, taking all operations from TabelaDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

public interface PluviometroDao extends TabelaDao<Pluviometro> {

}
