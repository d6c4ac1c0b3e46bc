/*
 * Lists the rain-analysis types, each with a numeric code and a label; getElementos returns them
 * as a new list ordered by codigo.
 */
package br.com.pelmedor.bovitech.view.custom

enum class TipoAnaliseConsultaChuva(val codigo: Int, val descricao: String) {
    DIARIO(1, "Diário"),
    MENSAL(2, "Mensal"),
    ANUAL(3, "Anual"),
    MEDIAS_ACUMULADAS(4, "Médias acumuladas");

    companion object {
        fun getElementos(): List<TipoAnaliseConsultaChuva> {
            return TipoAnaliseConsultaChuva.values().toMutableList().apply { sortBy { it.codigo } }
        }
    }
}
