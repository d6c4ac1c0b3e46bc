/*
 * Checks whether an identification number belongs to any animal in a list of reproductive control
 * items and reports the result through a listener. The companion's with returns a Builder that
 * holds both values, and its build creates the checker. The check method launches a global
 * coroutine on the main dispatcher and runs the search on the default dispatcher. If a listener is
 * given, it then calls the found or the not-found callback.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManejoReprodutivoChecker(private val identificacao: String,
                               private val itens: MutableList<ItemManejoControleReprodutivo>) {

  companion object{
    @JvmStatic
    fun with(identificacao: String,
             itens: MutableList<ItemManejoControleReprodutivo>) = Builder(identificacao, itens)
  }

  class Builder(private val identificacao: String,
                private val itens: MutableList<ItemManejoControleReprodutivo>) {

    fun build(): ManejoReprodutivoChecker{
      return ManejoReprodutivoChecker(identificacao, itens)
    }

  }

  fun check(listener: ManejoReprodutivoCheckerListener?){

    GlobalScope.launch(Dispatchers.Main) {
      // The callbacks are invoked inside this block, so they run on a default dispatcher thread,
      // not on the main thread.
      withContext(Dispatchers.Default){

        if (checarItens()){
          listener?.onColetado()
        }else{
          listener?.onNaoEncontrado()
        }

      }
    }

  }

  private fun checarItens(): Boolean{
    for (reprodutivo in itens) {
      val identificacaoEletronica = ControleReprodutivoNascimentoHelper.getIdentificacaoEletronicaAtiva(reprodutivo.animal)
      val identificacaoFazenda = ControleReprodutivoNascimentoHelper.getIdentificacaoFazendaAtiva(reprodutivo.animal)

      // All comparisons ignore case. The electronic and farm identifications are compared only
      // when the helper returns an active one. The first matching item ends the loop.
      if (reprodutivo.animal.identificacaoPadrao.numero.equals(identificacao, true) ||
        (identificacaoEletronica != null && identificacaoEletronica.identificacao.numero.equals(identificacao, true)) ||
        (identificacaoFazenda != null && identificacaoFazenda.identificacao.numero.equals(identificacao, true)))
        return true
    }

    // This is also the result for an empty list.
    return false
  }
}
