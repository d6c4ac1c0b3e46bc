/*
 * Saves the current user's page-size limit in the background and announces it through the
 * dispatcher. salvar reloads the user by id, sets the limit, saves it and replaces
 * Usuario.usuarioCorrente with the returned object.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.UsuarioDao
import br.com.valriza.domain.UsuarioDaoSugar
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LimitePaginacaoActionsCreator private constructor(dispatcher: Dispatcher): BaseCreator(dispatcher) {

    companion object {
        private var instance: LimitePaginacaoActionsCreator? = null

        /**
         * Keeps the first dispatcher passed in; later arguments are ignored.
         */
        fun get(dispatcher: Dispatcher) : LimitePaginacaoActionsCreator {
            if (instance == null) {
                instance = LimitePaginacaoActionsCreator(dispatcher)
            }
            return instance!!
        }
    }

    fun iniciando() : Unit {
        dispatcher.dispatch(LimitePaginacaoActions.INICIANDO)
    }

    fun salvar(limitePaginacao: Int): Job {
        return GlobalScope.launch (Dispatchers.Default){
            val job = async {
                // Throws if the DAO returns null or a non-Usuario object.
                val usuario = getUsuarioDao().obterPorId(Usuario.usuarioCorrente.id) as Usuario
                usuario.limitePaginacao = limitePaginacao
                val usuarioRetorno = getUsuarioDao().salvar(usuario)
                Usuario.usuarioCorrente = usuarioRetorno
                usuarioRetorno
            }
            // This does not wait for the async job, and the payload is the Deferred itself, so
            // receivers must await it to get the saved user.
            launch (Dispatchers.Main) {
                dispatcher.dispatch(LimitePaginacaoActions.SALVAR, LimitePaginacaoActions.EXTRA_USUARIO, job)
            }
        }
    }

    internal fun getUsuarioDao():UsuarioDao {
        return SingletonCache.getInstance(UsuarioDaoSugar::class.java) as UsuarioDao
    }
}
