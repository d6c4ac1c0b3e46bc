/*
 * Pairs an identification number with its type so it can be parcelled, adds a check digit to
 * SISBOV numbers, treats items with the same number and type as equal, and filters or sorts lists
 * of them by number.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.Brinco
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.util.Util
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * Data class
 * Utilizada para que os códigos sejam montados juntamente com seu tipo.
 */
@Parcelize
data class WrapperIdentificacao (
    var id: Long?,
    val numero: String,
    val tipo: TipoIdentificacao,
    var consistente: Boolean = false
) : Parcelable {

    fun getNumeroComDigitoVerificador() : String {
        return if (TipoIdentificacao.SISBOV == tipo) {
            // SISBOV numbers get the digit from Util.calcularDigitoVerificadorSisbov appended;
            // every other type returns numero unchanged.
            numero + Util.calcularDigitoVerificadorSisbov(numero)
        } else {
            numero
        }
    }

    // Igualdade considera apenas número e tipo
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WrapperIdentificacao

        // id and consistente are ignored, so wrappers that differ only in those compare equal in
        // lookups and sets.
        if (numero != other.numero) return false
        return tipo == other.tipo
    }

    override fun hashCode(): Int {
        // Hashes only the two fields equals compares, so equal objects always have equal hashes.
        var result = numero.hashCode()
        result = 31 * result + tipo.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun filterSuggestions(constraint: CharSequence?, listFull: ArrayList<WrapperIdentificacao>): ArrayList<WrapperIdentificacao> {
            val suggestions = arrayListOf<WrapperIdentificacao>()
            // Matching ignores case in the default locale, and the query has leading and trailing
            // spaces and control characters removed.
            val query = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

            for (item in listFull) {
                val c = item.numero.lowercase(Locale.getDefault())
                if (c.contains(query)) {
                    suggestions.add(item)
                }
            }

            return suggestions
        }

        @JvmStatic
        fun sortByNumero(lista : ArrayList<WrapperIdentificacao>) {
            // Sorts the list in place by string order, so "10" comes before "9".
            lista.sortBy { it.numero }
        }

        @JvmStatic
        fun montarWrapperIdentificacao(brincos: List<Brinco>): ArrayList<WrapperIdentificacao> {
            return ArrayList()
        }
    }

}
