/*
 * Declares supplementation queries and operations on top of the generic EntidadeDao. It lists ids
 * and localities filtered by Produtor, Fazenda, Localidade, state or products, averages
 * consumption, saves or removes single items, and finalizes a record.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.valriza.domain.EntidadeDao;

import java.util.List;

import kotlin.Pair;

import org.joda.time.LocalDateTime;

public interface SuplementacaoDao extends EntidadeDao<Suplementacao> {

    List<Long> listarSuplementacoes(Produtor produtor, Fazenda fazenda, Localidade localidade, EstadoSuplementacao estado);

    List<Localidade> listarLocalidadesSuplementadas(Produtor produtor, Fazenda fazenda);

    List<Produto> ultimosProdutosAplicadosLocalidade(Produtor produtor, Fazenda fazenda, Localidade localidade);

    /**
     * The raw kotlin Pair carries no component types, so callers must cast first and second
     * themselves.
     */
    Pair getMediaConsumoProdutos(Produtor produtor, Fazenda fazenda, List<Produto> produtos, int numeroOcorrencias);

    Pair getMediaConsumoLocalidade(Produtor produtor, Fazenda fazenda, Localidade localidade, int numeroOcorrencias);

    ItemSuplementacao removerItemSuplementacao(ItemSuplementacao item);

    ItemSuplementacao salvarItemSuplementacao(ItemSuplementacao item);

    Suplementacao finalizar(Suplementacao suplementacaoParaFinalizar);

    List<Long> listarIdsSuplementacaoPorProdutos(Fazenda fazenda, List<Long> idsProdutos);

    /**
     * Unlike the other id queries, this one also takes a Joda LocalDateTime period.
     */
    List<Long> listarIdsSuplementacaoPorLocalidades(Produtor produtor, Fazenda fazenda, List<Long> idsLocalidades, LocalDateTime periodo);

    List<Long> listarIdsLocalidadePorProdutos(Produtor produtor, Fazenda fazenda, List<Long> idsProdutos);

}
