/*
 * Decides whether a given identification number belongs to the matriz of any birth item. It
 * compares the number, ignoring case, with the default number and with the active electronic and
 * farm identifications. Instances come from with(...) then build(), and check runs the search
 * under Dispatchers.Default, calling onColetado on the first match or onNaoEncontrado when none
 * matches.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ControleReprodutivoNascimentoChecker(private val identificacao: String, private val itens: List<ItemControleReprodutivoNascimento>) {

    fun check(listener: ControleReprodutivoNascimentoCheckerListener?) {
        GlobalScope.launch (Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                // Both callbacks are invoked inside the withContext block, so they run on
                // Dispatchers.Default rather than Main; a null listener simply discards the
                // result.
                if (checarItens()) {
                    listener?.onColetado()
                } else {
                    listener?.onNaoEncontrado()
                }
            }
        }

    }

    private fun checarItens(): Boolean {
        // Stops at the first matching item, and an empty list yields false.
        for (nascimento in itens) {
            val identificacaoEletronicaAtiva = ControleReprodutivoNascimentoHelper.getIdentificacaoEletronicaAtiva(nascimento.matriz)
            val identificacaoFazendaAtiva = ControleReprodutivoNascimentoHelper.getIdentificacaoFazendaAtiva(nascimento.matriz)

            // For example, an identification of "ab12" matches a numero of "AB12" in any of the
            // three fields.
            if (nascimento.matriz.identificacaoPadrao.numero.equals(this.identificacao, ignoreCase = true) ||
                    identificacaoEletronicaAtiva != null && identificacaoEletronicaAtiva.identificacao.numero.equals(this.identificacao, ignoreCase = true) ||
                    identificacaoFazendaAtiva != null && identificacaoFazendaAtiva.identificacao.numero.equals(this.identificacao, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    class Builder internal constructor(private val identificacao: String, private val itens: List<ItemControleReprodutivoNascimento>) {

        fun build(): ControleReprodutivoNascimentoChecker {
            return ControleReprodutivoNascimentoChecker(this.identificacao, this.itens)
        }
    }

    companion object {

        @JvmStatic
        fun with(identificacao: String, itens: List<ItemControleReprodutivoNascimento>): Builder {
            return Builder(identificacao, itens)
        }
    }
}
