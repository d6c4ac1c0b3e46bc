/*
 * Decides whether the entry dialog may accept a number as the given identification type. A number
 * already in the pending entry items is rejected. A farm number is also rejected when a brinco for
 * it exists and is not released.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.Brinco
import br.com.pelmedor.bovitech.domain.Estoque
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao

internal fun EntradaIdentificacaoAnimalDialogFragment.verificarIdentificacao(
    tipo: TipoIdentificacao, produtor: Produtor,
    fazenda: Fazenda, strNumero: String
): Boolean {
    // Any other tipo falls through and returns true.
    var valido = true

    if (TipoIdentificacao.ELETRONICO == tipo) {
        if (entrada.itens.any { it.identificacaoEletronica == strNumero })
            valido = false
    } else if (TipoIdentificacao.FAZENDA == tipo) {
        if (entrada.itens.any { it.identificacaoFazenda == strNumero })
            valido = false
        else {
            val brinco: Brinco? = brincoDao.obter(
                "produtor = ? and fazenda = ? and numero = ? and tipo = ?",
                produtor, fazenda, strNumero, tipo
            )

            // Each lookup runs only when the one before it found something.
            val animal: Animal? = if (brinco != null)
                animalDao.obterAnimalPorIdentificacao(
                    produtor, fazenda, tipo, StatusIdentificacaoAnimal.ATIVO, strNumero
                )
            else
                null
            val estoque: Estoque? = if (animal != null)
                estoqueDao.obter("animal", animal)
            else
                null
            // brinco já cadastrado só fica livre se o animal ativo não estiver em estoque
            val objeto = if (brinco != null && animal != null && estoque == null)
                // A brinco is released only when its active animal exists and has no stock record.
                null
            else
                brinco

            // For example, a brinco with an active animal that has a stock record gives objeto =
            // brinco, so the number is rejected.
            if (objeto != null)
                valido = false
        }
    }

    return valido
}
