/*
 * Declares, as compile-time constants on the companion object of an interface with no members, the
 * string keys for actions and extras and the integer result codes of the rain collection flow,
 * read as ColetaChuvaActions.INICIAR and so on.
 */
package br.com.pelmedor.bovitech.action

interface ColetaChuvaActions {

    companion object {
        const val INICIAR = "action_iniciar"
        /**
         * The string value says mostrar rather than emitir, so searching by the value finds a
         * different word than the constant name.
         */
        const val EMITIR_MENSAGEM = "action_mostrar_mensagem"
        const val SETAR_PLUVIOMETRO = "action_setar_pluviometro"
        const val SETAR_DATA_COLETA = "action_setar_data"
        const val COLETAR = "action_coletar"
        const val REMOVER = "action_remover"
        const val INICIAR_COLETA = "action_iniciar_coleta"
        const val ALTERAR = "action_alterar"

        /**
         * These result codes are plain Ints and must stay distinct from each other for a receiver
         * to tell an edit from a removal.
         */
        const val RESULT_ALTERAR = 5
        const val RESULT_REMOVER = 4

        const val EXTRA_MENSAGEM = "extra_mensagem"
        const val EXTRA_PLUVIOMETRO = "extra_pluviometro"
        const val EXTRA_PERSISTENTE = "extra_persistente"
        const val EXTRA_DATA_COLETA = "extra_data"
        const val EXTRA_SUCESSO = "extra_sucesso"
        const val EXTRA_ENTIDADE = "extra_entidade"
        const val EXTRA_PLUVIOMETROS = "extra_pluviometros"
        const val EXTRA_ENTIDADES = "extra_entidades"
        const val EXTRA_MAPA = "extra_mapa"
        const val EXTRA_DIA_COLETA = "extra_dia"
        const val EXTRA_MES_COLETA = "extra_mes"
        const val EXTRA_ANO_COLETA = "extra_ano"
        const val EXTRA_ID = "extra_id"
    }

}
