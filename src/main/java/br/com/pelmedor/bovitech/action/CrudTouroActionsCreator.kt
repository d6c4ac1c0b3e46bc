/*
 * Turns user actions on the bull (Touro) CRUD screen into dispatcher actions. Simple selections
 * are dispatched at once, usually as a HashMap under the "extra_mapa" extra. Loading, saving,
 * editing, deleting and lookups instead start an AsyncTask that is built with the dispatcher. Each
 * of those operations keeps its last task in its own field and returns without effect while that
 * task is RUNNING, so repeated calls are dropped rather than queued. The private constructor means
 * instances are made only through the companion's SingletonHolder, keyed by the Dispatcher.
 */
package br.com.pelmedor.bovitech.action

import android.os.AsyncTask

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperSemen
import br.com.pelmedor.bovitech.tasks.CrudTouroEditarTask
import br.com.pelmedor.bovitech.tasks.CrudTouroExcluirTask
import br.com.pelmedor.bovitech.tasks.CrudTouroIniciarTask
import br.com.pelmedor.bovitech.tasks.CrudTouroNovoTask
import br.com.pelmedor.bovitech.tasks.CrudTouroRecuperarTask
import br.com.pelmedor.bovitech.tasks.CrudTouroSalvarTask
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorIdentificacaoTask
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorNumeroSisbovTask
import br.com.pelmedor.bovitech.tasks.ObterTouroPorIdTask
import br.com.pelmedor.bovitech.util.SingletonHolder

class CrudTouroActionsCreator private constructor(dispatcher: Dispatcher) : CrudActionsCreator<Touro>(dispatcher) {

    /**
     * Each task field holds the last task started for one operation and is null until its first
     * call. Each guard reads only its own field, so different operations can run at the same time.
     */
    private var novoTask: CrudTouroNovoTask? = null
    private var obterAnimalPorNumeroSisbovTask: ObterAnimalPorNumeroSisbovTask? = null
    private var iniciarTask: CrudTouroIniciarTask? = null
    private var salvarTask: CrudTouroSalvarTask? = null
    private var editarTask: CrudTouroEditarTask? = null
    private var excluirTask: CrudTouroExcluirTask? = null
    private var recuperarTask: CrudTouroRecuperarTask? = null
    private var obterTouroPorIdTask: ObterTouroPorIdTask? = null
    private var obterAnimalPorIdentificacaoTask: ObterAnimalPorIdentificacaoTask? = null

    override fun iniciar() {
        // Only the RUNNING status blocks the call. A FINISHED task is replaced by a new instance,
        // because an AsyncTask can be executed only once.
        if (iniciarTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.iniciarTask = CrudTouroIniciarTask(dispatcher)
        this.iniciarTask!!.execute()
    }

    override fun novo() {
        if (novoTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        // The current producer and farm are read when the call is made and passed to execute in
        // that order. Later changes do not affect a task already started.
        val produtor = Produtor.produtorCorrente
        val fazenda = Fazenda.fazendaCorrente
        this.novoTask = CrudTouroNovoTask(dispatcher)
        this.novoTask!!.execute(produtor, fazenda)
    }

    override fun salvar(entidade: Touro) {
        if (salvarTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.salvarTask = CrudTouroSalvarTask(dispatcher)
        this.salvarTask!!.execute(entidade)
    }

    /**
     * This overload loads a bull by id through ObterTouroPorIdTask. Its guard is separate from
     * editar(entidade), so both can run at once.
     */
    fun editar(touroId: Long) {
        if (obterTouroPorIdTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.obterTouroPorIdTask = ObterTouroPorIdTask(dispatcher)
        this.obterTouroPorIdTask!!.execute(touroId)
    }

    override fun editar(entidade: Touro) {
        if (editarTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.editarTask = CrudTouroEditarTask(dispatcher)
        this.editarTask!!.execute(entidade)
    }

    override fun confirmarExclusao(entidade: Touro) {
        // Nothing is deleted here; the entity travels under "extra_entidade" inside the map, and
        // removal happens only when excluir is called.
        val mapa = HashMap<String, Any>()
        mapa["extra_entidade"] = entidade
        dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", mapa)
    }

    override fun confirmarSairSemSalvar() {
        dispatcher.dispatch("action_confirmar_sair_sem_salvar")
    }

    override fun sairSemSalvar() {
        dispatcher.dispatch("action_sair_sem_salvar")
    }

    override fun excluir(entidade: Touro) {
        if (excluirTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.excluirTask = CrudTouroExcluirTask(dispatcher)
        this.excluirTask!!.execute(entidade)
    }

    /**
     * entidade may be null and is passed to the task unchanged.
     */
    override fun recuperar(entidade: Touro?) {
        if (recuperarTask?.status == AsyncTask.Status.RUNNING) {
            return
        }
        this.recuperarTask = CrudTouroRecuperarTask(dispatcher)
        this.recuperarTask!!.execute(entidade)
    }

    /**
     * The caller's map is forwarded as is, not copied into a new HashMap.
     */
    override fun atualizarDadosEntidade(mapa: Map<String, Any>) {
        dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", mapa)
    }

    fun limparDadosAnimal() {
        dispatcher.dispatch("action_limpar_animal_coletado")
    }

    /**
     * A lookup started while another is RUNNING is ignored. If a second Sisbov number is entered
     * quickly, the result reflects only the first one.
     */
    fun setSelectedAnimal(numeroSisbov: String) {
        if (obterAnimalPorNumeroSisbovTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.obterAnimalPorNumeroSisbovTask = ObterAnimalPorNumeroSisbovTask(dispatcher)
        this.obterAnimalPorNumeroSisbovTask!!.execute(numeroSisbov)
    }

    fun setSelectedSemen(wrapperSemen: WrapperSemen) {
        val mapa = HashMap<String, Any>()
        mapa["extra_wrapper_semen"] = wrapperSemen
        dispatcher.dispatch("action_alterar_semen", "extra_mapa", mapa)
    }

    fun setSelectedRaca(raca: Raca) {
        val mapa = HashMap<String, Any>()
        mapa["extra_raca"] = raca
        dispatcher.dispatch("action_alterar_raca", "extra_mapa", mapa)
    }

    fun selecionarTipoTouro(tipoTouro: TipoTouro) {
        val mapa = HashMap<String, Any>()
        mapa["extra_tipo_touro"] = tipoTouro
        dispatcher.dispatch("action_alterar_tipo_touro", "extra_mapa", mapa)
    }

    fun initEdit() {
        dispatcher.dispatch("action_init_edit")
    }

    fun setarIdentificacaoSelecionada(wrapperIdentificacao: WrapperIdentificacao?) {
        // Unlike the other selections, the identification is sent as its own extra, not inside a
        // map, and it may be null.
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", wrapperIdentificacao)
    }

    /**
     * All three arguments may be null and are passed to execute in this order. This uses a
     * separate guard from setSelectedAnimal.
     */
    fun obterAnimal(produtor: Produtor?, fazenda: Fazenda?, wrapperIdentificacao: WrapperIdentificacao?) {
        if (obterAnimalPorIdentificacaoTask?.status == AsyncTask.Status.RUNNING) {
            return
        }

        this.obterAnimalPorIdentificacaoTask = ObterAnimalPorIdentificacaoTask(dispatcher)
        this.obterAnimalPorIdentificacaoTask!!.execute(produtor, fazenda, wrapperIdentificacao)
    }

    fun setarAddressDeviceBastao(address: String) {
        dispatcher.dispatch("action_setar_address_device_bastao", "extra_address_device", address)
    }

    fun onCleaning() {
    }

    /**
     * The constructor reference is the factory SingletonHolder uses, since the private constructor
     * allows no other way to build an instance.
     */
    companion object : SingletonHolder<CrudTouroActionsCreator, Dispatcher>(::CrudTouroActionsCreator)
}
