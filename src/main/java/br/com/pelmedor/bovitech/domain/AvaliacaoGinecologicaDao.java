/*
 * Declares data access for these evaluations: saving or removing one item at a time, and fetching
 * the last evaluation for a producer, farm and matriz.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface AvaliacaoGinecologicaDao extends EntidadeDao<AvaliacaoGinecologica>{
    public ItemAvaliacaoGinecologica salvarItemAvaliacaoGinecologica(ItemAvaliacaoGinecologica item);
    public ItemAvaliacaoGinecologica removerItemAvaliacaoGinecologica(ItemAvaliacaoGinecologica item);
    public AvaliacaoGinecologica obterUltimaAvaliacaoGinecologicaParaMatriz(Produtor produtor, Fazenda fazenda, Animal matriz);
}
