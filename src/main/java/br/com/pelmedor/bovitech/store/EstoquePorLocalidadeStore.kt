/*
 * Keeps the state behind the per-location stock screens and turns each dispatched action into a
 * typed change event sent back through the dispatcher. onAction switches on the action type
 * string, reads the payload from action.data under fixed keys, stores the item list, the current
 * location or the location detail pair when the action carries them, and then emits the matching
 * event. Listeners read itens, localidadeCorrente and itemDetalheLocalidade after getting those
 * events, so each field is written before its event goes out.
 * calcularPeriodoOcupacaoDetalheLocalidade derives the average occupancy text from the stored
 * detail pair, and one shared instance is handed out through get.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.model.CabecalhoDetalheLocalidadeAdpater
import br.com.pelmedor.bovitech.model.EstoquePorLocalidadeCabecalhoAdpater
import br.com.pelmedor.bovitech.model.EstoquePorLocalidadeItemAdapter
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade
import br.com.pelmedor.bovitech.model.ItemDetalheLocalidadeAdapter
import com.squareup.otto.Subscribe

class EstoquePorLocalidadeStore private constructor(dispatcher: Dispatcher) : Store(dispatcher) {

    /**
     * Rows of the location list; replaced as a whole rather than changed in place, so the merge
     * below can compare the old and new contents.
     */
    var itens: List<ItemAdapterEstoquePorLocalidade> = ArrayList()
        private set

    /**
     * Location chosen by the last abrir-detalhe-localidade action; stays null when the payload has
     * no localidade entry.
     */
    var localidadeCorrente: Localidade? = null
        private set

    /**
     * Header and rows of the location detail, set by processar_detalhe_localidade; while null, the
     * occupancy calculation reports zero days.
     */
    var itemDetalheLocalidade: Pair<CabecalhoDetalheLocalidadeAdpater, List<ItemDetalheLocalidadeAdapter>>? = null
        private set

    /**
     * Called for each action posted on the bus; any type not matched below does nothing.
     */
    @Subscribe
    override fun onAction(action: Action) {
        when (action.type) {
            "abrir-detalhe-localidade" -> {
                // Set before the event is emitted so listeners read the new location.
                this.localidadeCorrente = action.data["localidade"] as Localidade?
                emitirAbrirDetalheLocalidadeChangeEvent()
            }
            "aguardar-finalizacao-evolucao-animal" -> emitirAguardarEvolucaoAnimalFinalizarChangeEvent()
            "processar_detalhe_localidade" -> {
                this.itemDetalheLocalidade =
                    action.data["extra_detalhe_localidade"] as Pair<CabecalhoDetalheLocalidadeAdpater, List<ItemDetalheLocalidadeAdapter>>?
                emitirProcessarDetalheLocalidadeChangeEvent()
            }
            "inicializarDefinicaoContexto" -> {
                // Expects data["mapa"] to be a map holding an extra_itens list; a missing entry
                // makes the non-null cast throw before itens changes.
                this.itens = (action.data["mapa"] as Map<String, MutableList<ItemAdapterEstoquePorLocalidade>>)["extra_itens"] as MutableList<ItemAdapterEstoquePorLocalidade>
                emitirInicializarChangeEvent()
            }
            "atualizar-setores" -> {
                emitirAtualizarLotacaoSetorChangeEvent()
            }
            "inicializarDefinicaoContexto-detalhe-localidade" -> {
                emitirCarregarAnimaisParaDetalhamentoLocalidadeChangeEvent()
            }
            "atualizar_informacoes_setor" -> {
                emitirAtualizarCabecalhoChangeEvent(action.data["extra_cabecalho"] as EstoquePorLocalidadeCabecalhoAdpater?)
            }
            "atualizar_informacoes_localidade" -> {
                emitirAtualizarItemChangeEvent(action.data["extra_item"] as EstoquePorLocalidadeItemAdapter?)
            }
            "atualizar_item_adapter" -> {
                val data = action.data["mapa"]
                // A missing or non-map payload, or a missing key, gives an empty list, so the
                // merge below is skipped.
                val extra: List<ItemAdapterEstoquePorLocalidade> = if (data is Map<*, *>) {
                    data["extra_item_adapter"] as List<ItemAdapterEstoquePorLocalidade>? ?: emptyList()
                } else {
                    emptyList()
                }
                if (extra.isNotEmpty()) {
                    // Works on a copy so the comparison with the current list below still sees the
                    // old contents.
                    var itemAdapters: MutableList<ItemAdapterEstoquePorLocalidade> = this.itens.toMutableList()

                    // Substitui o item com o mesmo id ou acrescenta ao final
                    extra.forEach { itemAdapter ->
                        var index = -1
                        // Linear search for the first row with the same id; for example, itens
                        // with ids [1, 2] and extra with ids [2, 3] give [1, new 2, 3].
                        for (j in itemAdapters.indices) {
                            if (itemAdapters[j].id == itemAdapter.id) {
                                index = j
                                break
                            }
                        }
                        if (index != -1) {
                            itemAdapters[index] = itemAdapter
                        } else {
                            itemAdapters.add(itemAdapter)
                        }
                    }

                    // List equality compares element by element, so if every incoming item equals
                    // the one it replaces, nothing is stored and no event is sent.
                    if (itemAdapters != this.itens) {
                        this.itens = itemAdapters
                        emitirAtualizarAdapterChangeEvent(this.itens)
                    }
                }
            }
            "abrir-consulta-animal" -> {
                emitirAbrirConsultaAnimalChangeEvent(action.data["sisbov"] as String?)
            }
        }
    }

    /**
     * Averages diasOcupacao over the detail rows using integer division: 3, 4 and 6 days give 13 /
     * 3 = 4, returned as "4 dias". No stored detail or an empty row list gives "0 dias", which
     * also keeps the division from running with zero.
     */
    fun calcularPeriodoOcupacaoDetalheLocalidade(): String {
        val periodo = this.itemDetalheLocalidade?.let { itens ->
            var count = 0
            var total = 0
            for (item in itens.second) {
                total += item.diasOcupacao
                count++
            }
            when (count) {
                0 -> "0 dias"
                else -> "${total / count} dias"

            }
        } ?: run {
            "0 dias"
        }

        return periodo
    }

    /**
     * Always null; this store reports changes only through the specific events sent from onAction.
     */
    public override fun changeEvent(): StoreChangeEvent? {
        return null
    }

    /**
     * Events carry either nothing, leaving listeners to read the store's fields, or the payload
     * value taken straight from the action.
     */
    class InicializarChangeEvent : StoreChangeEvent
    class AtualizarAdapterChangeEvent(val lista: List<ItemAdapterEstoquePorLocalidade>) : StoreChangeEvent
    class AtualizarCabecalhoChangeEvent(val cabecalho: EstoquePorLocalidadeCabecalhoAdpater?) : StoreChangeEvent
    class AtualizarItemChangeEvent(val item: EstoquePorLocalidadeItemAdapter?) : StoreChangeEvent
    class ProcessarDetalheLocalidadeChangeEvent : StoreChangeEvent

    class AbrirDetalheLocalidadeChangeEvent : StoreChangeEvent
    class CarregarAnimaisParaDetalhamentoLocalidadeChangeEvent : StoreChangeEvent
    class AbrirConsultaAnimalChangeEvent(@JvmField val sisbov: String?) : StoreChangeEvent
    class AguardarEvolucaoAnimalFinalizarChangeEvent : StoreChangeEvent
    class AtualizarLotacaoSetorChangeEvent : StoreChangeEvent

    private fun emitirInicializarChangeEvent() {
        dispatcher.emitChange(InicializarChangeEvent())
    }

    private fun emitirAtualizarAdapterChangeEvent(lista: List<ItemAdapterEstoquePorLocalidade>) {
        dispatcher.emitChange(AtualizarAdapterChangeEvent(lista))
    }

    private fun emitirAtualizarCabecalhoChangeEvent(cabecalho: EstoquePorLocalidadeCabecalhoAdpater?) {
        dispatcher.emitChange(AtualizarCabecalhoChangeEvent(cabecalho))
    }

    private fun emitirAtualizarItemChangeEvent(item: EstoquePorLocalidadeItemAdapter?) {
        dispatcher.emitChange(AtualizarItemChangeEvent(item))
    }

    private fun emitirProcessarDetalheLocalidadeChangeEvent() {
        dispatcher.emitChange(ProcessarDetalheLocalidadeChangeEvent())
    }

    private fun emitirAbrirDetalheLocalidadeChangeEvent() {
        dispatcher.emitChange(AbrirDetalheLocalidadeChangeEvent())
    }

    private fun emitirCarregarAnimaisParaDetalhamentoLocalidadeChangeEvent() {
        dispatcher.emitChange(CarregarAnimaisParaDetalhamentoLocalidadeChangeEvent())
    }

    private fun emitirAbrirConsultaAnimalChangeEvent(sisbov: String?) {
        dispatcher.emitChange(AbrirConsultaAnimalChangeEvent(sisbov))
    }

    private fun emitirAguardarEvolucaoAnimalFinalizarChangeEvent() {
        dispatcher.emitChange(AguardarEvolucaoAnimalFinalizarChangeEvent())
    }

    private fun emitirAtualizarLotacaoSetorChangeEvent() {
        dispatcher.emitChange(AtualizarLotacaoSetorChangeEvent())
    }

    companion object {

        private var instance: EstoquePorLocalidadeStore? = null

        /**
         * Only the first call's dispatcher is used; later calls return the same instance and
         * ignore their argument.
         */
        @JvmStatic
        fun get(dispatcher: Dispatcher): EstoquePorLocalidadeStore {

            if (instance == null) {
                instance = EstoquePorLocalidadeStore(dispatcher)
            }

            return instance!!
        }
    }

}
