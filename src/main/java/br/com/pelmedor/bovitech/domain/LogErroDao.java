/*
 * Declares the persistence contract for LogErro and adds nothing beyond the generic EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface LogErroDao extends EntidadeDao<LogErro> {
}
