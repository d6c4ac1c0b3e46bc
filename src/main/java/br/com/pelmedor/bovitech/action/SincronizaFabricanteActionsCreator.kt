package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.BuildConfig
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.FabricanteDao
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.valriza.domain.Atualizacao
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.util.SingletonCache
import br.com.ralvotec.RalvoTec
import br.com.ralvotec.rest.RalvoTecRest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SincronizaFabricanteActionsCreator private constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    // Sends the local manufacturers in the background, then notifies the main thread.
    fun sincronizar() =

            GlobalScope.launch(Dispatchers.Default) {

                val enviado = async {

                    runCatching { enviando() }

                }.await()


                // The dispatch waits for enviando to finish, is made only when it succeeded and
                // runs on the main thread, so listeners can touch UI.
                if (enviado.isSuccess) launch(Dispatchers.Main) {
                    dispatcher.dispatch("action_sincronizado")
                }

            }


    internal fun enviando(): Int {

        val fabricantes: MutableList<Map<String, Any>> = mutableListOf()

        // One Salvar entry per stored manufacturer, keyed by class name and id.
        fabricantes.addAll(fabricanteDao.listar(null, null).map {

            hashMapOf(
                    "classe" to "br.com.pelmedor.bovitech.domain.Fabricante",
                    "acao" to Atualizacao.Acao.Salvar,
                    "entidadeId" to it.id,
                    "entidade" to it)

        })

        var replicas: List<Map<String, Any>>? = null

        try {

            // Stays null if the client or its api is null; a failed call is rethrown.
            replicas = ralvoTec?.api?.sincronizarFabricantes(fabricantes)

        } catch (e: Exception) {

            e.printStackTrace()
            throw e

        }

        // Only a single-element reply carrying "acao" is read as a server status.
        if (replicas != null && replicas.size == 1 && replicas.iterator().next().containsKey("acao")) {

            val r = replicas.iterator().next()

            if (r["acao"].toString() == "Reverter") {

                val mensagem = "Erro ao sincronizar no lado servidor! ${r["erro"]}"
                throw RuntimeException(mensagem)

            }

        }

        // Counts the entries sent, unless the server reverted them.
        return fabricantes.size


    }

    /**
     * Builds a new client with the current user's credentials on every access.
     */
    private val ralvoTec: RalvoTec?
        get() = RalvoTecRest(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH, Usuario.usuarioCorrente.nome, Usuario.usuarioCorrente.senha)

    private val fabricanteDao: FabricanteDao
        get() = SingletonCache.getInstance(FabricanteDaoSugar::class.java) as FabricanteDao

    companion object : SingletonHolder<SincronizaFabricanteActionsCreator, Dispatcher>(::SincronizaFabricanteActionsCreator)
}
