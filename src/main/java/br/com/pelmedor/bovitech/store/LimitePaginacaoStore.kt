/*
 * Turns the iniciando and salvar actions into IniciarChangeEvent and SalvarChangeEvent sent
 * through the dispatcher, holding no state of its own; other action types are ignored.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import com.squareup.otto.Subscribe

class LimitePaginacaoStore private constructor(dispatcher: Dispatcher) : Store(dispatcher) {

    @Subscribe
    override fun onAction(action: Action) {
        when (action.type) {
            "iniciando" -> { emitirIniciarChangeEvent() }
            "salvar" -> { emitirSalvarChangeEvent() }

        }
    }

    public override fun changeEvent(): StoreChangeEvent? {
        return null
    }

    private fun emitirIniciarChangeEvent() {
        dispatcher.emitChange(IniciarChangeEvent())
    }

    private fun emitirSalvarChangeEvent() {
        dispatcher.emitChange(SalvarChangeEvent())
    }


    companion object {

        private var instance: LimitePaginacaoStore? = null

        /**
         * The first dispatcher passed creates the only instance; later arguments are ignored.
         */
        fun get(dispatcher: Dispatcher) : LimitePaginacaoStore {

            if (instance == null) {
                instance = LimitePaginacaoStore(dispatcher)
            }

            return instance!!
        }
    }

    /**
     * Inner classes, so each event keeps a reference to the store instance that created it.
     */
    inner class IniciarChangeEvent : StoreChangeEvent

    inner class SalvarChangeEvent : StoreChangeEvent
}
