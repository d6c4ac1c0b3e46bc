/*
 * Splits the eligible female IDs into slices of at most 500 and asks the service for three ID
 * lists per slice. It then maps each returned ID back to its input item and appends a categorized
 * wrapper to the caller's list. The three calls for each slice run one after another on the IO
 * dispatcher. An ID returned in more than one list is added once per list.
 */
package br.com.pelmedor.bovitech.service

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivoCategoriaParto
import br.com.pelmedor.bovitech.model.filter.ParametrosFiltroConsultaReprodutivo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Classifica as fêmeas com 10 meses ou mais em MULTIPARA, PRIMIPARA e
 * NULIPARA, consultando os IDs em lotes de 500, e adiciona cada animal
 * encontrado a [resultList] com a respectiva categoria.
 */
internal suspend fun processarFiltroCategoriaPorParto(
    service: ConsultaControleReprodutivoListarService,
    filtro: ParametrosFiltroConsultaReprodutivo,
    animais: List<ItemConsultaReprodutivo>,
    resultList: MutableList<ItemConsultaReprodutivo>
) {
    // These lists collect IDs across all slices; each entry is converted with toLong() only when
    // it is looked up.
    val listaResultMultiparaTemporary = ArrayList<Number>()
    val listaResultPrimiparaTemporary = ArrayList<Number>()
    val listaResultNuliparaTemporary = ArrayList<Number>()

    // Sex is matched by comparing description strings, and an age of exactly 10 months is
    // included.
    val femeasAcimaDe10m = animais.filter { animal ->
        animal.descricaoSexo == Sexo.FEMEA.descricao && animal.idadeEmMeses >= 10
    }
    val femeasIdsAcimaDe10m = femeasAcimaDe10m.map { it.animalID }

    val limitePorQuery = 500
    val numeroDeQueries = femeasIdsAcimaDe10m.size
    var contador = 0
    // With 1,234 IDs, the slices are [0,500), [500,1000) and [1000,1234) once fim is clamped; at
    // contador 3, 1500 is not below 1234, so the loop stops. An empty list makes no service calls.
    while ((contador * limitePorQuery) < numeroDeQueries) {
        val inicio = contador * limitePorQuery
        var fim = (contador + 1) * limitePorQuery
        if (fim > numeroDeQueries) {
            fim = numeroDeQueries
        }
        val listaTemporary = femeasIdsAcimaDe10m.subList(inicio, fim)

        listaResultMultiparaTemporary.addAll(
            withContext(Dispatchers.IO) {
                // Each call gets the full animais list along with the slice, not only the filtered
                // females.
                service.processarFiltroCategoriaPorPartoMultiparas(filtro, listaTemporary, animais)
            }
        )
        listaResultPrimiparaTemporary.addAll(
            withContext(Dispatchers.IO) {
                service.processarFiltroCategoriaPorPartoPrimiparas(filtro, listaTemporary, animais)
            }
        )
        listaResultNuliparaTemporary.addAll(
            withContext(Dispatchers.IO) {
                service.processarFiltroCategoriaPorPartoNuliparas(filtro, listaTemporary, animais)
            }
        )

        contador++
    }

    // Lookups cover every input item, and associateBy keeps the last item for a repeated animalID.
    // Returned IDs that match no input item are skipped.
    val indexById = animais.associateBy { it.animalID }

    // Items are appended in the order multipara, primipara, nulipara, and within each category in
    // the order the service returned them across slices.
    listaResultMultiparaTemporary.forEach { animalId ->
        val consulta = indexById[animalId.toLong()]
        if (consulta != null) {
            resultList.add(
                ItemConsultaReprodutivoCategoriaParto(
                    consulta,
                    CategoriaMatriz.MULTIPARA
                )
            )
        }
    }

    listaResultPrimiparaTemporary.forEach { animalId ->
        val consulta = indexById[animalId.toLong()]
        if (consulta != null) {
            resultList.add(
                ItemConsultaReprodutivoCategoriaParto(
                    consulta,
                    CategoriaMatriz.PRIMIPARA
                )
            )
        }
    }

    listaResultNuliparaTemporary.forEach { animalId ->
        val consulta = indexById[animalId.toLong()]
        if (consulta != null) {
            resultList.add(
                ItemConsultaReprodutivoCategoriaParto(
                    consulta,
                    CategoriaMatriz.NULIPARA
                )
            )
        }
    }
}
