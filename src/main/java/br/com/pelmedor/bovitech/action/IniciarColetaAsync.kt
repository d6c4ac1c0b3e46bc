/*
 * Gathers what a collection needs for the current produtor and fazenda: active identifications in
 * use, available identifications of four types for reidentification, the current productive
 * parameter and the farm's localidades. It also drops items with no animal from the manejo and
 * saves the manejo only if something was removed. All results are written into the caller's map.
 * It runs synchronously; iniciarColetaLaunch takes a map of the same type and dispatches it.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.StatusBrinco
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao

fun iniciarColetaAsync(
    creator: ManejoReprodutivoActionsCreator,
    manejoControleReprodutivo: ManejoControleReprodutivo,
    map: HashMap<String, Any>
) {
    val identificacoes = creator.brincoDao.listarIdentificacoes(
        Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO,
        StatusBrinco.UTILIZADO
    )

    val identificacoesReidentificacao = ArrayList<TipoIdentificacao>()
    identificacoesReidentificacao.add(TipoIdentificacao.BERRANTE)
    identificacoesReidentificacao.add(TipoIdentificacao.SISBOV)
    identificacoesReidentificacao.add(TipoIdentificacao.FAZENDA)
    identificacoesReidentificacao.add(TipoIdentificacao.ELETRONICO)

    val reidentificacoes = creator.brincoDao.listarWrapperIdentificacaoDisponiveis(
        Produtor.produtorCorrente, Fazenda.fazendaCorrente,
        identificacoesReidentificacao
    )
    val parametroProdutivo = creator.parametroProdutivoDao.obterParametroProdutivoCorrente()

    val localidades = creator.localidadeDao.listarLocalidadesFazenda(Fazenda.fazendaCorrente)

    // Items are gathered first and removed in a second loop, so itens is not changed while it is
    // being iterated.
    val itemRemover = ArrayList<ItemManejoControleReprodutivo>()

    for (item in manejoControleReprodutivo.itens) {
        if (item.animal == null) {
            itemRemover.add(item)
        }
    }
    // When no item lacks an animal, nothing is saved.
    if (!itemRemover.isEmpty()) {
        for (item in itemRemover) {
            manejoControleReprodutivo.removeItens(item)
        }
        creator.manejoControleReprodutivoDao.salvar(manejoControleReprodutivo)
    }

    map["extra_manejo_controle_reprodutivo"] = manejoControleReprodutivo
    map["extra_identificacoes"] = identificacoes
    map["extra_reidentificacoes"] = reidentificacoes
    // The parametro produtivo is stored under the extra_parametro_reprodutivo key.
    map["extra_parametro_reprodutivo"] = parametroProdutivo
    map["extra_localidades"] = localidades
}
