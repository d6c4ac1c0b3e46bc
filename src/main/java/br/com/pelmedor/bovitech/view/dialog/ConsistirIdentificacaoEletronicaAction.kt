/*
 * Passes the number, the ELETRONICO identification type and the current producer and farm to
 * consistirIdentificacao, and hands back its Boolean result through the caller's BooleanRef
 * instead of returning it.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao

import kotlin.jvm.internal.Ref

internal suspend fun ManejoReprodutivoIdentificacaoAnimalDialogFragment.consistirIdentificacaoEletronicaAction(
    identificacao: Ref.BooleanRef,
    strNumero: String
) {
    // The call replaces whatever the ref held before.
    identificacao.element = consistirIdentificacao(
        Produtor.produtorCorrente,
        Fazenda.fazendaCorrente,
        strNumero,
        TipoIdentificacao.ELETRONICO
    )
}
