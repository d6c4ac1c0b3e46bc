/*
 * Emits SincronizarSuccessChangeEvent through the dispatcher when an action_sincronizado action
 * arrives, and keeps no state.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.util.SingletonHolder
import com.squareup.otto.Subscribe

class SincronizaFabricanteStore private constructor(dispatcher: Dispatcher) : Store(dispatcher) {

    @Subscribe
    override fun onAction(action: Action?) {
        when(action?.type) {
            "action_sincronizado" -> emitirSincronizarSuccessChangeEvent()
        }
    }

    fun emitirSincronizarSuccessChangeEvent() {
        dispatcher.emitChange(SincronizarSuccessChangeEvent())
    }

    override fun changeEvent(): StoreChangeEvent? {
        return null
    }

    /**
     * The companion gets its accessors from SingletonHolder, given the private constructor as the
     * factory.
     */
    companion object: SingletonHolder<SincronizaFabricanteStore, Dispatcher>(::SincronizaFabricanteStore)



    open inner class SincronizarSuccessChangeEvent : StoreChangeEvent

}
