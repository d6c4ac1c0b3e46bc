/*
 * Persistence contract for ItemAplicacaoProtocolo, plus a lookup of the latest item of one
 * AplicacaoProtocolo.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ItemAplicacaoProtocoloDao extends EntidadeDao<ItemAplicacaoProtocolo>{ 

	public ItemAplicacaoProtocolo obterUltimoItemAplicacaoProtocolo(Long aplicacaoProtocoloId);

}
