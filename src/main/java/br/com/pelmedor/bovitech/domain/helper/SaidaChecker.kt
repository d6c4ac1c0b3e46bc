/*
 * Searches the animals of exit items, then of rejected items, for an identification matching the
 * typed text, and reports one of three outcomes to a listener. Texts of six or more characters
 * match as a substring of an identification number; shorter ones must equal it. Both comparisons
 * ignore case using the default locale. Callers get a Builder from with(), call build(), then
 * check(). Exit items are searched first, so an animal present in both lists is reported as
 * collected.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.ItemRefugo
import br.com.pelmedor.bovitech.domain.ItemSaida
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaidaChecker(private val identificacao: String, private val itens: List<ItemSaida>, private val refugos: List<ItemRefugo>) {

    /**
     * Returns at once; the search runs in GlobalScope on Dispatchers.Default. The listener methods
     * also run on that background thread, because they are called inside withContext. A null
     * listener means the search runs but reports nothing.
     */
    fun check(listener: SaidaCheckerListener?) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                val coletado = checarItens()
                if (coletado != null) {
                    listener?.onColetado()
                } else {
                    val refugado = checarRefugos()
                    if (refugado != null) {
                        listener?.onRefugado()
                    } else {
                        listener?.onNaoEncontrado()
                    }
                }
            }
        }
    }

    private fun checarItens(): IdentificacaoAnimal? {
        // Example: "4521" matches only the number "4521", while "123456" also matches "BR1234567".
        if (identificacao.length >= 6) {
            itens.forEach { itemSaida ->
                val identificacaoAnimal = itemSaida.animal.identificacoes.firstOrNull { it.identificacao.numero.toUpperCase(Locale.getDefault()).contains(identificacao.toUpperCase(Locale.getDefault())) }
                if (identificacaoAnimal != null) {
                    return identificacaoAnimal
                }
            }
        } else {
            // Short texts use equality so they do not match many longer numbers.
            itens.forEach { itemSaida ->
                val identificacaoAnimal = itemSaida.animal.identificacoes.firstOrNull { it.identificacao.numero.toUpperCase(Locale.getDefault()) == identificacao.toUpperCase(Locale.getDefault()) }
                if (identificacaoAnimal != null) {
                    return identificacaoAnimal
                }
            }
        }
        // Null means no identification matched, which includes an empty item list.
        return null;
    }

    /**
     * Uses the same length rule and comparison as checarItens, over the rejected items instead.
     */
    private suspend fun checarRefugos(): IdentificacaoAnimal? {
        if (identificacao.length >= 6) {
            refugos.forEach { itemRefugo ->
                val identificacaoAnimal = itemRefugo.animal.identificacoes.firstOrNull { it.identificacao.numero.toUpperCase(Locale.getDefault()).contains(identificacao.toUpperCase(Locale.getDefault())) }
                if (identificacaoAnimal != null) {
                    return identificacaoAnimal
                }
            }
        } else {
            refugos.forEach { itemRefugo ->
                val identificacaoAnimal = itemRefugo.animal.identificacoes.firstOrNull { it.identificacao.numero.toUpperCase(Locale.getDefault()) == identificacao.toUpperCase(Locale.getDefault()) }
                if (identificacaoAnimal != null) {
                    return identificacaoAnimal
                }
            }
        }
        return null
    }

    /**
     * Only holds the three arguments until build() passes them to the constructor.
     */
    class Builder(private val identificacao: String, private val itens: List<ItemSaida>, private val refugos: List<ItemRefugo>) {
        fun build(): SaidaChecker {
            return SaidaChecker(identificacao, itens, refugos)
        }
    }

    companion object {
        @JvmStatic
        fun with(identificacao: String, itens: List<ItemSaida>, refugos: List<ItemRefugo>): Builder {
            return Builder(identificacao, itens, refugos)
        }
    }

}
