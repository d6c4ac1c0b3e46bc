/*
 * Keeps the state for listing and editing Protocolo entities and for filling in one new protocol
 * item, driven by actions from the Dispatcher. onAction switches on the action type string,
 * usually unpacks a payload map stored under "extra_mapa", updates fields, then emits a
 * StoreChangeEvent so views re-read the getters. The fields named itemManejoProtocolo* hold the
 * in-progress item (day, medicines, implant action, checkbox flags).
 * iniciarColetaItemManejoProtocolo resets them and must run after entidade is replaced, because it
 * picks the default day from the current entity's items. The single instance is created through
 * the companion object.
 */
package br.com.pelmedor.bovitech.store

import android.util.Log
import android.util.LongSparseArray

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.Medicamento
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante
import br.com.pelmedor.bovitech.model.WrapperMedicamento
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.SingletonHolder

import com.squareup.otto.Subscribe

/** Store gerencia o Crud de [Protocolo]s */
class CrudProtocoloStore
/**
 * The constructor is private, so instances are built only by the companion's factory lambda, which
 * passes the Dispatcher to CrudStore.
 */
private constructor(dispatcher: Dispatcher) : CrudStore<Protocolo>(dispatcher) {

    // Filled only by a successful "action_iniciar"; null before that.
    private var fazendas: List<Fazenda>? = null

    private var produtores: List<Produtor>? = null

    private var medicamentos: List<Medicamento>? = null

    // Medicines indexed by the ID later looked up with WrapperMedicamento.medicamentoID; null
    // until "action_iniciar" succeeds, which makes every lookup in
    // "action_update_medicamentos_item_protocolo" miss.
    private var mapMedicamentos: LongSparseArray<Medicamento>? = null

    // COLETA INFORMACOES ITEM MANEJO/PROTOCOLO
    private var itemManejoProtocoloDiaManejo: DiaManejoProtocolo? = null
    // Medicines chosen for the item being collected, keyed by med.id, so adding the same medicine
    // twice keeps one entry (the last one put).
    private val itemManejoProtocoloMedicamentos: LongSparseArray<Medicamento> =
        LongSparseArray()

    // Becomes APLICAR or RETIRAR only through the implant actions; a reset returns it to NENHUM.
    private var itemManejoProtocoloTipoAcaoImplante = TipoAcaoImplante.NENHUM

    // Starts true only until the first reset; iniciarColetaItemManejoProtocolo sets it to false.
    private var itemManejoProtocoloRealizarZoosanitario = true // Inicia como checado
    private var itemManejoProtocoloRealizarImplante = false
    // Inseminacao and transferencia de embriao are kept mutually exclusive by their action
    // handlers: checking one clears the other.
    private var itemManejoProtocoloRealizarInseminacao = false
    private var itemManejoProtocoloRealizarTransferenciaEmbriao = false

    // Cleared for a new protocol and set from the payload flag on "action_editar"; no other shown
    // action changes it.
    private var protocoloUtilizadoEmManejo = false

    val diaManejo: DiaManejoProtocolo?
        get() = this.itemManejoProtocoloDiaManejo

    val tipoAcaoImplante: TipoAcaoImplante
        get() = itemManejoProtocoloTipoAcaoImplante

    val isRealizarZoosanitarioChecked: Boolean
        get() = itemManejoProtocoloRealizarZoosanitario

    val isRealizarImplanteChecked: Boolean
        get() = itemManejoProtocoloRealizarImplante

    val isRealizarInseminacaoChecked: Boolean
        get() = itemManejoProtocoloRealizarInseminacao

    val isRealizarTransferenciaEmbriaoChecked: Boolean
        get() = itemManejoProtocoloRealizarTransferenciaEmbriao

    val isProtocoloUtilizadoEmManejo: Boolean
        get() = protocoloUtilizadoEmManejo

    // Returns an empty list when no entity is loaded, so itensDiaManejo falls back to D_00.
    val itensProtocolo: List<ItemProtocolo>
        get() = entidade?.itens ?: ArrayList()

    // Dias de manejo posteriores ao ultimo dia ja cadastrado no protocolo
    val itensDiaManejo: List<DiaManejoProtocolo>
        get() {
            // Finds the highest order among existing items (sort ascending, take last) and offers
            // only days that come after it, in enum declaration order.
            val list = itensProtocolo
            val listDiaManejo = list.map { it.diaManejo }
            val protocoloDiaManejo = listDiaManejo.sortedBy { it.order }.lastOrNull()

            // Example: with no items only D_00 is offered; if the last item's day has order 3,
            // every value with order above 3 is returned, and none if that day is already the
            // highest.
            return if (protocoloDiaManejo == null) {
                ArrayList<DiaManejoProtocolo>().apply { add(DiaManejoProtocolo.D_00) }
            } else {
                ArrayList<DiaManejoProtocolo>().apply { addAll(DiaManejoProtocolo.values()) }
                    .filter { it.order > protocoloDiaManejo.order }
            }
        }

    // Builds a new list on each call, wrapping each chosen medicine with false as its second
    // argument, so changes to the returned list do not touch the stored selection.
    fun getItemManejoProtocoloMedicamentos(): ArrayList<WrapperMedicamento> {
        val lista = ArrayList<WrapperMedicamento>()
        lista.addAll(BioxUtils.asList(itemManejoProtocoloMedicamentos)!!.map {
            WrapperMedicamento(
                it!!,
                false
            )
        })
        return lista
    }

    // Same selection as getItemManejoProtocoloMedicamentos, but as plain Medicamento objects
    // without wrappers.
    val listaWrapperZoosanitariosUtilizados: List<Medicamento>
        get() = BioxUtils.asList(itemManejoProtocoloMedicamentos)

    // Before "action_iniciar" succeeds, a new empty array is returned each time, so writes to it
    // are not kept.
    fun getMapMedicamentos(): LongSparseArray<Medicamento> {
        return mapMedicamentos ?: LongSparseArray()
    }

    // Registered with the Otto bus via @Subscribe; a null action is ignored and unknown types fall
    // through the when with no event emitted.
    @Subscribe
    override fun onAction(action: Action?) {
        if (action == null) return
        val actionMap = action.data

        when (action.type) {
            "action_iniciar" -> {
                // On success every list and the medicine map are replaced at once; on failure the
                // previous data is kept and only the error message is emitted.
                val map = actionMap["extra_mapa"]!! as Map<String, Any>
                Log.d("Berrante", "Iniciar")
                if (map["extra_sucesso"] as Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    this.entidades = map["extra_entidades"] as List<Protocolo>
                    this.fazendas = map["extra_fazendas"] as List<Fazenda>
                    this.produtores = map["extra_produtores"] as List<Produtor>
                    this.medicamentos = map["extra_medicamentos"] as List<Medicamento>
                    this.mapMedicamentos =
                        map["extra_long_sparse_array_medicamentos"] as LongSparseArray<Medicamento>
                    this.emitirInicializarSuccessChangeEvent()
                } else {
                    this.emitirInicializarErrorChangeEvent(map["extra_mensagem"] as String)
                }
            }

            "action_novo" -> {
                // Unlike most actions, the entity comes straight from the action data, not from
                // "extra_mapa".
                val entidade = actionMap["extra_entidade"] as Protocolo
                this.entidade = entidade
                protocoloUtilizadoEmManejo = false
                // Runs after entidade is set so the default day is computed from the new
                // protocol's items.
                iniciarColetaItemManejoProtocolo()
                this.emitirNovoChangeEvent()
            }

            "action_sair_sem_salvar" -> {
                this.emitirSairSemSalvarChangeEvent()
            }

            "action_confirmar_sair_sem_salvar" -> {
                this.emitirConfirmacaoSairSemSalvarChangeEvent()
            }

            "action_obter_protocolo_por_id" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                // No success flag is read here; the entity is taken as given and the edit event is
                // emitted.
                val entidade = map["extra_entidade"] as Protocolo
                this.entidade = entidade
                this.emitirEditarChangeEvent()
            }

            "action_salvar" -> {
                val map = actionMap["extra_mapa"] as Map<String, Any?>
                if (map["extra_sucesso"] as Boolean) {
                    val entidateSalva = map["extra_entidade"] as Protocolo
                    // The saved entity is passed to the inherited updateEntidade before listeners
                    // are told, so they read the updated state.
                    updateEntidade(entidateSalva)
                    this.emitirSalvarChangeEvent(entidateSalva)
                } else {
                    this.emitirFalhaAoSalvarChangeEvent(map["extra_mensagem"] as String)
                }
            }

            "action_editar" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                if (map["extra_sucesso"] as Boolean) {
                    val entidade = map["extra_entidade"] as Protocolo
                    this.entidade = entidade

                    // Read only on success; tells views whether this protocol is already used in a
                    // manejo.
                    protocoloUtilizadoEmManejo =
                        map["extra_protocolo_utilizado_em_manejo"] as Boolean

                    this.emitirEditarChangeEvent()
                } else {
                    this.emitirEditarErrorChangeEvent(map["extra_mensagem"] as String)
                }
            }

            "action_confirmar_excluir" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val entidade = map["extra_entidade"] as Protocolo
                this.entidade = entidade
                this.emitirConfirmarExcluirChangeEvent()
            }

            "action_excluir" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                if (map["extra_sucesso"] as Boolean) {
                    val entidadeExcluida = map["extra_entidade"] as Protocolo
                    updateEntidade(entidadeExcluida)
                    this.emitirExcluidoSuccessChangeEvent()
                } else {
                    this.emitirExcluidoErrorChangeEvent(map["extra_mensagem"] as String)
                }
            }

            "action_recuperar" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                if (map["extra_sucesso"] as Boolean) {
                    val entidadeRecuperada = map["extra_entidade"] as Protocolo
                    updateEntidade(entidadeRecuperada)
                    this.emitirRecuperadoSuccessChangeEvent()
                } else {
                    this.emitirRecuperadoErrorChangeEvent(map["extra_mensagem"] as String)
                }
            }

            "action_on_dia_manejo_selected" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                // Overwrites the selected day; it is not checked against itensDiaManejo.
                itemManejoProtocoloDiaManejo =
                    map["extra_dia_manejo"] as DiaManejoProtocolo
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_item_manejo_protocolo_realizar_protocolo" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val marcado = map["extra_marcado"] as Boolean
                // Unchecking zoosanitario discards the medicines already chosen; checking it again
                // starts with an empty selection.
                if (!marcado) {
                    itemManejoProtocoloMedicamentos.clear()
                }
                itemManejoProtocoloRealizarZoosanitario = marcado
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_item_manejo_protocolo_realizar_implante" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val marcado = map["extra_marcado"] as Boolean
                itemManejoProtocoloRealizarImplante = marcado
                // The main implant checkbox sets both the flag and the action type, defaulting to
                // APLICAR when checked.
                itemManejoProtocoloTipoAcaoImplante =
                    if (marcado) TipoAcaoImplante.APLICAR else TipoAcaoImplante.NENHUM
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_item_manejo_protocolo_realizar_implante_aplicar" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val selecionado = map["extra_marcado"] as Boolean
                // The aplicar and remover options change only the action type and leave the
                // implant flag as it is; deselecting either sets NENHUM.
                itemManejoProtocoloTipoAcaoImplante =
                    if (selecionado) TipoAcaoImplante.APLICAR else TipoAcaoImplante.NENHUM
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_item_manejo_protocolo_realizar_implante_remover" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val selecionado = map["extra_marcado"] as Boolean
                itemManejoProtocoloTipoAcaoImplante =
                    if (selecionado) TipoAcaoImplante.RETIRAR else TipoAcaoImplante.NENHUM
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_item_manejo_protocolo_realizar_inseminacao" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val marcado = map["extra_marcado"] as Boolean
                // Checking inseminacao clears transferencia; unchecking it leaves transferencia
                // unchanged.
                if (marcado) {
                    itemManejoProtocoloRealizarInseminacao = true
                    itemManejoProtocoloRealizarTransferenciaEmbriao = false
                } else {
                    itemManejoProtocoloRealizarInseminacao = false
                }
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_item_manejo_protocolo_realizar_transferencia_embriao" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val marcado = map["extra_marcado"] as Boolean
                // Mirror of the inseminacao handler: checking transferencia clears inseminacao.
                if (marcado) {
                    itemManejoProtocoloRealizarInseminacao = false
                    itemManejoProtocoloRealizarTransferenciaEmbriao = true
                } else {
                    itemManejoProtocoloRealizarTransferenciaEmbriao = false
                }
                this.emitirAtualizacaoColetaManejoProtocoloChangeEvent()
            }
            "action_update_medicamentos_item_protocolo" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                @Suppress("UNCHECKED_CAST")
                val list =
                    map["extra_wrapper_medicamentos"] as List<WrapperMedicamento>
                // Rebuilds the selection from the wrappers, resolving each ID through
                // mapMedicamentos. Example: wrappers for IDs 5 and 9 with only 5 in the map give a
                // selection of just medicine 5; ID 9 is skipped silently.
                itemManejoProtocoloMedicamentos.clear()
                list.forEach {
                    val med = mapMedicamentos?.get(it.medicamentoID) ?: return@forEach
                    itemManejoProtocoloMedicamentos.put(med.id, med)
                }
                this.emitirUpdateMedicamentoSuccessChangeEvent()
            }
            "action_adicionar_medicamento_item_protocolo" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val med = map["extra_medicamento"] as Medicamento
                // Adds the Medicamento object from the payload directly, without checking
                // mapMedicamentos; an entry with the same id is replaced.
                itemManejoProtocoloMedicamentos.put(med.id, med)
                this.emitirAdicionarMedicamentoSuccessChangeEvent()
            }
            "action_atualizar_dados_entidade" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                val nome = map["extra_nome"] as String?
                val protocolo = entidade
                // Only the name of the current entity changes; with no entity loaded nothing is
                // updated, but the event is still emitted.
                protocolo?.run {
                    this.nome = nome
                    entidade = this
                }
                this.emitirAtualizarDadosChangeEvent()
            }
            "action_remover_item_protocolo" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                if (map["extra_sucesso"] as Boolean) {
                    val entidadeSalva = map["extra_entidade"] as Protocolo
                    // The returned entity replaces the current one and the collection is reset, so
                    // the default day moves to the first day after the new last item.
                    entidade = entidadeSalva
                    iniciarColetaItemManejoProtocolo()
                    this.emitirRemoverItemProtocoloSuccessChangeEvent()
                } else {
                    this.emitirRemoverItemProtocoloErrorChangeEvent(map["extra_mensagem"] as String)
                }
            }
            "action_adicionar_item_protocolo" -> {
                val map = actionMap["extra_mapa"]!! as Map<String, Any?>
                if (map["extra_sucesso"] as Boolean) {
                    val entidadeSalva = map["extra_entidade"] as Protocolo
                    // Same sequence as removal: replace the entity, then reset the collection so
                    // the next day is offered and the item fields are cleared.
                    entidade = entidadeSalva
                    iniciarColetaItemManejoProtocolo()
                    this.emitirAdicionarItemProtocoloSuccessChangeEvent()
                } else {
                    this.emitirAdicionarItemProtocoloErrorChangeEvent(map["extra_mensagem"] as String)
                }
            }
        }
    }

    // Picks the first day still available (null when none are left) and clears every item field;
    // zoosanitario becomes false here, unlike its initial value of true.
    private fun iniciarColetaItemManejoProtocolo() {
        itemManejoProtocoloDiaManejo = itensDiaManejo.firstOrNull()
        itemManejoProtocoloMedicamentos.clear()
        itemManejoProtocoloTipoAcaoImplante = TipoAcaoImplante.NENHUM
        itemManejoProtocoloRealizarZoosanitario = false
        itemManejoProtocoloRealizarImplante = false
        itemManejoProtocoloRealizarInseminacao = false
        itemManejoProtocoloRealizarTransferenciaEmbriao = false
    }

    // Orders protocols by nome with String.compareTo, which compares character codes, so uppercase
    // names sort before lowercase ones.
    override fun compare(o1: Protocolo, o2: Protocolo): Int {
        return o1.nome.compareTo(o2.nome)
    }

    // Each emit helper wraps one event in a new object and hands it to the dispatcher; the error
    // variants pass on the message from the payload.
    private fun emitirEditarErrorChangeEvent(errorMessage: String) {
        this.dispatcher.emitChange(EditarErrorChangeEvent(errorMessage))
    }

    private fun emitirAtualizacaoColetaManejoProtocoloChangeEvent() {
        this.dispatcher.emitChange(AtualizacaoColetaManejoProtocoloChangeEvent())
    }

    private fun emitirAdicionarMedicamentoSuccessChangeEvent() {
        this.dispatcher.emitChange(AdicionarMedicamentoSuccessChangeEvent())
    }

    private fun emitirUpdateMedicamentoSuccessChangeEvent() {
        this.dispatcher.emitChange(UpdateMedicamentosSuccessChangeEvent())
    }

    private fun emitirAdicionarItemProtocoloSuccessChangeEvent() {
        this.dispatcher.emitChange(AdicionarItemProtocoloSuccessChangeEvent())
    }

    private fun emitirAdicionarItemProtocoloErrorChangeEvent(errorMessage: String) {
        this.dispatcher.emitChange(AdicionarItemProtocoloErrorChangeEvent(errorMessage))
    }

    private fun emitirRemoverItemProtocoloSuccessChangeEvent() {
        this.dispatcher.emitChange(RemoverItemProtocoloSuccessChangeEvent())
    }

    private fun emitirRemoverItemProtocoloErrorChangeEvent(errorMessage: String) {
        this.dispatcher.emitChange(RemoverItemProtocoloErrorChangeEvent(errorMessage))
    }

    // Change events specific to this store; those with errorMessage carry the text taken from
    // "extra_mensagem".
    class EditarErrorChangeEvent(val errorMessage: String) : Store.StoreChangeEvent
    class AtualizacaoColetaManejoProtocoloChangeEvent : Store.StoreChangeEvent
    class UpdateMedicamentosSuccessChangeEvent : Store.StoreChangeEvent
    class AdicionarMedicamentoSuccessChangeEvent : Store.StoreChangeEvent
    class AdicionarItemProtocoloSuccessChangeEvent : Store.StoreChangeEvent
    class AdicionarItemProtocoloErrorChangeEvent(val errorMessage: String) : Store.StoreChangeEvent
    class RemoverItemProtocoloSuccessChangeEvent : Store.StoreChangeEvent
    class RemoverItemProtocoloErrorChangeEvent(val errorMessage: String) : Store.StoreChangeEvent

    // The factory lambda passes the Dispatcher argument to the private constructor.
    companion object : SingletonHolder<CrudProtocoloStore, Dispatcher>(
        { CrudProtocoloStore(it) })
}
