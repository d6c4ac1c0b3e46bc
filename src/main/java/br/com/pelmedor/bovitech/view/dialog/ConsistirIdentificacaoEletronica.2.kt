package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlin.jvm.internal.Ref

/**
 * The result goes into the caller's shared flag, checked for the current producer and farm.
 */
internal suspend fun ManejoIdentificacaoAnimalDialogFragment.consistirIdentificacaoEletronica(identificacao: Ref.BooleanRef, strNumero: String) {
    identificacao.element = consistirIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente, strNumero, TipoIdentificacao.ELETRONICO)
}
