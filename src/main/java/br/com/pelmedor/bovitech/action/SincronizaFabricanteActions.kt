/*
 * Holds the action name string for the synchronized action.
 */
package br.com.pelmedor.bovitech.action

class SincronizaFabricanteActions {
    companion object {
        const val SINCRONIZADO = "action_sincronizado"
    }
}
