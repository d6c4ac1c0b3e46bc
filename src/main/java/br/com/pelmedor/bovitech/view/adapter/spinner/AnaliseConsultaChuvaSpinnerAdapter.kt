/*
 * Spinner adapter for TipoAnaliseConsultaChuva entries that labels each one with its descricao and
 * orders them by codigo.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import br.com.pelmedor.bovitech.view.custom.TipoAnaliseConsultaChuva

class AnaliseConsultaChuvaSpinnerAdapter : BioxBaseSpinnerAdapter<TipoAnaliseConsultaChuva>() {

    override fun getDisplayName(element: TipoAnaliseConsultaChuva): String {
        return element.descricao
    }

    /**
     * Ascending codigo order, using the codigo type's natural compareTo.
     */
    override fun compare(analise1: TipoAnaliseConsultaChuva, analise2: TipoAnaliseConsultaChuva): Int {
        return analise1.codigo.compareTo(analise2.codigo)
    }
}
