/*
 * Searches a corral session's items for an animal identification matching a typed value and
 * reports the outcome to a listener. check launches on Dispatchers.Main but runs both the search
 * and the listener call inside Dispatchers.Default, so the callbacks run on a background thread.
 * checarItens returns the first match, scanning items in order and each animal's identifications
 * in order.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.ItemManejoCurral

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManejoCurralChecker(private val identificacao: String, private val itens: List<ItemManejoCurral>) {
    fun check(listener: ManejoCurralCheckerListener?) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                val itemCurralColetado = checarItens()
                if (itemCurralColetado == null) {
                    listener?.onNaoEncontrado()
                } else {
                    listener?.onColetado()
                }
            }
        }
    }

    /**
     * Both sides are uppercased with the default locale, so matching ignores case. Example:
     * "12345" has five characters and must equal a number exactly, while "123456" also matches
     * "BR1234567".
     */
    private fun checarItens(): IdentificacaoAnimal? {
        // identificações com 6 ou mais caracteres aceitam correspondência parcial
        if (identificacao.length >= 6) {
            for (itemManejoCurral in itens) {
                for (identificacaoAnimal in itemManejoCurral.animal.identificacoes) {
                    if (identificacaoAnimal.identificacao.numero.uppercase(Locale.getDefault())
                                    .contains(identificacao.uppercase(Locale.getDefault()))) {
                        return identificacaoAnimal
                    }
                }
            }
            return null
        }
        for (itemManejoCurral in itens) {
            for (identificacaoAnimal in itemManejoCurral.animal.identificacoes) {
                if (identificacaoAnimal.identificacao.numero.uppercase(Locale.getDefault()) == identificacao.uppercase(Locale.getDefault())) {
                    return identificacaoAnimal
                }
            }
        }
        return null
    }

    class Builder internal constructor(private val identificacao: String, private val itens: List<ItemManejoCurral>) {
        fun build(): ManejoCurralChecker {
            return ManejoCurralChecker(identificacao, itens)
        }

    }

    /**
     * Entry point: with(identificacao, itens).build().check(listener).
     */
    companion object {
        @JvmStatic
        fun with(identificacao: String, itens: List<ItemManejoCurral>): Builder {
            return Builder(identificacao, itens)
        }
    }
}
