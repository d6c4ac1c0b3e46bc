package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

/**
 * DAO for body condition assessments. Adds a lookup of a dam's most recent assessment.
 */
public interface AvaliacaoEscoreCorporalDao extends EntidadeDao<AvaliacaoEscoreCorporal> {

    /**
     * Obtém a última avaliação feita para a matriz informada.
     *
     * @param produtor o produtor.
     * @param fazenda a fazenda.
     * @param matriz a matriz.
     * @return retorna a avaliação, se houver, caso contrário, retorna null.
     */
    AvaliacaoEscoreCorporal obterUltimaAvaliacaoEscoreCorporalParaMatriz(Produtor produtor,
                                                                         Fazenda fazenda,
                                                                         Animal matriz);
}
