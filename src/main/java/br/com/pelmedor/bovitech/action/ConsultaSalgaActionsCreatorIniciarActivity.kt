/*
 * Sends the activity-start action to the creator's dispatcher as a plain string.
 */
package br.com.pelmedor.bovitech.action

fun ConsultaSalgaActionsCreator.iniciarActivityUi() {
    dispatcher.dispatch("action_iniciar_activity")
}
