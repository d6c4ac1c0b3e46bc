/*
 * Decides whether an animal may be added to an Entrada, first by age-bracket limits delegated to
 * Util and then by whether the destination farm already has an active animal with the same
 * standard number. It also runs the entry's undo of an estorno in the background and then
 * dispatches an action on the main thread. The DAOs are fetched from SingletonCache on every
 * access rather than held in fields.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.Entrada
import br.com.pelmedor.bovitech.domain.EntradaDao
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.util.Util
import br.com.valriza.domain.util.SingletonCache
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object EntradaHelper {

    @JvmStatic
    fun podeAdicionarItemEntrada(entrada: Entrada?, sexo: Sexo?, idade: Int?): Boolean {
        // Each requireNotNull throws IllegalArgumentException with its message and smart-casts the
        // parameter to non-null for the rest of the method.
        requireNotNull(entrada) { "entrada n\u00e3o pode ser null" }
        requireNotNull(sexo) { "sexo n\u00e3o pode ser null" }
        requireNotNull(idade) { "idade n\u00e3o pode ser null" }
        // Each age bracket has its own Util check against the entry and sex; any bracket not
        // listed falls to the else branch and is refused.
        when (Util.obterFaixaEtaria(idade, false)) {
            FaixaEtaria.ZERO_DOZE -> {
                return Util.podeInserirIdadeAte12(entrada, sexo)
            }

            FaixaEtaria.TREZE_VINTE_QUATRO -> {
                return Util.podeInserirIdade13A24(entrada, sexo)
            }

            FaixaEtaria.VINTE_CINCO_TRINTA_SEIS -> {
                return Util.podeInserirIdade25A36(entrada, sexo)
            }

            FaixaEtaria.TRINTA_SETE_CENTO_VINTE -> {
                return Util.podeInserirIdadeAcima36(entrada, sexo)
            }

            else -> {
                return false
            }
        }
    }

    @JvmStatic
    fun numeracaoEncontrada(numeracao: String, listagem: ArrayList<WrapperIdentificacao>): Boolean {
        // Matches are collected only to test for emptiness; the first match already decides the
        // result.
        val temp: MutableList<WrapperIdentificacao> = ArrayList()
        for (itemSelecionado in listagem) {
            // Only the query is uppercased, and any substring counts, so "12a" matches a stored
            // "X12A".
            if ((itemSelecionado.numero == numeracao.uppercase()) || (itemSelecionado.numero.contains(
                    numeracao.uppercase()
                ))
            ) {
                temp.add(itemSelecionado)
            }
        }
        return temp.isNotEmpty()
    }

    val entradaDao: EntradaDao
        get() = SingletonCache.getInstance(EntradaDaoSugar::class.java)

    private val animalDao: AnimalDao
        get() = SingletonCache.getInstance(AnimalDaoSugar::class.java)

    @JvmStatic
    fun podeAdicionarAnimalComEstaNumeracao(
        identificacaoPadraoSelecionada: String,
        animal: Animal?,
        entrada: Entrada
    ): Boolean {
        // An animal counts as a conflict only if it has no exit date and shares producer, farm and
        // number with the destination; the animal's own number wins unless it is null.
        val ani: Animal? = animalDao.obter(
            "produtor = ? and fazenda = ? and numeracao_padrao = ? and dataSaida is null",
            entrada.destino,
            entrada.fazendaDestino,
            animal?.numeracaoPadrao ?: identificacaoPadraoSelecionada
        )
        return ani == null
    }

    @JvmStatic
    fun desistirEstorno(dispatcher: Dispatcher, entrada: Entrada?): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Default) {
                entradaDao.desistirEstorno(entrada)
            }
            // This runs only after the DAO call returns, so the action follows the update; if the
            // DAO throws, nothing is dispatched.
            launch(Dispatchers.Main) {
                dispatcher.dispatch(
                    "action_desistir_estorno"
                )
            }
        }
    }

}
