/*
 * Checks whether an identification string matches any item in a list, comparing it with each
 * item's standard, electronic and farm identifications, and reports the outcome through a
 * listener. Callers get a Builder from with, call build, then call check. The search runs in a
 * coroutine started on the main dispatcher that switches to the default dispatcher, and the
 * listener is called inside that default context.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.ItemEntrada
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EntradaChecker(private val identificacao: String, private val itens: List<ItemEntrada>) {

  /**
   * Returns at once, and the result arrives later through exactly one listener method; with a null
   * listener the search still runs but nobody is told.
   */
  fun check(listener: EntradaCheckerListener?) {
    GlobalScope.launch(Dispatchers.Main) {
      withContext(Dispatchers.Default) {
        (if (checarItens()) listener?.onColetado() else listener?.onNaoEncontrado())
      }
    }
  }

  // Identifications with 6 or more characters match by substring; shorter ones need an exact match.
  private fun checarItens(): Boolean {
    // With an identification of "ABC123" (6 characters), an item whose standard identification is
    // "BRABC1234" matches, while "AB12" matches only a field equal to "ab12" in any case.
    if (identificacao.length >= 6) {
      itens.forEach {
        // Both sides are upper-cased with the default locale, so the comparison ignores case.
        val identificacaoPadrao = it.identificacaoPadrao.toUpperCase(Locale.getDefault())
        val currentIdentificacao = identificacao.toUpperCase(Locale.getDefault())
        if (identificacaoPadrao.contains(currentIdentificacao)) {
          return true
        }
        // A null electronic or farm identification is skipped, and the first field that matches
        // ends the search with true.
        if (it.identificacaoEletronica != null) {
          val identificacaoEletronica = it.identificacaoEletronica!!.toUpperCase(Locale.getDefault())
          val currentIdentificacao = identificacao.toUpperCase(Locale.getDefault())
          if (identificacaoEletronica.contains(currentIdentificacao)) {
            return true
          }
        }
        if (it.identificacaoFazenda != null) {
          val identificacaoFazenda = it.identificacaoFazenda!!.toUpperCase(Locale.getDefault())
          val currentIdentificacao = identificacao.toUpperCase(Locale.getDefault())
          if (identificacaoFazenda.contains(currentIdentificacao)) {
            return true
          }
        }
      }
    } else {
      this.itens.forEach {
        val identificacaoPadrao = it.identificacaoPadrao.toUpperCase(Locale.getDefault())
        val currentIdentificacao = identificacao.toUpperCase(Locale.getDefault())
        if (identificacaoPadrao == currentIdentificacao) {
          return true
        }
        if (it.identificacaoEletronica != null) {
          val identificacaoEletronica = it.identificacaoEletronica?.toUpperCase(Locale.getDefault())
          val currentIdentificacao = identificacao.toUpperCase(Locale.getDefault())
          if (identificacaoEletronica == currentIdentificacao) {
            return true
          }
        }
        if (it.identificacaoFazenda != null) {
          val identificacaoFazenda = it.identificacaoFazenda?.toUpperCase(Locale.getDefault())
          val currentIdentificacao = identificacao.toUpperCase(Locale.getDefault())
          if (identificacaoFazenda == currentIdentificacao) {
            return true
          }
        }
      }
    }

    // Reached when no field of any item matches, which includes an empty item list.
    return false
  }

  /**
   * Holds only the arguments, and each build call creates a new checker from them.
   */
  @Suppress("unused")
  class Builder(private val identificacao: String, private val itens: List<ItemEntrada>) {

    fun build(): EntradaChecker {
      return EntradaChecker(identificacao, itens)
    }
  }

  companion object {

    /**
     * Lets Java call EntradaChecker.with directly, without going through Companion.
     */
    @JvmStatic
    fun with(identificacao: String, itens: List<ItemEntrada>): Builder {
      return Builder(identificacao, itens)
    }

  }
}
