/*
 * Holds the state for the ConsultaSalga screens as a Flux-style store. Actions arrive through the
 * Otto-subscribed onAction, which switches on the action's type string, unpacks the payload from
 * the action's data map, updates private fields and then emits a matching change event through the
 * dispatcher. Views read the new state through the getters once they receive that event. There are
 * two detail flows, by localidade and by produto, and both share quantidadeAnalise and the two
 * button flags. The detail fields are lateinit, so their getters throw until the matching detalhar
 * or atualizar action has been handled.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.model.WrapperConsultaSalga
import br.com.pelmedor.bovitech.model.WrapperConsultaSalgaDetalheLocalidade
import br.com.pelmedor.bovitech.model.WrapperConsultaSalgaDetalheProduto
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheLocalidade
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheProduto
import br.com.pelmedor.bovitech.util.SingletonHolder

import com.squareup.otto.Subscribe

/**
 * The constructor is private, so instances come only from the companion, which is given this
 * constructor reference and a Dispatcher.
 */
class ConsultaSalgaStore private constructor(dispatcher: Dispatcher) : Store(dispatcher) {

    private var listaWrapperConsultaSalga: List<WrapperConsultaSalga> = ArrayList()

    /**
     * Stays -1 until an "action_abrir_detalhe_localidade" action supplies an id.
     */
    private var idLocalidadeSelecionada: Long = -1

    /**
     * This and the three lateinit fields below are first assigned by the detalhar actions, and
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var wrapperDetalheLocalidade: WrapperConsultaSalgaDetalheLocalidade

    private lateinit var wrapperItensDetalheLocalidade: MutableList<WrapperItemConsultaSalgaDetalheLocalidade>

    private lateinit var wrapperDetalheProduto: WrapperConsultaSalgaDetalheProduto

    private lateinit var wrapperItensDetalheProduto: MutableList<WrapperItemConsultaSalgaDetalheProduto>

    /**
     * Shared by both flows. It is reset to 2 when a localidade is opened, forced to 7 by
     * "action_detalhar_por_produto", and moved up or down by the payload amount of the increment
     * and decrement actions.
     */
    private var quantidadeAnalise = 2

    /**
     * These flags only record whether the less and more buttons should be enabled. The store
     * itself never blocks quantidadeAnalise changes.
     */
    private var botaoMenosHabilitado = true
    private var botaoMaisHabilitado = true

    private var idsProdutosSelecionados: List<Long> = ArrayList()

    fun getListaWrapperConsultaSalga(): List<WrapperConsultaSalga> {

        return listaWrapperConsultaSalga
    }

    fun getIdLocalidadeSelecionada(): Long {

        return idLocalidadeSelecionada
    }

    fun getQuantidadeAnalise(): Int {

        return quantidadeAnalise
    }

    fun getBotaoMenosHabilitado(): Boolean {

        return botaoMenosHabilitado
    }

    fun getBotaoMaisHabilitado(): Boolean {

        return botaoMaisHabilitado
    }

    val wrapperDetalhePorLocalidade: WrapperConsultaSalgaDetalheLocalidade
        get() {

            return wrapperDetalheLocalidade
        }

    /**
     * Returns the same mutable list stored by the last localidade action, typed as a read-only
     * List.
     */
    val listaItensDetalhePorLocalidade: List<WrapperItemConsultaSalgaDetalheLocalidade>
        get() {

            return wrapperItensDetalheLocalidade
        }

    val wrapperDetalhePorProduto: WrapperConsultaSalgaDetalheProduto
        get() {

            return wrapperDetalheProduto
        }

    val listaItensDetalhePorProduto: List<WrapperItemConsultaSalgaDetalheProduto>
        get() {

            return wrapperItensDetalheProduto
        }

    fun getIdsProdutosSelecionados(): List<Long> {

        return idsProdutosSelecionados
    }

    /**
     * Each emitter sends a fresh event instance, so subscribers tell changes apart by event class
     * alone.
     */
    private fun emitirIniciarActivityChangeEvent() {

        dispatcher.emitChange(IniciarActivityChangeEvent())
    }

    private fun emitirIniciarFinishChangeEvent() {

        dispatcher.emitChange(IniciarFinishChangeEvent())
    }

    private fun emitirAbrirDetalheLocalidadeFinishChangeEvent() {

        dispatcher.emitChange(AbrirDetalheLocalidadeFinishChangeEvent())
    }

    private fun emitirDetalharPorLocalidadeFinishChangeEvent() {

        dispatcher.emitChange(DetalharPorLocalidadeFinishChangeEvent())
    }

    private fun emitirAtualizarItensDetalheLocalidadeFinishChangeEvent() {

        dispatcher.emitChange(AtualizarItensDetalheLocalidadeFinishChangeEvent())
    }

    private fun emitirAtualizarQuantidadeConsumoChangeEvent() {

        dispatcher.emitChange(AtualizarQuantidadeConsumoChangeEvent())
    }

    private fun emitirAbrirDetalheProdutoFinishChangeEvent() {

        dispatcher.emitChange(AbrirDetalheProdutoFinishChangeEvent())
    }

    private fun emitirDetalharPorProdutoFinishChangeEvent() {

        dispatcher.emitChange(DetalharPorProdutoFinishChangeEvent())
    }

    private fun emitirAtualizarItensDetalheProdutoFinishChangeEvent() {

        dispatcher.emitChange(AtualizarItensDetalheProdutoFinishChangeEvent())
    }

    private fun emitirAtualizarConsumoAnalisadosChangeEvent() {

        dispatcher.emitChange(AtualizarConsumoAnalisadosChangeEvent())
    }

    /**
     * The events carry no data. A subscriber pulls the new state from the store's getters.
     */
    class IniciarActivityChangeEvent : StoreChangeEvent

    class IniciarFinishChangeEvent : StoreChangeEvent

    class AbrirDetalheLocalidadeFinishChangeEvent : StoreChangeEvent

    class DetalharPorLocalidadeFinishChangeEvent : StoreChangeEvent

    class AtualizarItensDetalheLocalidadeFinishChangeEvent : StoreChangeEvent

    class AtualizarQuantidadeConsumoChangeEvent : StoreChangeEvent

    class AbrirDetalheProdutoFinishChangeEvent : StoreChangeEvent

    class DetalharPorProdutoFinishChangeEvent : StoreChangeEvent

    class AtualizarItensDetalheProdutoFinishChangeEvent : StoreChangeEvent

    class AtualizarConsumoAnalisadosChangeEvent : StoreChangeEvent

    /**
     * Otto delivers every posted Action here. Types not listed in the when are ignored without
     * emitting anything.
     */
    @Subscribe
    override fun onAction(action: Action?) {

        if (action == null) return

        when (action.getType()) {

            "action_iniciar_activity" -> {

                // Clears the list and emits, so the view can start from an empty list before
                // "action_iniciar" delivers the real one.
                listaWrapperConsultaSalga = ArrayList()

                emitirIniciarActivityChangeEvent()
            }

            "action_iniciar" -> {

                // These casts are unchecked. A payload of another type fails with
                // ClassCastException when it is cast or first used.
                val mapa = action.getData().get("extra_mapa") as Map<String, Any>

                listaWrapperConsultaSalga = mapa["extra_lista_wrapper"] as MutableList<WrapperConsultaSalga>

                emitirIniciarFinishChangeEvent()
            }

            "action_abrir_detalhe_localidade" -> {

                // The value must be boxed as a Long. An Integer in the data map throws
                // ClassCastException.
                idLocalidadeSelecionada = action.getData().get("extra_id_localidade") as Long

                // Resets the request to 2 items and re-enables "more" for each newly opened
                // localidade.
                quantidadeAnalise = 2

                botaoMaisHabilitado = true

                emitirAbrirDetalheLocalidadeFinishChangeEvent()
            }

            "action_detalhar_por_localidade" -> {

                val mapa = action.getData().get("extra_mapa") as Map<String, Any>

                wrapperDetalheLocalidade = mapa["extra_wrapper_detalhe_localidade"] as WrapperConsultaSalgaDetalheLocalidade

                wrapperItensDetalheLocalidade = mapa.get("extra_wrapper_itens_detalhe_localidade") as MutableList<WrapperItemConsultaSalgaDetalheLocalidade>

                // "More" stays enabled only if at least as many items came back as were requested
                // and the count is not 32. For example, requested 2 and got 2 gives true,
                // requested 2 and got 1 gives false, and got 32 gives false.
                botaoMaisHabilitado = quantidadeAnalise <= wrapperItensDetalheLocalidade.size && wrapperItensDetalheLocalidade.size != 32

                // Syncs the requested count to what was actually received, so the next increment
                // starts from the real size.
                quantidadeAnalise = wrapperItensDetalheLocalidade.size

                emitirDetalharPorLocalidadeFinishChangeEvent()
            }

            "action_incrementar_quantidade_consumo" -> {

                // Only the counter changes here. The item lists stay as they were until an
                // atualizar action replaces them.
                quantidadeAnalise += action.getData().get("extra_quantidade_consumo") as Int

                emitirAtualizarQuantidadeConsumoChangeEvent()
            }

            "action_decrementar_quantidade_consumo" -> {

                quantidadeAnalise -= action.getData().get("extra_quantidade_consumo") as Int

                emitirAtualizarQuantidadeConsumoChangeEvent()
            }

            "action_atualizar_itens_detalhe_localidade" -> {

                val mapa = action.getData().get("extra_mapa") as Map<String, Any>

                wrapperDetalheLocalidade = mapa.get("extra_wrapper_detalhe_localidade") as WrapperConsultaSalgaDetalheLocalidade

                wrapperItensDetalheLocalidade = mapa.get("extra_wrapper_itens_detalhe_localidade") as MutableList<WrapperItemConsultaSalgaDetalheLocalidade>

                // Applies the same more-button rule as "action_detalhar_por_localidade", comparing
                // the count before it is overwritten by the new size.
                botaoMaisHabilitado = quantidadeAnalise <= wrapperItensDetalheLocalidade.size && wrapperItensDetalheLocalidade.size != 32

                quantidadeAnalise = wrapperItensDetalheLocalidade.size

                emitirAtualizarItensDetalheLocalidadeFinishChangeEvent()
            }

            "action_abrir_detalhe_produto" -> {

                // Both buttons are re-enabled whenever a new product selection is opened.
                idsProdutosSelecionados = action.getData().get("extra_ids_produtos") as MutableList<Long>

                botaoMenosHabilitado = true
                botaoMaisHabilitado = true

                emitirAbrirDetalheProdutoFinishChangeEvent()
            }

            "action_detalhar_por_produto" -> {

                val mapa = action.getData().get("extra_mapa") as Map<String, Any>

                wrapperDetalheProduto = mapa.get("extra_wrapper_detalhe_produto") as WrapperConsultaSalgaDetalheProduto

                wrapperItensDetalheProduto = mapa.get("extra_wrapper_itens_detalhe_produto") as MutableList<WrapperItemConsultaSalgaDetalheProduto>

                // The produto flow starts from a fixed count of 7, unlike the localidade flow's 2.
                quantidadeAnalise = 7

                val consumosAnalisados = mapa.get("extra_consumos_analisados") as Int

                // "Less" is enabled only when the payload reports a positive consumosAnalisados. A
                // value of 0 disables it.
                botaoMenosHabilitado = consumosAnalisados > 0
                botaoMaisHabilitado = true

                emitirDetalharPorProdutoFinishChangeEvent()
            }

            "action_atualizar_itens_detalhe_produto" -> {

                val mapa = action.getData().get("extra_mapa") as Map<String, Any>

                wrapperDetalheProduto = mapa.get("extra_wrapper_detalhe_produto") as WrapperConsultaSalgaDetalheProduto

                wrapperItensDetalheProduto = mapa.get("extra_wrapper_itens_detalhe_produto") as MutableList<WrapperItemConsultaSalgaDetalheProduto>

                val consumosAnalisados = mapa.get("extra_consumos_analisados") as Int

                botaoMenosHabilitado = consumosAnalisados > 0
                // "More" stays enabled while quantidadeAnalise is at most 29. For example, 29
                // gives true and 30 gives false. Unlike the localidade path, the counter is not
                // replaced by the list size here.
                botaoMaisHabilitado = quantidadeAnalise <= 29

                emitirAtualizarItensDetalheProdutoFinishChangeEvent()
            }

            "action_incrementar_consumo_analisados" -> {

                // Paired with "action_decrementar_consumo_analisados" below. Both emit
                // AtualizarConsumoAnalisadosChangeEvent, not the localidade flow's event.
                quantidadeAnalise += action.getData().get("extra_quantidade_consumo") as Int

                emitirAtualizarConsumoAnalisadosChangeEvent()
            }

            "action_decrementar_consumo_analisados" -> {

                quantidadeAnalise -= action.getData().get("extra_quantidade_consumo") as Int

                emitirAtualizarConsumoAnalisadosChangeEvent()
            }
        }
    }

    /**
     * Returns null because this store announces changes only through the explicit emitir calls in
     * onAction.
     */
    override fun changeEvent(): Store.StoreChangeEvent? {

        return null
    }

    /**
     * The companion inherits SingletonHolder, parameterised with this store type and Dispatcher,
     * and receives the private constructor reference to build instances.
     */
    companion object : SingletonHolder<ConsultaSalgaStore, Dispatcher>(::ConsultaSalgaStore)
}
