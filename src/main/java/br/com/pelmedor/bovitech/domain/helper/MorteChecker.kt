/*
 * Looks up whether a typed identification number belongs to any animal in a list of death items,
 * and reports the result through a MorteCheckerListener. Callers use MorteChecker.with(...) to get
 * a Builder, call build(), then call check(). The search runs in a coroutine on
 * Dispatchers.Default. The listener callbacks are also invoked inside that Default context, not on
 * Main.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.ItemMorte
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MorteChecker(private val identificacao: String, private val itens :List<ItemMorte>) {

    fun check(listener: MorteCheckerListener?){
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default){

                val item : IdentificacaoAnimal? = checarItens()

                if(item == null)
                    listener?.onNaoEncontrado()
                else
                    listener?.onColetado()
            }
        }
    }

    private fun checarItens(): IdentificacaoAnimal? {
        lateinit var response : IdentificacaoAnimal

        // Inputs of six or more characters match as a case-insensitive substring, so "123456"
        // finds "BR123456789". Shorter inputs must equal the whole number, ignoring case, so
        // "12345" does not find "BR12345".
        if(identificacao.length >= 6) {

            // Items are scanned in list order, and the first matching identification found is
            // returned.
            itens.forEach {

                val parcial = it.animal.identificacoes.firstOrNull { item ->
                    item.identificacao.numero.uppercase(Locale.getDefault()).contains(identificacao.uppercase(Locale.getDefault()))
                }

                if (parcial != null) {
                    response = parcial
                    return response
                }

            }

        }else{

            itens.forEach {

                val completa = it.animal.identificacoes.firstOrNull {  item ->
                    item.identificacao.numero.uppercase(Locale.getDefault()).equals(identificacao.uppercase(Locale.getDefault()))
                }

                if (completa != null) {
                    response = completa
                    return response
                }
            }
        }

        return null
    }

    class Builder(private val identificacao: String, private val itens :List<ItemMorte>) {
        fun build(): MorteChecker {
            return MorteChecker(identificacao, itens)
        }
    }

    companion object {
        @JvmStatic
        fun with(identificacao: String, itens :List<ItemMorte>): Builder {
            return Builder(identificacao, itens)
        }
    }

}
