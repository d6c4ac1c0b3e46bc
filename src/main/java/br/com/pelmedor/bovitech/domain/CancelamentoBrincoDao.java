/*
 * Declares the cancellation-batch DAO: saving or removing one item at a time, and finalizar, which
 * closes a batch.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface CancelamentoBrincoDao extends EntidadeDao<CancelamentoBrinco>{
    public ItemCancelamentoBrinco salvarItemCancelamentoBrinco(ItemCancelamentoBrinco item);
    public ItemCancelamentoBrinco removerItemCancelamentoBrinco(ItemCancelamentoBrinco item);
    public CancelamentoBrinco finalizar(CancelamentoBrinco cancelamento);
}
