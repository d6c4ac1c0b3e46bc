/*
 * Declares data access for Frigorifico and adds nothing to ParceiroDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.ParceiroDao;

public interface FrigorificoDao extends ParceiroDao<Frigorifico> {

}
