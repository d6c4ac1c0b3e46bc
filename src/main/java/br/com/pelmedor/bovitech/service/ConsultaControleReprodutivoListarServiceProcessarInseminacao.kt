/*
 * Turns the inseminação filter into result rows for the reproductive listing. The loop makes one
 * query per 500-ID slice on the IO dispatcher, passing the producer, farm, date range and the
 * filter's selected bulls. Every result is merged into one LongSparseArray. Each merged bundle is
 * then matched to its animal through the mother ID it carries, and the matches are appended to
 * listaResultados.
 */
package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoInseminacao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroInseminacao

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConsultaControleReprodutivoListarService.processarInseminacao(
    listaIDTodosFiltrados: List<Long>,
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date?,
    dataFim: Date?,
    filtroInseminacao: ParametrosFiltroInseminacao,
    mapAnimais: Map<Long, ItemConsultaReprodutivo>,
    listaResultados: MutableList<ItemConsultaReprodutivo>,
) {
    val resultadoInseminacao = LongSparseArray<ConsultaControleReprodutivoListarService.BundleInseminacao>()

    // Processar a lista de IDs em partições de até 500 itens
    val TAMANHO_PARTICAO = 500
    val totalItens = listaIDTodosFiltrados.size
    var indice = 0
    // The pass count follows the ID count, and an empty list makes no query and appends nothing.
    while (indice * TAMANHO_PARTICAO < totalItens) {
        val inicio = indice * TAMANHO_PARTICAO
        val fim = ((indice + 1) * TAMANHO_PARTICAO - 1).let { if (it > totalItens) totalItens else it }
        val listaFracionada = listaIDTodosFiltrados.subList(inicio, fim)

        // Aplicar "Insemination"
        val partialResult =
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher once per pass of the loop. The top-level listarInseminacoes
                // (aplicacao_inseminacao), not the service's member of the same name.
                br.com.pelmedor.bovitech.service.listarInseminacoes(
                    produtorID,
                    fazendaID,
                    dataInicio,
                    dataFim,
                    filtroInseminacao.inseminacaoTouros.toMutableList(),
                )
            }
        for (i in 0 until partialResult.size()) {
            // put overwrites an existing key, so an entry returned in more than one pass is kept
            // once, holding the last value.
            resultadoInseminacao.put(partialResult.keyAt(i), partialResult.valueAt(i))
        }

        indice++
    }

    // O animal é localizado pelo ID da matriz registrado na inseminação
    for (indice in 0 until resultadoInseminacao.size()) {
        resultadoInseminacao.keyAt(indice)
        val bundleInseminacao = resultadoInseminacao.valueAt(indice)
        // The lookup uses the bundle's matrizID rather than the array key. Bundles whose mother is
        // not in mapAnimais are skipped, and rows follow ascending array key order.
        val reprodutivo = mapAnimais[bundleInseminacao.matrizID]
        if (reprodutivo != null) {
            val consultaReprodutivoInseminacao =
                ItemConsultaReprodutivoInseminacao(
                    reprodutivo,
                    bundleInseminacao.inseminacaoID,
                    bundleInseminacao.touroNome,
                    bundleInseminacao.dataInseminacao,
                )
            listaResultados.add(consultaReprodutivoInseminacao)
        }
    }
}
