/*
 * Groups identification sheet rows by lote and builds one summary wrapper per group.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao
import br.com.pelmedor.bovitech.model.WrapperLotePlanilhaIdentificacao
import br.com.pelmedor.bovitech.util.BioxDateUtils

object PlanilhaIdentificacaoHelper {

    @JvmStatic
    fun onExecutar(itens: List<PlanilhaIdentificacao>): List<WrapperLotePlanilhaIdentificacao> {
        val response: MutableList<WrapperLotePlanilhaIdentificacao> = mutableListOf()

        // groupBy keeps lotes in the order they first appear, so the output follows that order.
        val itensAgrupados = itens.groupBy {
            it.lote
        }

        itensAgrupados.forEach { agrupado ->

            val itensOrdenados = mutableListOf<PlanilhaIdentificacao>()
            itensOrdenados += agrupado.value
            // After sorting by id, manejoInicial comes from the lowest-id row and manejoFinal from
            // the highest-id row. For example, ids 3, 1, 2 take manejoInicial from id 1 and
            // manejoFinal from id 3.
            if (itensOrdenados.size > 1) itensOrdenados.sortBy { it.id }

            val first = itensOrdenados.firstOrNull()
            val last = itensOrdenados.lastOrNull()

            // The manufacturer name and the formatted date are taken only from the lowest-id row.
            val fabricante = first?.fabricante?.nome
            val data = BioxDateUtils.formatarData(first?.data)
            val manejoInicial = first?.manejoInicial
            val manejoFinal = last?.manejoFinal
            // The row count is passed as text, for example "3".
            val total = "${agrupado.value.size}"

            response.add(
                    WrapperLotePlanilhaIdentificacao(fabricante, data, manejoInicial,
                            manejoFinal, total, itensOrdenados)
            )
        }

        return response
    }


}
