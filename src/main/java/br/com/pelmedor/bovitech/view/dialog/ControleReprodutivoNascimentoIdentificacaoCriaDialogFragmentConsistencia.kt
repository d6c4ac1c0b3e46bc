package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Returns false if strNumero is already used in this controle's items. Only the field matching
 * tipo is compared. Otherwise verificarPodeIdentificar decides. An unknown tipo skips all three
 * local checks.
 */
suspend fun ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment.consistirIdentificacao(
        produtor: Produtor,
        fazenda: Fazenda,
        strNumero: String,
        tipo: TipoIdentificacao
): Boolean = coroutineScope {
    return@coroutineScope async {
        // se o tipo de identificação for BERRANTE:
        //	consiste se a identificação é única neste controle
        if (tipo == TipoIdentificacao.BERRANTE &&
                controleReprodutivoNascimento.itens.any { it.identificacaoPadrao == strNumero }) {
            return@async false
        }

        // se o tipo de identificação for ELETRONICO:
        //	consiste se a identificação é única neste controle
        if (tipo == TipoIdentificacao.ELETRONICO &&
                controleReprodutivoNascimento.itens.any { it.identificacaoEletronica == strNumero }) {
            return@async false
        }

        // se o tipo de identificação for FAZENDA:
        //	consiste se a identificação é única nesse controle
        if (tipo == TipoIdentificacao.FAZENDA && controleReprodutivoNascimento.itens.any { it.identificacaoFazenda == strNumero }) {
            return@async false
        }

        // verifica se o número de identificação pode ser utilizado
        return@async verificarPodeIdentificar(produtor, fazenda, strNumero, tipo)
    }.await()
}

suspend fun ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment.consistirIdentificacaoBerrante(identificacao: Ref.BooleanRef, strNumero: String) {
    // The result goes into the BooleanRef so the caller can read it after the suspend call,
    // checked against the current producer and farm as BERRANTE.
    identificacao.element = consistirIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente, strNumero, TipoIdentificacao.BERRANTE)
}
