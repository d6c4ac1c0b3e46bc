/*
 * Sorts lotacao against suporte into four bands: under 60% is low, 60–95% ideal, 95–100%
 * attention, and 100% or more overcrowded.
 */
package br.com.pelmedor.bovitech.util

object BerranteUtils {

    @JvmStatic
    fun obterTipoLotacao(lotacao: Double, suporte: Double): TipoLotacao {

        var resultado = TipoLotacao.LOTACAO_BAIXA

        // For example, with suporte 10, a lotacao of 5 returns LOTACAO_BAIXA and 9.7 gives
        // FAIXA_ATENCAO.
        if (lotacao < suporte * 0.6) {
            return resultado
        }

        if ((lotacao >= 0.6 * suporte) && (lotacao < 0.95 * suporte)) {
            resultado = TipoLotacao.LOTACAO_IDEAL
        }

        if ((lotacao >= 0.95 * suporte) && (lotacao < 1.0 * suporte)) {
            resultado = TipoLotacao.FAIXA_ATENCAO
        }

        if (lotacao >= suporte) {
            resultado = TipoLotacao.SUPERLOTACAO
        }

        return resultado
    }
}
