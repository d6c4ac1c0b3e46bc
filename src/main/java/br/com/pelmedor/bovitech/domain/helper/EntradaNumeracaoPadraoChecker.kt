/*
 * Classifies an identification number typed for an Entrada as already collected in that entry,
 * already stored as a brinco, invalid, or valid, and reports the outcome to a listener. Callers
 * obtain a checker through with(...).build() and then call check. check runs consistir on a
 * background dispatcher and turns its enum into one listener callback. consistir looks at the
 * entry's items first and only then applies type-specific rules and a DAO lookup scoped to the
 * current producer and farm.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.Entrada
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EntradaNumeracaoPadraoChecker internal constructor(
        internal val entrada: Entrada,
        internal val tipoIdentificacao: TipoIdentificacao,
        internal val identificacao: String) {

    enum class EntradaNumeracaoPadraoEnum {
        VALIDA, INVALIDA, PERSISTENTE, COLETADA
    }

    fun check(listenerEntrada: EntradaNumeracaoPadraoCheckerListener?) {
        // Because of the withContext block below, the listener methods run on Dispatchers.Default,
        // not on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                if (BioxTextUtils.isNullOrEmpty(identificacao)) {
                    listenerEntrada?.onInvalida()
                    return@withContext
                }
                // consistir never actually returns null here, and the else branch covers INVALIDA.
                val enpe = consistir(identificacao)
                when (enpe) {
                    EntradaNumeracaoPadraoEnum.VALIDA -> listenerEntrada?.onValida()
                    EntradaNumeracaoPadraoEnum.PERSISTENTE -> listenerEntrada?.onPersistente()
                    EntradaNumeracaoPadraoEnum.COLETADA -> listenerEntrada?.onColetada()
                    else -> {
                        listenerEntrada?.onInvalida()
                    }
                }
            }
        }
    }

    /**
     * Evaluation order is collected, then type rules, then stored; a number already in the entry
     * is reported as COLETADA without any database query.
     */
    internal suspend fun consistir(strNumero: String): EntradaNumeracaoPadraoEnum? {
        return coroutineScope {
            val job = async {
                var enpe = EntradaNumeracaoPadraoEnum.VALIDA

                val itens = entrada.itens
                // A match needs both the same number and the same identification type, so an equal
                // number under another type does not count as collected.
                if (itens.any { it.identificacaoPadrao == strNumero && it.tipoIdentificacaoPadrao == tipoIdentificacao }) {
                    enpe = EntradaNumeracaoPadraoEnum.COLETADA
                }
                if (enpe == EntradaNumeracaoPadraoEnum.VALIDA) {
                    if (tipoIdentificacao == TipoIdentificacao.BERRANTE) {
                        // Queries with the identificacao property rather than strNumero; the two
                        // are equal when called from check.
                        val brinco = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente, identificacao, TipoIdentificacao.BERRANTE)
                        if (brinco != null) {
                            // Returns straight from async, skipping the final enpe value; types
                            // other than BERRANTE and SISBOV are never looked up and stay VALIDA.
                            return@async EntradaNumeracaoPadraoEnum.PERSISTENTE
                        }
                    } else if (tipoIdentificacao == TipoIdentificacao.SISBOV) {
                        // SISBOV numbers must have exactly 14 characters
                        if (strNumero.length != 14) {
                            // For example, a 13-character number becomes INVALIDA, and the
                            // stored-brinco lookup below is skipped.
                            enpe = EntradaNumeracaoPadraoEnum.INVALIDA
                        }

                        if (enpe == EntradaNumeracaoPadraoEnum.VALIDA) {
                            val brinco = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                                    Produtor.produtorCorrente, Fazenda.fazendaCorrente, identificacao, TipoIdentificacao.SISBOV)
                            if (brinco != null) {
                                enpe = EntradaNumeracaoPadraoEnum.PERSISTENTE
                            }
                        }
                    }
                }
                enpe
            }
            job.await()
        }
    }

    class Builder(
            private val entrada: Entrada,
            private val tipoIdentificacao: TipoIdentificacao,
            private val identificacao: String) {

        fun build() = EntradaNumeracaoPadraoChecker(entrada, tipoIdentificacao, identificacao)
    }

    /**
     * Resolved from SingletonCache on every access rather than held in a field.
     */
    internal val brincoDao: BrincoDaoSugar
        get() = SingletonCache.getInstance(BrincoDaoSugar::class.java)

    companion object {
        @JvmStatic
        fun with(entrada: Entrada,
                 tipoIdentificacao: TipoIdentificacao,
                 identificacao: String): Builder {
            return Builder(entrada, tipoIdentificacao, identificacao)
        }
    }
}
