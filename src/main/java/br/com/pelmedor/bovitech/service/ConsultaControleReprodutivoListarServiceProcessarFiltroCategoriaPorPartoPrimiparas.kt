package br.com.pelmedor.bovitech.service

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroConsultaReprodutivo
import kotlinx.coroutines.coroutineScope

/**
 * Delegates to obterAnimaisParaCategoriaMatriz with PRIMIPARA, scoped by the filter's producer and
 * farm. Only the category differs from sibling variants. The coroutine scope makes the call reach
 * the CoroutineScope one (controle_reprodutivo), not the service's member of the same name.
 */
internal suspend fun ConsultaControleReprodutivoListarService.processarFiltroCategoriaPorPartoPrimiparas(
    filtro: ParametrosFiltroConsultaReprodutivo,
    listaFracionada: List<Long>,
    animais: List<ItemConsultaReprodutivo>
) : List<Long> {
    return coroutineScope { obterAnimaisParaCategoriaMatriz(
        produtorID = filtro.produtorID,
        fazendaID = filtro.fazendaID,
        categoria = CategoriaMatriz.PRIMIPARA,
        idMatrizes = listaFracionada,
        animais = animais
    ) }
}
