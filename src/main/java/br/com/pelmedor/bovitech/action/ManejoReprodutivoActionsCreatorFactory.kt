/*
 * A function object that wraps whatever Dispatcher it is called with in a new
 * ManejoReprodutivoActionsCreator on each call.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher

internal class ManejoReprodutivoActionsCreatorFactory :
    (Dispatcher) -> ManejoReprodutivoActionsCreator {

    override operator fun invoke(dispatcher: Dispatcher): ManejoReprodutivoActionsCreator {
        return ManejoReprodutivoActionsCreator(dispatcher)
    }

}
