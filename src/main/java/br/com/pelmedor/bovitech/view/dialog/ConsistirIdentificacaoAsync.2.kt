package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ManejoIdentificacaoAnimalDialogFragment.consistirIdentificacao(produtor: Produtor, fazenda: Fazenda, strNumero: String, tipo: TipoIdentificacao) = coroutineScope {
    // Runs the check as a child coroutine on the caller's context and suspends until its result is
    // ready.
    async {
        consistirIdentificacaoJob(tipo, produtor, fazenda, strNumero)
    }.await()
}
