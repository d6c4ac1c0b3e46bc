/*
 * Provides lookups used when matching birth records: picking an animal's active electronic or farm
 * identification, and finding a wrapper by type and number. It also runs the desistirEstorno DAO
 * operation on a background coroutine, then dispatches the matching action on the main thread.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ControleReprodutivoNascimentoHelper {

    @JvmStatic
    fun getIdentificacaoEletronicaAtiva(animal: Animal): IdentificacaoAnimal? {
        // Returns the first identification in list order that is both electronic and active, or
        // null when the animal has none.
        for (identificacaoAnimal in animal.identificacoes) {
            if (identificacaoAnimal.identificacao.tipo == TipoIdentificacao.ELETRONICO && identificacaoAnimal.status == StatusIdentificacaoAnimal.ATIVO) {
                return identificacaoAnimal
            }
        }
        return null
    }

    @JvmStatic
    fun getIdentificacaoFazendaAtiva(animal: Animal): IdentificacaoAnimal? {
        for (identificacaoAnimal in animal.identificacoes) {
            if (identificacaoAnimal.identificacao.tipo == TipoIdentificacao.FAZENDA && identificacaoAnimal.status == StatusIdentificacaoAnimal.ATIVO) {
                return identificacaoAnimal
            }
        }
        return null
    }

    @JvmStatic
    fun getWrapperIdentificacao(lista: ArrayList<WrapperIdentificacao>, tipo: TipoIdentificacao, numero: String): WrapperIdentificacao? {
        for (identificacao in lista) {
            // Both tipo and numero must match, and == on the numero strings is case-sensitive,
            // unlike the comparison in the checker.
            if (identificacao.tipo == tipo && identificacao.numero == numero) {
                return identificacao
            }
        }
        return null
    }

    @JvmStatic
    fun desistirEstorno(dispatcher: Dispatcher, controleReprodutivoNascimento: ControleReprodutivoNascimento?) : Job {
        // The returned Job completes only after its child launch, so a caller waiting on it also
        // sees the dispatch finished.
        return GlobalScope.launch (Dispatchers.Default) {
            withContext(Dispatchers.Default) {
                getControleReprodutivoNascimentoDao().desistirEstorno(controleReprodutivoNascimento)
            }

            // Runs only after the DAO call returns; if that call throws, the action is never
            // dispatched.
            launch(Dispatchers.Main) {
                dispatcher.dispatch("action_desistir_estorno")
            }
        }
    }

    private fun getControleReprodutivoNascimentoDao(): ControleReprodutivoNascimentoDao {
        // The cached instance is keyed by the Sugar class and cast to the DAO interface.
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar::class.java) as ControleReprodutivoNascimentoDao
    }
}
