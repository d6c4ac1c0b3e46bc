/*
 * Builds the summary rows for the salt-supplement query screen, one WrapperConsultaSalga per
 * localidade of the current Produtor and Fazenda. Control runs in stages: collect LANCANDO
 * suplementacao ids per localidade, load them in a single filtered query, group them by localidade
 * and keep the first four of each, then compute consumption, goal and remaining days from helper
 * methods on ActionsCreator. The finished list goes back to the caller through the mutable extras
 * map, not through a return value.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ItemSuplementacao
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.SetorFazenda
import br.com.pelmedor.bovitech.domain.Suplementacao
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao
import br.com.pelmedor.bovitech.model.WrapperConsultaSalga

import kotlin.comparisons.compareBy

import org.joda.time.LocalDateTime

/**
 * The result is written into extras under "extra_lista_wrapper". That key always gets a list,
 * which is empty when nothing qualifies.
 */
fun ConsultaSalgaActionsCreator.listarWrappers(extras: HashMap<String, Any>) {
    val localidadesSuplementadas = suplementacaoDao.listarLocalidadesSuplementadas(
        Produtor.produtorCorrente,
        Fazenda.fazendaCorrente
    )

    val idsSuplementacoes = mutableListOf<Long>()
    for (localidade in localidadesSuplementadas) {
        // Localidades flagged as excluded add no ids, so they never produce a row.
        if (localidade.excluido) continue

        val ids = suplementacaoDao.listarSuplementacoes(
            Produtor.produtorCorrente,
            Fazenda.fazendaCorrente,
            localidade,
            EstadoSuplementacao.LANCANDO
        )
        if (ids.isNotEmpty()) {
            idsSuplementacoes.addAll(ids)
        }
    }

    var suplementacoes: List<Suplementacao> = mutableListOf()
    // When no localidade is returned, the query is skipped. When localidades exist but none has a
    // LANCANDO entry, the query still runs, with an empty id list.
    if (localidadesSuplementadas.isNotEmpty()) {
        val filtro = linkedMapOf<String, Any?>("id" to idsSuplementacoes)
        suplementacoes = suplementacaoDao.listarPorFiltro("data_inclusao desc", filtro)
    }

    var wrappers: MutableList<WrapperConsultaSalga> = mutableListOf()
    if (suplementacoes.isNotEmpty()) {
        // mutableMapOf keeps insertion order, so each group stays in the "data_inclusao desc"
        // order that was passed to listarPorFiltro.
        val mapSuplementacoesLocalidade = mutableMapOf<Localidade, MutableList<Suplementacao>>()
        for (suplementacao in suplementacoes) {
            val localidade = suplementacao.localidade
            mapSuplementacoesLocalidade.getOrPut(localidade) { mutableListOf() }.add(suplementacao)
        }

        // Mapiar apenas as 4 ultimas suplementacoes em cada localidade
        val mapSuplementacoesLimitadas = mutableMapOf<Localidade, List<Suplementacao>>()
        // take(4) keeps the first four entries of a group in that order. A group with fewer
        // entries stays as it is.
        for ((localidade, lista) in mapSuplementacoesLocalidade) {
            mapSuplementacoesLimitadas[localidade] = lista.take(4)
        }

        val mapSetoresQuantidadeLocalidades = mutableMapOf<SetorFazenda, Int>()
        for ((localidade, lista) in mapSuplementacoesLimitadas) {
            val setor =
                setorFazendaDao.obterPorId(localidade.setorFazenda.id) as SetorFazenda
            val quantidadeAnimais = estoqueDao.obterQuantidadeAnimais(
                Produtor.produtorCorrente.id,
                Fazenda.fazendaCorrente.id,
                localidade.id
            )
            // Counts localidades per setor starting at zero. For three localidades in one setor,
            // they get indices 0, 1 and 2 in map iteration order.
            val quantidadeLocalidades = if (mapSetoresQuantidadeLocalidades.containsKey(setor)) {
                mapSetoresQuantidadeLocalidades.getValue(setor).inc()
            } else {
                0
            }
            mapSetoresQuantidadeLocalidades[setor] = quantidadeLocalidades

            val mediaConsumo = calcularConsumoGeral(lista)
            val mediaPesoRebanho = calcularPesoMedio(lista)
            // The goal skips the first entry of the list. With a single-entry list, subList(1, 1)
            // is empty.
            val metaConsumo = calcularMetaConsumo(
                filtrarProdutos(lista.subList(1, lista.size)),
                mediaPesoRebanho
            )
            val suplementacao = lista[0]
            val diasUltimaSuplementacao = calcularDiasUltimaSalga(lista[0])
            val dataInclusao = LocalDateTime(suplementacao.dataInclusao).toDateTime()
            val quantidadeAbastecida = suplementacao.quantidadeAbastecida
            // Averages the recorded herd size with the current stock count. For example, 40 and 50
            // give 45.
            val quantidadeAnimaisMedia =
                (suplementacao.quantidadeAnimais + quantidadeAnimais) / 2
            val diasRestantes = calcularDiasRestantes(
                dataInclusao,
                quantidadeAnimais,
                quantidadeAnimaisMedia,
                quantidadeAbastecida,
                mediaConsumo
            )

            val idsProdutos = suplementacao.itens.map { item -> item.produto.id }
            // Items are de-duplicated by product name, not by id. idsProdutos above still holds
            // every item's id, including repeats.
            val idsDistintos: MutableSet<String?> = HashSet()
            val itensDistintos: MutableList<ItemSuplementacao> = java.util.ArrayList()
            for (item in suplementacao.itens) {
                val id: String? = item.produto.nome
                if (idsDistintos.add(id)) {
                    itensDistintos.add(item)
                }
            }
            // Shows at most two names. For the names A, B and C this yields "A, B, ...!".
            val nomes = itensDistintos.joinToString(limit = 2, truncated = "...!") { item ->
                item.produto.nome!!
            }

            val wrapper = WrapperConsultaSalga(
                indice = quantidadeLocalidades,
                nomeSetor = setor.nome!!,
                idSetor = setor.id,
                idLocalidade = localidade.id,
                nomeLocalidade = localidade.nome!!,
                termino = getTermino(diasRestantes),
                diasUltimaSalga = diasUltimaSuplementacao,
                diasRestantes = diasRestantes,
                consumo = mediaConsumo,
                meta = metaConsumo,
                progress = getProgress(diasRestantes),
                idsProdutos = idsProdutos,
                produtos = nomes
            )
            wrappers.add(wrapper)
        }

        // Sorts by setor id and then by localidade name. The indice values were assigned before
        // this sort, so they follow map order, not this order.
        wrappers = wrappers.sortedWith(
            compareBy({ it.idSetor }, { localidade -> localidade.nomeLocalidade })
        ).toMutableList()
    }

    extras["extra_lista_wrapper"] = wrappers
}
