/*
 * Holds the string keys for actions and extras and the integer result codes of the rain query
 * flow, as companion constants of an interface with no members.
 */
package br.com.pelmedor.bovitech.action

interface ConsultaChuvaActions {

    companion object {
        /**
         * Several action strings here, such as INICIAR, COLETAR and ALTERAR, equal those in
         * ColetaChuvaActions, so code comparing only the string value cannot tell which interface
         * an action came from.
         */
        const val INICIAR = "action_iniciar"
        const val SETAR_PLUVIOMETRO = "action_setar_pluviometro"
        const val ATUALIZAR_FILTRO_MES = "action_atualizar_filtro_mes"
        const val ATUALIZAR_FILTRO_ANO = "action_atualizar_filtro_ano"
        const val ATUALIZAR_FILTRO_PLUVIOMETRO = "action_atualizar_filtro_pluviometro"
        const val ANALISAR = "action_analisar"
        const val COLETAR = "action_coletar"
        const val REMOVER = "action_remover"
        const val INICIAR_COLETA = "action_iniciar_coleta"
        const val SETAR_TIPO_ANALISE = "action_setar_tipo_analise"
        const val ALTERAR = "action_alterar"

        /**
         * RESULT_ALTERAR and RESULT_REMOVER repeat the values 5 and 4 used in ColetaChuvaActions.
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
        const val EXTRA_TIPO_ANALISE = "extra_tipo_analise"
        const val EXTRA_ID = "extra_id"
    }

}
