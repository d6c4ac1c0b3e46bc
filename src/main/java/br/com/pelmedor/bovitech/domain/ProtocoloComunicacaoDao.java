/*
 * Data access contract for ProtocoloComunicacao, with no operations beyond those of TabelaDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

public interface ProtocoloComunicacaoDao extends TabelaDao<ProtocoloComunicacao> {
}
