package br.com.pelmedor.bovitech.action

/**
 * Dispatches the action alone; no extras are sent.
 */
fun ConsultaSalgaActionsCreator.iniciarActivity() {
    dispatcher.dispatch("action_iniciar_activity")
}
