/*
 * Turns chart x-axis positions into month-year labels for rainfall items. Each value is truncated
 * to an index into values, so 2.7 reads item 2. The month abbreviation comes from the item's dia
 * code, and the year's last two digits come from its id read as a DateTime.
 */
package br.com.pelmedor.bovitech.util

import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import com.github.mikephil.charting.formatter.ValueFormatter
import org.joda.time.DateTime

class FormatterMesAnoAxisValue(private val values: List<WrapperItemConsultaChuva>): ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val chuva = values.get(value.toInt())
        val mes = TipoMeses.obterAbreviacao(TipoMeses.obterPorCodigo(chuva.dia))
        val ano = DateTime(chuva.id).year.toString().substring(2,4)

        return "$mes $ano"
    }
}
