/*
 * Keeps the state behind the bull (Touro) registration screens and changes it only in answer to
 * actions that the dispatcher delivers to onAction through Otto's @Subscribe. Lookup lists and the
 * stored entities are loaded together on a successful "action_iniciar". After that, "action_novo"
 * or "action_editar" sets the entity being worked on and the form fields (nome, raca, tipo,
 * animal, brinco, semen), and the "alterar" and lookup actions change those fields one at a time.
 * Each branch finishes by emitting a change event through the same dispatcher. Views then read the
 * new state back through the getters, most of which return copies of the store's lists.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.Brinco
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperSemen
import br.com.pelmedor.bovitech.util.SingletonHolder
import com.squareup.otto.Subscribe

/**
 * The constructor is private, so the single instance comes from the companion SingletonHolder,
 * which is built from a Dispatcher.
 */
class CrudTouroStore private constructor(dispatcher: Dispatcher) : CrudStore<Touro>(dispatcher) {

    companion object : SingletonHolder<CrudTouroStore, Dispatcher>(::CrudTouroStore) {
        /**
         * These defaults are the starting values of raca and tipo, and iniciarColetaDadosTouro
         * restores them for every new bull.
         */
        private val defaultRaca = Raca.NELORE
        private val defaultTipo = TipoTouro.ANIMAL
    }

    /**
     * Set by the two animal lookup actions and cleared by "action_novo" and
     * "action_limpar_animal_coletado".
     */
    private var animal: Animal? = null
    private var brinco: Brinco? = null
    /**
     * Only "action_setar_identificacao_selecionada" and "action_limpar_animal_coletado" change
     * this value, so starting a new bull keeps it.
     */
    var identificacaoPadraoSelecionada: WrapperIdentificacao? = null
        private set
    private var semen: Produto? = null
    /**
     * On a successful "action_iniciar", this list and the other lookup lists are cleared and
     * refilled, never appended to.
     */
    private val produtoresList = mutableListOf<Produtor>()
    private val fazendasList = mutableListOf<Fazenda>()
    private val numeracaoSisbovList = mutableListOf<String>()
    private val semensList = mutableListOf<Produto>()
    /**
     * Set only by "action_novo" and "action_editar". "action_atualizar_dados_entidade" takes the
     * name from its own payload, not from this field.
     */
    var nome: String = ""
        private set
    var raca: Raca = defaultRaca
        private set
    var tipo = defaultTipo
        private set
    private val dispositivosList = mutableListOf<WrapperDispositivo>()
    private val identificacoesList = mutableListOf<WrapperIdentificacao>()
    /**
     * Set from the device action, and reset to an empty string by limparDispositivos on each
     * successful "action_iniciar".
     */
    var addressDeviceBastao: String = ""
        private set

    /**
     * Resets only the form fields. The entity, the lookup lists, identificacaoPadraoSelecionada
     * and addressDeviceBastao are left as they are.
     */
    private fun iniciarColetaDadosTouro() {
        nome = ""
        raca = defaultRaca
        tipo = defaultTipo
        animal = null
        brinco = null
        semen = null
    }

    /**
     * Returns a new ArrayList that holds the same elements, so callers can add to or remove from
     * it without changing the store's list. The other list getters work the same way.
     */
    fun getProdutores(): ArrayList<Produtor> {
        val list = ArrayList<Produtor>()
        list.addAll(produtoresList)
        return list
    }

    fun getFazendas(): ArrayList<Fazenda> {
        val list = ArrayList<Fazenda>()
        list.addAll(fazendasList)
        return list
    }

    fun getNumerosSisbov(): ArrayList<String> {
        val list = ArrayList<String>()
        list.addAll(numeracaoSisbovList)
        return list
    }

    fun getSemens(): ArrayList<Produto> {
        val list = ArrayList<Produto>()
        list.addAll(semensList)
        return list
    }

    // Sêmens ainda não vinculados a um touro do tipo SEMEN ficam marcados como selecionáveis
    fun getWrapperSemen(): ArrayList<WrapperSemen> {
        val list = arrayListOf<WrapperSemen>()
        val wrappersComDisponibilidade = arrayListOf<WrapperSemen>()
        // Collects the semen ids already used by stored bulls of type SEMEN. Example: semensList
        // has ids 1, 2 and 3, and one stored SEMEN bull uses id 2. The result is wrappers 1 and 3
        // with disponivel true, and wrapper 2 with disponivel false.
        val touros: List<Long?> = entidades.filter { it.tipoTouro == TipoTouro.SEMEN }.map { it.semen.id }
        list.addAll(semensList.map { WrapperSemen(it) })
        for (wrapperSemen in list) {
            // indexOf returns -1 when the id is absent, so true here means the semen is not yet in
            // use.
            val selecionado = touros.indexOf(wrapperSemen.id) < 0
            wrappersComDisponibilidade.add(wrapperSemen.copy(disponivel = selecionado))
        }
        return wrappersComDisponibilidade
    }

    /**
     * Returns the stored reference itself, not a copy. The same holds for the brinco and semen
     * getters.
     */
    fun getSelectedAnimal() = animal

    fun getSelectedAnimalBrinco() = brinco

    fun getSelectedSemen() = semen

    fun getDispositivos(): ArrayList<WrapperDispositivo> {
        val list = ArrayList<WrapperDispositivo>()
        list.addAll(dispositivosList)
        return list
    }

    fun getIdentificacoes(): ArrayList<WrapperIdentificacao> {
        val list = ArrayList<WrapperIdentificacao>()
        list.addAll(identificacoesList)
        return list
    }

    @Suppress("UNCHECKED_CAST")
    @Subscribe
    override fun onAction(action: Action?) {
        if (action == null) return
        when (action.type) {
            "action_iniciar" -> {
                // The success flag decides between refreshing all the state and emitting only the
                // error message.
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                if (dataMap["extra_sucesso"] as Boolean) {
                    produtoresList.clear()
                    produtoresList.addAll(dataMap["extra_produtores"] as List<Produtor>)
                    fazendasList.clear()
                    fazendasList.addAll(dataMap["extra_fazendas"] as List<Fazenda>)
                    semensList.clear()
                    semensList.addAll(dataMap["extra_semens"] as List<Produto>)
                    dispositivosList.clear()
                    dispositivosList.addAll(dataMap["extra_dispositivos"] as MutableList<WrapperDispositivo>)
                    identificacoesList.clear()
                    identificacoesList.addAll(dataMap["extra_identificacoes"] as MutableList<WrapperIdentificacao>)
                    // Clears any device address left from an earlier session whenever the lookup
                    // lists are reloaded.
                    limparDispositivos()
                    // entidades is assigned before the success event, so listeners that react to
                    // it already see the new bulls.
                    entidades = dataMap["extra_entidades"] as List<Touro>
                    emitirInicializarSuccessChangeEvent()
                } else emitirInicializarErrorChangeEvent(dataMap["extra_mensagem"] as String)
            }
            "action_novo" -> {
                // The entity comes ready-made from the action. The form fields then go back to
                // their defaults.
                entidade = action.data["extra_entidade"] as Touro
                iniciarColetaDadosTouro()
                emitirNovoChangeEvent()
            }
            "action_editar" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                if (dataMap["extra_sucesso"] as Boolean) {
                    val touro = dataMap["extra_entidade"] as Touro
                    nome = touro.nome
                    raca = touro.raca
                    tipo = touro.tipoTouro
                    animal = touro.animal
                    semen = touro.semen
                    // brinco is read only for ANIMAL bulls. For other types it keeps whatever
                    // value it held before.
                    if (tipo == TipoTouro.ANIMAL) {
                        this.brinco = dataMap["extra_brinco"] as Brinco
                    }
                    entidade = touro
                    emitirEditarChangeEvent()
                } else emitirEditarErrorChangeEvent(dataMap["extra_mensagem"] as String)
            }
            "action_salvar" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                if (dataMap["extra_sucesso"] as Boolean) {
                    val touro = dataMap["extra_entidade"] as Touro
                    // updateEntidade is inherited. The saved bull is also passed to the event so
                    // listeners get it directly.
                    updateEntidade(touro)
                    emitirSalvarChangeEvent(touro)
                } else emitirFalhaAoSalvarChangeEvent(dataMap["extra_mensagem"] as String)
            }
            "action_init_edit" -> {
                emitirInitEditChangeEvent()
            }
            "action_atualizar_dados_entidade" -> {
                // The name may be null. The other fields are copied from the store's current form
                // state. If no entity is set, nothing is copied, but the event is still emitted.
                val nome = (action.data["extra_mapa"] as Map<String, Any>)["extra_nome"] as String?
                val touro = entidade
                if (touro != null) {
                    touro.nome = nome
                    touro.raca = raca
                    touro.tipoTouro = tipo
                    touro.animal = animal
                    touro.semen = semen
                    entidade = touro
                }
                emitirAtualizarDadosChangeEvent()
            }
            "action_excluir" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                if (dataMap["extra_sucesso"] as Boolean) {
                    val touro = dataMap["extra_entidade"] as Touro
                    updateEntidade(touro)
                    emitirExcluidoSuccessChangeEvent()
                } else emitirExcluidoErrorChangeEvent(dataMap["extra_mensagem"] as String)
            }
            "action_confirmar_excluir" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                val touro = dataMap["extra_entidade"] as Touro
                // Only records which bull is waiting for delete confirmation. There is no success
                // flag here; the result arrives later with "action_excluir".
                entidade = touro
                emitirConfirmarExcluirChangeEvent()
            }
            "action_recuperar" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                if (dataMap["extra_sucesso"] as Boolean) {
                    val touro = dataMap["extra_entidade"] as Touro
                    updateEntidade(touro)
                    emitirRecuperadoSuccessChangeEvent()
                } else emitirRecuperadoErrorChangeEvent(dataMap["extra_mensagem"] as String)
            }
            "action_sair_sem_salvar" -> {
                emitirSairSemSalvarChangeEvent()
            }
            "action_confirmar_sair_sem_salvar" -> {
                emitirConfirmacaoSairSemSalvarChangeEvent()
            }
            "action_alterar_raca" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                // A later successful animal lookup overwrites this choice with the animal's own
                // raca.
                raca = dataMap["extra_raca"] as Raca
                emitirAtualizacaoEntidadeChangeEvent()
            }
            "action_alterar_tipo_touro" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                tipo = dataMap["extra_tipo_touro"] as TipoTouro
                emitirAtualizacaoEntidadeChangeEvent()
            }
            "action_alterar_semen" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                val wrapper = dataMap["extra_wrapper_semen"] as WrapperSemen
                // The semen is looked up in semensList by id. An id that is not in the list leaves
                // semen null.
                semen = semensList.firstOrNull { s -> wrapper.id == s.id }
                emitirAtualizacaoEntidadeChangeEvent()
            }
            "action_obter_touro_por_id" -> {
                val dataMap = action.data["extra_mapa"] as Map<String, Any>
                // Replaces the entity without checking a success flag and reuses the edit event.
                entidade = dataMap["extra_entidade"] as Touro
                emitirEditarChangeEvent()
            }
            "action_obter_animal_por_identificacao" -> {
                // This branch reads "animal" straight from action.data, while
                // "obter-animal-por-numero" reads "entidade" inside "mapa". Both then do the same
                // thing. When no animal is found, raca and brinco keep their earlier values.
                val animal = action.data["animal"] as Animal?
                this.animal = animal
                if (animal != null) {
                    raca = animal.raca
                    brinco = animal.identificacaoPadrao
                }
                emitirObterAnimalChangeEvent()
            }
            "obter-animal-por-numero" -> {
                val dataMap = action.data["mapa"] as Map<String, Any>
                val animal = dataMap["entidade"] as Animal?
                this.animal = animal
                if (animal != null) {
                    raca = animal.raca
                    brinco = animal.identificacaoPadrao
                }
                emitirObterAnimalChangeEvent()
            }
            "action_limpar_animal_coletado" -> {
                // Clears the animal and the selected identification, but brinco and raca keep the
                // values taken from that animal.
                animal = null
                this.identificacaoPadraoSelecionada = null
                emitirLimparDadosAnimalChangeEvent()
            }
            "action_setar_address_device_bastao" -> {
                // Cast to a non-null String, so a missing address throws instead of clearing the
                // field.
                this.addressDeviceBastao = action.data["extra_address_device"] as String
                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent()
            }
            "action_setar_identificacao_selecionada" -> {
                // A nullable cast, so this action can also clear the selection.
                this.identificacaoPadraoSelecionada = action.data["extra_identificacao"] as WrapperIdentificacao?
                this.emitirSetarIdentificacaoSelecionadaFinishChangeEvent()
            }
        }
    }

    /**
     * Orders bulls by nome using String.compareTo, which is case-sensitive and lexicographic.
     */
    override fun compare(t1: Touro, t2: Touro) = t1.nome.compareTo(t2.nome)

    /**
     * Events that only this store emits. The success and error events used above come from the
     * inherited emitters.
     */
    class EditarErrorChangeEvent(val message: String) : Store.StoreChangeEvent
    class AtualizacaoEntidadeChangeEvent : Store.StoreChangeEvent
    class ObterAnimalChangeEvent : Store.StoreChangeEvent
    class LimparDadosAnimalChangeEvent : Store.StoreChangeEvent
    class SetarAddressDeviceBastaoFinalizadoChangeEvent : Store.StoreChangeEvent
    class InitEditChangeEvent : Store.StoreChangeEvent
    class SetarIdentificacaoSelecionadaFinishChangeEvent : Store.StoreChangeEvent

    /**
     * Each emitter wraps a new event instance and passes it to dispatcher.emitChange.
     */
    private fun emitirInitEditChangeEvent() {
        dispatcher.emitChange(InitEditChangeEvent())
    }

    private fun emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        dispatcher.emitChange(SetarAddressDeviceBastaoFinalizadoChangeEvent())
    }

    private fun emitirLimparDadosAnimalChangeEvent() {
        dispatcher.emitChange(LimparDadosAnimalChangeEvent())
    }

    private fun emitirObterAnimalChangeEvent() {
        dispatcher.emitChange(ObterAnimalChangeEvent())
    }

    private fun emitirAtualizacaoEntidadeChangeEvent() {
        dispatcher.emitChange(AtualizacaoEntidadeChangeEvent())
    }

    private fun emitirEditarErrorChangeEvent(message: String) {
        dispatcher.emitChange(EditarErrorChangeEvent(message))
    }

    private fun emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(SetarIdentificacaoSelecionadaFinishChangeEvent())
    }

    /**
     * Public, so callers outside the store can clear the device address as well as the
     * "action_iniciar" branch.
     */
    fun limparDispositivos() {
        addressDeviceBastao = ""
    }
}
