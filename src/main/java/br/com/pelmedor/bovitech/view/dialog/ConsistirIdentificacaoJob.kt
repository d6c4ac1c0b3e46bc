/*
 * Decides whether a proposed identification number is still free to assign in the current corral
 * handling session. Electronic numbers are checked only against items already in the session. Farm
 * numbers are also checked against stored tags, active animals and their stock records. Any other
 * type is accepted.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.Brinco
import br.com.pelmedor.bovitech.domain.Estoque
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao

/**
 * Returns true when [strNumero] may still be used as a new identification of the given type.
 */
internal fun ManejoIdentificacaoAnimalDialogFragment.consistirIdentificacaoJob(
        tipo: TipoIdentificacao,
        produtor: Produtor,
        fazenda: Fazenda,
        strNumero: String
) =
        when {
            // Free only when no session item already holds this number as its new electronic
            // identification; filter returns a list, so the test is plain emptiness.
            TipoIdentificacao.ELETRONICO == tipo -> manejoCurral.itens.filter { it.novaIdentificacaoEletronica == strNumero }.isNullOrEmpty()
            TipoIdentificacao.FAZENDA == tipo -> {
                if (manejoCurral.itens.filter { it.novaIdentificacaoFazenda == strNumero }.isNullOrEmpty()) {
                    // A farm number with no tag for this producer and farm is free.
                    val brinco: Brinco? = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", produtor, fazenda, strNumero, TipoIdentificacao.FAZENDA)
                    if (brinco != null) {
                        val animal: Animal? = animalDao.obterAnimalPorIdentificacao(produtor, fazenda, TipoIdentificacao.FAZENDA, StatusIdentificacaoAnimal.ATIVO, strNumero)
                        if (animal != null) {
                            val estoque: Estoque? = estoqueDao.obter("animal", animal)
                            // A tagged number held by an active animal is free only when that
                            // animal has no stock record.
                            estoque == null
                        } else {
                            // A tag exists but no active animal holds the number, so it is
                            // refused.
                            false
                        }
                    } else {
                        true
                    }
                } else {
                    // Another session item already claims this farm number.
                    false
                }
            }
            else -> true
        }
