/*
 * Declares the data-access contract for SolicitacaoAlteracaoAnimal, adding nothing to the generic
 * EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface SolicitacaoAlteracaoAnimalDao extends
        EntidadeDao<SolicitacaoAlteracaoAnimal> {
}
