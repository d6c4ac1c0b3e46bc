/*
 * Turns screen requests about a Protocolo into work for a shared Dispatcher. Operations that touch
 * stored data run as AsyncTask subclasses, each built with the dispatcher, while screen-state
 * changes are sent straight to the dispatcher as named actions, usually with a map payload under
 * "extra_mapa". Each task-backed operation keeps its last task in its own field and starts a new
 * one only when that field is null or the stored task is not RUNNING, so a call made while its
 * task runs does nothing. Instances come from the companion object, which is given the private
 * constructor.
 */
package br.com.pelmedor.bovitech.action

import android.os.AsyncTask

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.Medicamento
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante
import br.com.pelmedor.bovitech.model.WrapperMedicamento
import br.com.pelmedor.bovitech.tasks.CrudProtocoloAdicionarItemTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloEditarTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloExcluirTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloIniciarTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloNovoTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloRecuperarTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloRemoverItemTask
import br.com.pelmedor.bovitech.tasks.CrudProtocoloSalvarTask
import br.com.pelmedor.bovitech.tasks.ObterProtocoloPorIdTask
import br.com.pelmedor.bovitech.util.SingletonHolder

/**
 * The constructor is private, so code outside this class obtains the instance through the
 * companion object.
 */
class CrudProtocoloActionsCreator private constructor(dispatcher: Dispatcher) : CrudActionsCreator<Protocolo>(dispatcher) {

    /**
     * Each task field holds only the most recently started task of its kind, and it is read only
     * to check whether that task is still RUNNING.
     */
    private var adicionarItemProtocoloTask: CrudProtocoloAdicionarItemTask? = null
    private var editarTask: CrudProtocoloEditarTask? = null
    private var excluirTask: CrudProtocoloExcluirTask? = null
    private var iniciarTask: CrudProtocoloIniciarTask? = null
    private var novoTask: CrudProtocoloNovoTask? = null
    private var obterProtocoloPorIdTask: ObterProtocoloPorIdTask? = null
    private var recuperarTask: CrudProtocoloRecuperarTask? = null
    private var removerItemProtocoloTask: CrudProtocoloRemoverItemTask? = null
    private var salvarTask: CrudProtocoloSalvarTask? = null

    override fun iniciar() {
        var tarefa = this.iniciarTask
        // An AsyncTask instance can be executed only once, so a fresh task is created every time
        // instead of re-running the stored one.
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = CrudProtocoloIniciarTask(dispatcher)
            tarefa.execute()
            this.iniciarTask = tarefa
        }
    }

    override fun novo() {
        var tarefa = this.novoTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = CrudProtocoloNovoTask(dispatcher)
            // The current producer and farm are read when this method is called and passed to the
            // task as its two parameters.
            tarefa.execute(Produtor.produtorCorrente, Fazenda.fazendaCorrente)
            this.novoTask = tarefa
        }
    }

    override fun salvar(entidade: Protocolo) {
        var tarefa = this.salvarTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = CrudProtocoloSalvarTask(dispatcher)
            tarefa.execute(entidade)
            this.salvarTask = tarefa
        }
    }

    /**
     * This overload loads a protocol by id and uses its own task field, so it does not block, and
     * is not blocked by, editar(entidade).
     */
    fun editar(protocoloId: Long) {
        var tarefa = this.obterProtocoloPorIdTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = ObterProtocoloPorIdTask(dispatcher)
            tarefa.execute(protocoloId)
            this.obterProtocoloPorIdTask = tarefa
        }
    }

    override fun editar(entidade: Protocolo) {
        var tarefa = this.editarTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = CrudProtocoloEditarTask(dispatcher)
            tarefa.execute(entidade)
            this.editarTask = tarefa
        }
    }

    override fun confirmarExclusao(entidade: Protocolo) {
        // This only asks for confirmation by sending the entity under "extra_entidade". Deletion
        // happens only when excluir is called.
        val mapa = HashMap<String, Any?>()
        mapa.put("extra_entidade", entidade)
        dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", mapa)
    }

    /**
     * Sends an action with no payload. Unlike sairSemSalvar, it only asks for confirmation.
     */
    override fun confirmarSairSemSalvar() {
        dispatcher.dispatch("action_confirmar_sair_sem_salvar")
    }

    override fun sairSemSalvar() {
        dispatcher.dispatch("action_sair_sem_salvar")
    }

    override fun excluir(entidade: Protocolo) {
        var tarefa = this.excluirTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = CrudProtocoloExcluirTask(dispatcher)
            tarefa.execute(entidade)
            this.excluirTask = tarefa
        }
    }

    /**
     * The entity may be null, and it is passed to the task unchanged.
     */
    override fun recuperar(entidade: Protocolo?) {
        var tarefa = this.recuperarTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            tarefa = CrudProtocoloRecuperarTask(dispatcher)
            tarefa.execute(entidade)
            this.recuperarTask = tarefa
        }
    }

    override fun atualizarDadosEntidade(mapa: MutableMap<String, Any>) {
        // The caller's map is forwarded as it is, with no copy and no key checks.
        dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", mapa)
    }

    fun setDiaManejoSelected(selectedDiaManejo: DiaManejoProtocolo) {
        // The selected day is wrapped under "extra_dia_manejo" so that it travels in the same
        // "extra_mapa" shape as the other actions.
        val mapa = HashMap<String, Any?>()
        mapa.put("extra_dia_manejo", selectedDiaManejo)
        dispatcher.dispatch("action_on_dia_manejo_selected", "extra_mapa", mapa)
    }

    fun setRealizarZoosanitario(realizarZoosanitario: Boolean) {
        // Each setRealizar* method sends a one-entry map with the flag under "extra_marcado", and
        // only the action name tells which option changed. For example, setRealizarImplante(true)
        // sends "action_item_manejo_protocolo_realizar_implante" with {extra_marcado=true}.
        dispatcher.dispatch("action_item_manejo_protocolo_realizar_protocolo", "extra_mapa", HashMap<String, Boolean?>().apply { put("extra_marcado", realizarZoosanitario) })
    }

    fun adicionarMedicamentoItemProtocolo(medicamento: Medicamento) {
        val mapa = HashMap<String, Any?>()
        // Sends one medicine to be added, while updateMedicamentosItemProtocolo below sends the
        // whole wrapped list.
        mapa.put("extra_medicamento", medicamento)
        dispatcher.dispatch("action_adicionar_medicamento_item_protocolo", "extra_mapa", mapa)
    }

    fun updateMedicamentosItemProtocolo(wrapperMedicamentos: MutableList<WrapperMedicamento>) {
        val mapa = HashMap<String, Any?>()
        mapa.put("extra_wrapper_medicamentos", wrapperMedicamentos)
        dispatcher.dispatch("action_update_medicamentos_item_protocolo", "extra_mapa", mapa)
    }

    fun setRealizarImplante(realizarImplante: Boolean) {
        dispatcher.dispatch("action_item_manejo_protocolo_realizar_implante", "extra_mapa", HashMap<String, Boolean?>().apply { put("extra_marcado", realizarImplante) })
    }

    /**
     * Applying and removing an implant are separate actions, so the two flags are reported
     * independently.
     */
    fun setRealizarImplanteAplicar(realizarImplante: Boolean) {
        dispatcher.dispatch("action_item_manejo_protocolo_realizar_implante_aplicar", "extra_mapa", HashMap<String, Boolean?>().apply { put("extra_marcado", realizarImplante) })
    }

    fun setRealizarImplanteRemover(realizarImplante: Boolean) {
        dispatcher.dispatch("action_item_manejo_protocolo_realizar_implante_remover", "extra_mapa", HashMap<String, Boolean?>().apply { put("extra_marcado", realizarImplante) })
    }

    fun setRealizarInseminacao(realizarInseminacao: Boolean) {
        dispatcher.dispatch("action_item_manejo_protocolo_realizar_inseminacao", "extra_mapa", HashMap<String, Boolean?>().apply { put("extra_marcado", realizarInseminacao) })
    }

    fun setRealizarTransferenciaEmbriao(realizarTransferenciaEmbriao: Boolean) {
        dispatcher.dispatch("action_item_manejo_protocolo_realizar_transferencia_embriao", "extra_mapa", HashMap<String, Boolean?>().apply { put("extra_marcado", realizarTransferenciaEmbriao) })
    }

    /**
     * All six arguments travel to the task in one map, because the task is executed with that
     * single map as its parameter.
     */
    fun addItemManejo(protocolo: Protocolo, diaManejoProtocolo: DiaManejoProtocolo, medicamentos: List<Medicamento>, acaoImplante: TipoAcaoImplante, realizarInseminacao: Boolean, realizarTransferenciaEmbriao: Boolean) {
        var tarefa = this.adicionarItemProtocoloTask
        if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
            // The map is built only when a new task will actually start, so a call dropped while a
            // task is running allocates nothing.
            val mapa = HashMap<String, Any?>()
            mapa.put("extra_entidade", protocolo)
            mapa.put("extra_dia_manejo", diaManejoProtocolo)
            mapa.put("extra_medicamentos", medicamentos)
            mapa.put("extra_acao_implante", acaoImplante)
            mapa.put("extra_realizar_inseminacao", realizarInseminacao)
            mapa.put("extra_realizar_transferencia_embriao", realizarTransferenciaEmbriao)

            tarefa = CrudProtocoloAdicionarItemTask(dispatcher)
            tarefa.execute(mapa)
            this.adicionarItemProtocoloTask = tarefa
        }
    }

    fun removerItemManejo(protocolo: Protocolo?, itemProtocolo: ItemProtocolo) {
        // With a null protocol, nothing starts and nothing is dispatched, so the call has no
        // effect.
        if (protocolo != null) {
            var tarefa = this.removerItemProtocoloTask
            if (tarefa == null || tarefa.status != AsyncTask.Status.RUNNING) {
                val mapa = HashMap<String, Any?>()
                mapa.put("extra_entidade", protocolo)
                mapa.put("extra_item_protocolo", itemProtocolo)

                tarefa = CrudProtocoloRemoverItemTask(dispatcher)
                tarefa.execute(mapa)
                this.removerItemProtocoloTask = tarefa
            }
        }
    }

    /**
     * The companion is a SingletonHolder given the constructor reference, so instances are created
     * with a Dispatcher through it.
     */
    companion object : SingletonHolder<CrudProtocoloActionsCreator, Dispatcher>(::CrudProtocoloActionsCreator)
}
