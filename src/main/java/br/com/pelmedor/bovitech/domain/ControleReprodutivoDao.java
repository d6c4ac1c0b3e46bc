/*
 * Declares data access for ControleReprodutivo on top of the generic EntidadeDao. It covers
 * lookups of a record by produtor, fazenda and matriz (given as entities, as ids or in a batch of
 * matriz ids), existence checks, and the latest diagnosis and insemination of a matriz returned as
 * key-value maps. It also saves and removes the child ItemDiagnostico and ItemCria rows.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;
import java.util.Map;

public interface ControleReprodutivoDao extends EntidadeDao<ControleReprodutivo> {

    ControleReprodutivo obterControleReprodutivoParaMatriz(Produtor produtor, Fazenda fazenda, Animal matriz);

    ControleReprodutivo obterControleReprodutivoParaMatriz(Long produtorId, Long fazendaId, Long matrizId);
    
    List<ControleReprodutivo> obterControleReprodutivoEmLote(Long produtorId, Long fazendaId, List<Long> matrizesId);

    ControleReprodutivo obterControleReprodutivoPorMatriz(Animal matriz);

    Boolean verificarSeTemControleReprodutivo(Produtor produtor, Fazenda fazenda, Animal matriz);

    Boolean verificarSeTemControleReprodutivo(Produtor produtor, Fazenda fazenda, String identificacaoMatriz);


    Map<String, Object> obterUltimoDiagnostico(Long matrizId);

    Map<String, Object> obterUltimaInseminacao(Long matrizId);


    ItemDiagnostico salvarItemDiagnostico(ItemDiagnostico diagnostico);
    
    ItemDiagnostico removerItemDiagnostico(ItemDiagnostico diagnostico);

    ItemCria salvarItemCria(ItemCria cria);
    
    ItemCria removerItemCria(ItemCria cria);
}
