/*
 * Finds the newest body-condition record for one matriz of a producer and farm, by listing
 * matching rows sorted by DATA_AVALIACAO descending and taking the first.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

import java.util.List;

public class AvaliacaoEscoreCorporalDaoSugar extends EntidadeDaoSugar<AvaliacaoEscoreCorporal> implements AvaliacaoEscoreCorporalDao {

    @Override
    public AvaliacaoEscoreCorporal obterUltimaAvaliacaoEscoreCorporalParaMatriz(Produtor produtor, Fazenda fazenda, Animal animal) {
        List<AvaliacaoEscoreCorporal> avaliacoes = listar("DATA_AVALIACAO desc", "produtor = ? and fazenda = ? and matriz = ?",
                produtor, fazenda, animal);
        // No match gives null, so callers must handle that case.
        if (avaliacoes.isEmpty()) return null;
        return avaliacoes.iterator().next();
    }

}
