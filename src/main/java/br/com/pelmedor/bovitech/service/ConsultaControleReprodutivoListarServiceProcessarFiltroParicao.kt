/*
 * Turns the parição filter into result rows for the reproductive listing. The filtered mother IDs
 * are cut into slices of at most 500. Each slice is queried on the IO dispatcher, for recorded
 * births when paridas is set or for predicted births when only previsaoParto is set; with neither
 * flag no query runs. Slice results are merged into one LongSparseArray per kind, keyed by mother
 * ID. Afterwards every key that has an animal in mapAnimais becomes one item appended to
 * listaResultados.
 */
package br.com.pelmedor.bovitech.service

import androidx.collection.LongSparseArray

import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoParicao
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoParicaoPrevisao
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroParicao

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import br.com.pelmedor.bovitech.service.obterAnimaisParaParicaoPrevisao as obterAnimaisParaParicaoPrevisaoGestacao

suspend fun ConsultaControleReprodutivoListarService.processarFiltroParicao(
    listaIDTodosFiltrados: List<Long>,
    filtroParicao: ParametrosFiltroParicao,
    produtorID: Long,
    fazendaID: Long,
    dataInicio: Date?,
    dataFim: Date?,
    mapAnimais: Map<Long, ItemConsultaReprodutivo>,
    listaResultados: MutableList<ItemConsultaReprodutivo>,
) {
    val resultadoParicao = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicao>()
    val resultadoParicaoPrevisao = LongSparseArray<ConsultaControleReprodutivoListarService.BundleMatrizParicaoPrevisao>()

    // Processar a lista de IDs em partições de até 500 itens
    val TAMANHO_PARTICAO = 500
    val totalItens = listaIDTodosFiltrados.size
    var indice = 0
    // Runs ceil(size / 500) times and not at all for an empty list, in which case nothing is
    // appended.
    while (indice * TAMANHO_PARTICAO < totalItens) {
        val inicio = indice * TAMANHO_PARTICAO
        // The end is clipped to the list size: with 1203 IDs the slices are 0..500, 500..1000 and
        // 1000..1203, the last end of 1500 being cut to 1203.
        val fim = ((indice + 1) * TAMANHO_PARTICAO).let { if (it > totalItens) totalItens else it }
        // subList is a view over the caller's list, so that list must not change structurally
        // while the loop runs.
        val listaFracionada = listaIDTodosFiltrados.subList(inicio, fim)

        // Aplicar "Paridas"
        if (filtroParicao.paridas) {
            // dataInicio and dataFim must be non-null whenever paridas is set, otherwise the !!
            // throws before the query runs.
            val partialResult =
                withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher, with one query per slice: the CoroutineScope piece
                    // (ITEM_CRIA), not the service's member of the same name.
                    obterAnimaisParaParicao(
                        produtorID,
                        fazendaID,
                        listaFracionada,
                        dataInicio!!,
                        dataFim!!,
                    )
                }
            for (i in 0 until partialResult.size()) {
                // put replaces an existing key, so an ID returned by two slices keeps the value
                // from the later slice.
                resultadoParicao.put(partialResult.keyAt(i), partialResult.valueAt(i))
            }
            // Aplicar "previsãoParto"
        } else if (filtroParicao.previsaoParto) {
            val partialResult =
                withContext(Dispatchers.IO) {
                    // The piece that reads GESTACAO; the service's member of the same name reads
                    // matriz_gestacao, a table this app does not have.
                    obterAnimaisParaParicaoPrevisaoGestacao(
                        idMatrizes = listaFracionada,
                        produtorID = produtorID,
                        fazendaID = fazendaID,
                    )
                }
            for (i in 0 until partialResult.size()) {
                resultadoParicaoPrevisao.put(partialResult.keyAt(i), partialResult.valueAt(i))
            }
        }

        indice++
    }

    // LongSparseArray keeps its keys sorted, so rows are appended in ascending mother ID order,
    // and mother IDs absent from mapAnimais are dropped. Because the flags are checked with
    // if/else, only one of the two arrays can be filled in a call.
    for (indice in 0 until resultadoParicao.size()) {
        val matrizID = resultadoParicao.keyAt(indice)
        val bundleParto = resultadoParicao.valueAt(indice)
        val reprodutivo = mapAnimais[matrizID]
        if (reprodutivo != null) {
            val consultaReprodutivoParicao =
                ItemConsultaReprodutivoParicao(
                    reprodutivo,
                    bundleParto.dataParicao,
                    bundleParto.numeroSisbovCria,
                )
            listaResultados.add(consultaReprodutivoParicao)
        }
    }

    for (indice in 0 until resultadoParicaoPrevisao.size()) {
        val matrizID = resultadoParicaoPrevisao.keyAt(indice)
        val bundle = resultadoParicaoPrevisao.valueAt(indice)
        val reprodutivo = mapAnimais[matrizID]
        if (reprodutivo != null) {
            val item =
                ItemConsultaReprodutivoParicaoPrevisao(
                    reprodutivo,
                    bundle.dataDiagnostico,
                    bundle.mesesGestacao,
                    bundle.dataParicao,
                )
            listaResultados.add(item)
        }
    }
}
