/*
 * Looks up an active animal of the current produtor and fazenda by identification type and number.
 * It fills the caller's map with the animal and its last pesagem; if none matches, a new animal
 * from the dao and a null pesagem go in instead. For a found animal, a non-reproductive manejo
 * with desmama adds an ItemCria, either found by the animal's standard numbering or newly created.
 * For a reproductive manejo, the creator adds its own data. Each Sugar lookup runs at graph depth
 * 3.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalPesagem
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ItemCria
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.model.WrapperIdentificacao

import com.orm.SugarRecord

fun obterInformacoesAnimalAsync(
    creator: ManejoReprodutivoActionsCreator,
    wrapperIdentificacao: WrapperIdentificacao,
    manejoControleReprodutivo: ManejoControleReprodutivo,
    map: HashMap<String, Any?>
) {
    // Aumenta temporariamente a profundidade do grafo carregado pelo Sugar
    val objGraphDepth = SugarRecord.objGraphDepth
    val animal: Animal?
    val ultimaPesagem: AnimalPesagem?

    try {
        SugarRecord.objGraphDepth = 3

        animal = creator.animalDao.obterAnimalPorIdentificacao(
            Produtor.produtorCorrente, Fazenda.fazendaCorrente,
            wrapperIdentificacao.tipo, StatusIdentificacaoAnimal.ATIVO, wrapperIdentificacao.numero
        )

    } finally {
        // Restored even if the lookup throws, so later queries elsewhere do not keep running at
        // depth 3.
        SugarRecord.objGraphDepth = objGraphDepth
    }

    if (animal == null) {
        map["extra_animal"] = creator.animalDao.criar()
        map["extra_ultima_pesagem"] = null
    } else {
        ultimaPesagem = animal.obterUltimaPesagem()
        if (!creator.realizaManejoReprodutivo(manejoControleReprodutivo)) {
            if (manejoControleReprodutivo.realizarDesmama) {
                var itemCria: ItemCria
                val objGraphDepth1 = SugarRecord.objGraphDepth
                try {
                    SugarRecord.objGraphDepth = 3
                    itemCria = creator.itemCriaDao.obterItemCria(
                        Fazenda.fazendaCorrente, Produtor.produtorCorrente,
                        animal.getNumeracaoPadrao()
                    )
                    if (itemCria == null) {
                        itemCria = creator.itemCriaDao.criar()
                    }
                    map["extra_item_cria"] = itemCria
                } finally {
                    SugarRecord.objGraphDepth = objGraphDepth1
                }
            }
        } else {
            creator.adicionarDadosReprodutivos(manejoControleReprodutivo, animal, map)
        }
        map["extra_animal"] = animal
        map["extra_ultima_pesagem"] = ultimaPesagem
    }
}
