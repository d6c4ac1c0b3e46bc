/*
 * Declares rainfall queries over ColetaChuva records for a list of Pluviometro, each returning a
 * map of WrapperItemConsultaChuva keyed by Long: daily results take a year and month, monthly
 * results a year, and annual and accumulated-mean results neither.
 */
package br.com.pelmedor.bovitech.domain

import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import br.com.valriza.domain.EntidadeDao

interface ColetaChuvaDao : EntidadeDao<ColetaChuva?> {
    fun consultarTipoDiario(ano: Int, mes: TipoMeses?, pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>?

    fun consultarTipoMensal(ano: Int, pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>?

    fun consultarTipoAnual(pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>?

    fun consultarTipoMediaAcumulada(pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>?
}
