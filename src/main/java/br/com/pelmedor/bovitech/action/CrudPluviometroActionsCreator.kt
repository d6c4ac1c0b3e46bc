package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.domain.PluviometroDaoSugar
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Classe creator de actions, conforme padrão Flux
 */
class CrudPluviometroActionsCreator private constructor(dispatcher: Dispatcher) : CrudActionsCreator<Pluviometro>(dispatcher) {
    fun onIniciar() = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any>()
        mapa["extra_sucesso"] = false

        // cria transação para obter os pluviômetros da fazenda corrente
        async {
            val pluviometros: MutableList<Pluviometro> = pluviometroDao.listar("nome", "fazenda", Fazenda.fazendaCorrente)
            // Writes to mapa inside async are visible to the Main dispatch below, because that
            // launch starts only after await returns.
            mapa["extra_sucesso"] = true
            mapa["extra_entidades"] = pluviometros
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_iniciar", "extra_mapa", mapa)
        })
    })

    /**
     * Retorna instância singleton do DAO de pluviômetro
     */
    private val pluviometroDao: PluviometroDaoSugar
        get() = SingletonCache.getInstance(PluviometroDaoSugar::class.java)

    fun onNovo() = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any?>()

        // cria transação para criar nova entidade
        async {
            val pluviometro = pluviometroDao.criar()
            // Links the new entity to the current farm before it is handed to the UI. Nothing is
            // saved here.
            pluviometro.fazenda = Fazenda.fazendaCorrente
            mapa["extra_entidade"] = pluviometro!!
            pluviometro
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_novo", "extra_entidade", mapa["extra_entidade"])
        })
    })

    fun onSalvar(pluviometro: Pluviometro) = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any?>()

        // cria transação para salvar entidade
        async {
            try {
                pluviometroDao.salvar(pluviometro)
                mapa["extra_entidade"] = pluviometro
                mapa["extra_sucesso"] = true
                mapa["extra_persistente"] = true
            } catch (e: Exception) {
                mapa["extra_sucesso"] = false
                mapa["extra_persistente"] = false
                // A failed save is still dispatched, with extra_persistente false. The message
                // falls back to toString when the exception has no localized message.
                mapa["extra_mensagem"] = e.localizedMessage ?: e.toString()
            }
            pluviometro
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_salvar", "extra_mapa", mapa)
        })
    })

    /**
     * Edita entidade com id informado
     *
     * @param idPluviometro id da entidade a ser editada
     */
    fun onEditar(idPluviometro: Long) = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any?>()
        mapa["extra_sucesso"] = false

        // cria transação para obter entidade
        async {
            // This overload dispatches action_obter_por_id, not action_editar, so stores must
            // handle both when starting an edit.
            val pluviometro = pluviometroDao.obterPorId(idPluviometro)
            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = pluviometro!!
            pluviometro
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_obter_por_id", "extra_mapa", mapa)
        })
    })

    /**
     * Unlike onEditar(Long), this does no DAO lookup and dispatches action_editar with the entity
     * it was given, so it always reports success.
     */
    fun onEditar(pluviometro: Pluviometro) = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any?>()
        mapa["extra_sucesso"] = false

        // cria transação para obter entidade
        async {
            mapa["extra_sucesso"] = true
            mapa["extra_entidade"] = pluviometro
            pluviometro
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_editar", "extra_mapa", mapa)
        })
    })

    override fun atualizarDadosEntidade(mapa: Map<String, Any?>) {
        // The map is forwarded as it is. Its contents are set by the caller.
        dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", mapa)
    }

    override fun confirmarSairSemSalvar() {
        dispatcher.dispatch("action_confirmar_sair_sem_salvar")
    }

    override fun sairSemSalvar() {
        dispatcher.dispatch("action_sair_sem_salvar")
    }

    override fun confirmarExclusao(entidade: Pluviometro) {
        // This runs on the caller's thread with no DAO access. The entity is only passed on for
        // the UI to confirm before onExcluir is called.
        val mapa = HashMap<String, Any?>()
        mapa["extra_entidade"] = entidade

        dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", mapa)
    }

    fun onExcluir(pluviometro: Pluviometro) = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any?>()

        // cria transação para excluir entidade
        async {
            try {
                pluviometroDao.excluir(pluviometro)
                mapa["extra_entidade"] = pluviometro
                mapa["extra_sucesso"] = true
            } catch (e: Exception) {
                mapa["extra_sucesso"] = false
                // The exception detail is dropped and a fixed message is sent instead.
                // extra_entidade is set only on success, so listeners must check extra_sucesso
                // before reading it.
                mapa["extra_mensagem"] = "falha ao excluir pluviômetro"
            }
            pluviometro
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_excluir", "extra_mapa", mapa)
        })
    })

    fun onRecuperar(pluviometro: Pluviometro) = GlobalScope.launch(context = Dispatchers.Default, block = {
        val mapa = HashMap<String, Any?>()

        // cria transação para recuperar entidade
        async {
            try {
                pluviometroDao.recuperar(pluviometro)
                mapa["extra_entidade"] = pluviometro
                mapa["extra_sucesso"] = true
            } catch (e: Exception) {
                mapa["extra_sucesso"] = false
                // As in onExcluir, a failure carries only a fixed message and no extra_entidade.
                mapa["extra_mensagem"] = "falha ao recuperar pluviômetro"
            }
            pluviometro
        }.await()

        // volta para a thread principal para atualizar a UI
        launch(context = Dispatchers.Main, block = {
            dispatcher.dispatch("action_recuperar", "extra_mapa", mapa)
        })
    })

    // operações sem efeito; as ações são executadas pelos métodos on*
    fun editar(pluviometroId: Long) {}

    override fun editar(entidade: Pluviometro) {}

    override fun excluir(entidade: Pluviometro) {}

    override fun iniciar() {}

    override fun novo() {}

    override fun recuperar(entidade: Pluviometro) {}

    override fun salvar(entidade: Pluviometro) {}

    /**
     * The constructor is private, so instances come only from this companion, which builds one
     * from the Dispatcher it is given.
     */
    companion object: SingletonHolder<CrudPluviometroActionsCreator, Dispatcher>(::CrudPluviometroActionsCreator)
}
