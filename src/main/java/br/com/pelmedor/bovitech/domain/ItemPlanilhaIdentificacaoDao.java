package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ItemPlanilhaIdentificacaoDao extends EntidadeDao<ItemPlanilhaIdentificacao> {
    /**
     * Obtem o motivo do animal identificado.
     */
    ItemPlanilhaIdentificacao.Motivo obterMotivo(Brinco brinco);
}
