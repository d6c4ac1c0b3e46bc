/*
 * Persistence contract for identification sheets, adding a grouped listing, a count per lot and
 * saving of a single item.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.model.WrapperLotePlanilhaIdentificacao;
import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface PlanilhaIdentificacaoDao extends EntidadeDao<PlanilhaIdentificacao> {
    /**
     * Returns the sheets grouped into WrapperLotePlanilhaIdentificacao entries.
     */
    List<WrapperLotePlanilhaIdentificacao> listarPlanilhaIdentificacao(Produtor produtor,
                                                                       Fazenda fazenda);

    /**
     * Number of sheets of the given farm that share the given lot.
     */
    Integer count(Fazenda fazenda, Long lote);

    /**
     * Saves one item together with the sheet that owns it.
     */
    ItemPlanilhaIdentificacao salvarItemPlanilhaIdentificacao(ItemPlanilhaIdentificacao itemPlanilhaIdentificacao);

}
