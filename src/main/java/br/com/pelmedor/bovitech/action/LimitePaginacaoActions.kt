/*
 * Action names and bundle keys shared by the creator and dispatcher listeners.
 */
package br.com.pelmedor.bovitech.action

interface LimitePaginacaoActions {

    companion object {
        // Extras
        const val EXTRA_USUARIO = "usuario"

        // Actions
        const val INICIANDO = "iniciando"
        const val SALVAR = "salvar"

    }
}
