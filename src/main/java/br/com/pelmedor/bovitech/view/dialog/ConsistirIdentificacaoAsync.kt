package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.consistirIdentificacaoAsync(
    fragment: EntradaIdentificacaoAnimalDialogFragment,
    tipo: TipoIdentificacao,
    produtor: Produtor,
    fazenda: Fazenda,
    strNumero: String
): Boolean {
    // Runs the check as a child coroutine of this scope, suspending until its Boolean is ready.
    val deferred = async {
        fragment.verificarIdentificacao(tipo, produtor, fazenda, strNumero)
    }

    return deferred.await()
}
