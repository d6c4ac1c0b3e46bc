/*
 * DAO contract for Produtor that adds nothing to the generic EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ProdutorDao extends EntidadeDao<Produtor> {

}
