/*
 * Declares the data-access contract for manufactured product applications, adding nothing to
 * EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface AplicacaoProdutoFabricadoDao extends EntidadeDao<AplicacaoProdutoFabricado> {

}
