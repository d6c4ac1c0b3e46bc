/*
 * Checks an electronic-tag number for two dialog fragments, using the current producer and farm,
 * and writes the result into the caller's BooleanRef.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlin.jvm.internal.Ref

internal suspend fun EntradaIdentificacaoAnimalDialogFragment.consistirIdentificacaoEletronica(
    resultado: Ref.BooleanRef,
    strNumero: String
) {
    // The caller reads element after this returns; true means the number is free.
    resultado.element = consistirIdentificacao(
        Produtor.produtorCorrente,
        Fazenda.fazendaCorrente,
        strNumero,
        TipoIdentificacao.ELETRONICO
    )
}

/**
 * Same as above for the management dialog, through its coroutineScope-based
 * consistirIdentificacao.
 */
internal suspend fun ManejoIdentificacaoAnimalDialogFragment.consistirIdentificacaoEletronica(identificacao: Ref.BooleanRef, strNumero: String) {
    identificacao.element = consistirIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente, strNumero, TipoIdentificacao.ELETRONICO)
}
