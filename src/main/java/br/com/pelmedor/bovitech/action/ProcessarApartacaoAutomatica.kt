/*
 * Collects the distinct localidades of the apartacoes that podeAdicionarApartacao accepts, then
 * dispatches them as a list inside a map. A first pass finds whether any apartacao is an empty,
 * discarded matrix. That flag is passed to every acceptance check.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.model.WrapperProcessarApartacao

internal suspend fun ManejoReprodutivoActionsCreator.processarApartacaoAutomatica(
    wrapper: WrapperProcessarApartacao,
) {
    val mapa = hashMapOf<String, Any>()
    val localidades = mutableMapOf<Long, Localidade>()
    // The !! throws if listarApartacoes returns null.
    val apartacoes = wrapper.manejoControleReprodutivo.listarApartacoes(2)!!
    var assinouPrimeiroDescarte = false
    for (item in apartacoes) {
        if (item.estadoDiagnostico == EstadoDiagnosticoReprodutivo.VAZIA && item.matrizDescartada) {
            assinouPrimeiroDescarte = true
            break
        }
    }
    for (apartacao in apartacoes) {
        if (podeAdicionarApartacao(
                wrapper,
                apartacao,
                assinouPrimeiroDescarte
            )
        ) {
            // Keying by id keeps one entry per localidade: two accepted apartacoes in localidade 7
            // give a single entry.
            localidades[apartacao.localidade.id] = apartacao.localidade
        }
    }
    mapa["extra_localidades"] = localidades.values.toMutableList()
    dispatcher.dispatch(
        "action_processar_apartacao_automatica",
        "extra_mapa",
        mapa
    )
}
