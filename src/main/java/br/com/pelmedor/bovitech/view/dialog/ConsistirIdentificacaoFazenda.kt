/*
 * Checks a farm identification number for two dialog fragments, using the current producer and
 * farm, and writes the result into the caller's BooleanRef.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlin.jvm.internal.Ref

internal suspend fun EntradaIdentificacaoAnimalDialogFragment.consistirIdentificacaoFazenda(
    resultado: Ref.BooleanRef,
    strNumero: String
) {
    // The caller reads element after the suspend call returns; false means the number is taken.
    resultado.element = consistirIdentificacao(
        Produtor.produtorCorrente,
        Fazenda.fazendaCorrente,
        strNumero,
        TipoIdentificacao.FAZENDA
    )
}

/**
 * Same as above for the management dialog.
 */
internal suspend fun ManejoIdentificacaoAnimalDialogFragment.consistirIdentificacaoFazenda(identificacao: Ref.BooleanRef, strNumero: String) {
    identificacao.element = consistirIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente, strNumero, TipoIdentificacao.FAZENDA)
}
