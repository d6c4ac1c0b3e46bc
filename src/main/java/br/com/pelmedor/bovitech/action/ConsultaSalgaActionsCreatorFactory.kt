/*
 * Serves as a (Dispatcher) -> ConsultaSalgaActionsCreator function, and each call wraps the given
 * dispatcher in a new creator.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher

internal object ConsultaSalgaActionsCreatorFactory : (Dispatcher) -> ConsultaSalgaActionsCreator {
    override fun invoke(dispatcher: Dispatcher): ConsultaSalgaActionsCreator = ConsultaSalgaActionsCreator(dispatcher)
}
