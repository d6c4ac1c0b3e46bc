/*
 * Declares the data-access contract for SolicitacaoCancelamentoBrinco, with only the generic
 * EntidadeDao operations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface SolicitacaoCancelamentoBrincoDao extends
        EntidadeDao<SolicitacaoCancelamentoBrinco> {
}
