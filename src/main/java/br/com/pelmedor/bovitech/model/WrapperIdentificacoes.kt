/*
 * Splits a parcelable list of identifications into groups by type: standard, electronic and farm.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlinx.parcelize.Parcelize

@Parcelize
data class WrapperIdentificacoes (val identificacoes: ArrayList<WrapperIdentificacao>) : Parcelable {

    fun getListaIdentificacoesPadrao() : ArrayList<WrapperIdentificacao> {
        // SISBOV and BERRANTE both count as standard. Each getter copies its matches into a new
        // ArrayList, so adding or removing items there leaves identificacoes as it was.
        val lista = identificacoes.filter { it.tipo == TipoIdentificacao.SISBOV || it.tipo == TipoIdentificacao.BERRANTE }
        return ArrayList(lista)
    }

    fun getListaIdentificacoesEletronicas() : ArrayList<WrapperIdentificacao> {
        val lista = identificacoes.filter { it.tipo == TipoIdentificacao.ELETRONICO }
        return ArrayList(lista)
    }

    fun getListaIdentificacoesFazenda() : ArrayList<WrapperIdentificacao> {
        val lista = identificacoes.filter { it.tipo == TipoIdentificacao.FAZENDA }
        return ArrayList(lista)
    }
}
