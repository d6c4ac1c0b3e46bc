/*
 * Decides whether an identification number is free for an animal, returning true when it may be
 * used and false when it clashes. Each of the three suspend functions runs its check in an async
 * child and awaits it at once, so the caller suspends until the answer is ready and nothing runs
 * in parallel. The first hands the work to verificarIdentificacao. The second hands it to
 * consistirIdentificacaoJob. The third checks inline against the pending reproductive items and
 * then the brinco, animal and stock DAOs.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.valriza.domain.Entidade

internal suspend fun CoroutineScope.consistirIdentificacaoAsync(
    fragment: EntradaIdentificacaoAnimalDialogFragment,
    tipo: TipoIdentificacao,
    produtor: Produtor,
    fazenda: Fazenda,
    strNumero: String
): Boolean {
    // The job runs in the receiver scope, and await rethrows any exception it throws.
    val deferred = async {
        fragment.verificarIdentificacao(tipo, produtor, fazenda, strNumero)
    }

    return deferred.await()
}

/**
 * coroutineScope makes the function wait for its async child, so the result is ready when it
 * returns.
 */
internal suspend fun ManejoIdentificacaoAnimalDialogFragment.consistirIdentificacao(produtor: Produtor, fazenda: Fazenda, strNumero: String, tipo: TipoIdentificacao) = coroutineScope {
    async {
        consistirIdentificacaoJob(tipo, produtor, fazenda, strNumero)
    }.await()
}

internal suspend fun ManejoReprodutivoIdentificacaoAnimalDialogFragment.consistirIdentificacaoAsync(
    tipo: TipoIdentificacao,
    produtor: Produtor,
    fazenda: Fazenda,
    strNumero: String
) = coroutineScope {
    return@coroutineScope async {
        // This stays true for any tipo other than ELETRONICO or FAZENDA.
        var consistir = true

        if (TipoIdentificacao.ELETRONICO == tipo) {
            // Electronic numbers are checked only against the pending items, never against the
            // DAOs.
            for (item in manejoControleReprodutivo.itens) {
                if (item.novaIdentificacaoEletronica == strNumero) {
                    consistir = false
                    break
                }
            }
        } else if (TipoIdentificacao.FAZENDA == tipo) {
            var itemExistente = false
            for(item in manejoControleReprodutivo.itens) {
                if (item.novaIdentificacaoFazenda == strNumero) {
                    itemExistente = true
                    break
                }
            }

            consistir = !itemExistente
            // The database is queried only when no pending item already uses the number.
            if (!itemExistente) {
                val brinco = getBrincoDao().obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                    produtor,
                    fazenda,
                    strNumero,
                    tipo,
                )
                // An existing brinco blocks the number, unless it belongs to an active animal with no stock record
                val brincoExistente: Entidade<*>? =
                    brinco?.let {
                        val animalCorrente: Animal? = getAnimalDao().obterAnimalPorIdentificacao(
                            produtor,
                            fazenda,
                            tipo,
                            StatusIdentificacaoAnimal.ATIVO,
                            strNumero
                        )
                        // For example, if a brinco exists with no active animal, the number is
                        // blocked; if the active animal has no stock record, the number is
                        // allowed.
                        if (animalCorrente == null ||
                            getEstoqueDao().obter("animal", animalCorrente) != null
                        ) brinco else null
                    }

                if (brincoExistente != null) {
                    consistir = false
                }
            }
        }
        consistir
    }.await()
}
