/*
 * Declares string constants in an interface's companion object, so they are read as
 * ConsultaSalgaActions.NAME. Every action value starts with "action_" and every extra key with
 * "extra_". There is no logic, no state and no required call order.
 */
package br.com.pelmedor.bovitech.action

/**
 * The interface declares no abstract members, so implementing it adds no obligations.
 */
interface ConsultaSalgaActions {
    companion object {
        const val INICIAR_ACTIVITY = "action_iniciar_activity"
        const val INICIAR = "action_iniciar"
        const val DETALHAR_POR_PRODUTO = "action_detalhar_por_produto"
        const val ATUALIZAR_ITENS_DETALHE_PRODUTO = "action_atualizar_itens_detalhe_produto"
        const val DETALHAR_POR_LOCALIDADE = "action_detalhar_por_localidade"
        const val ATUALIZAR_ITENS_DETALHE_LOCALIDADE = "action_atualizar_itens_detalhe_localidade"
        const val ABRIR_DETALHE_PRODUTO = "action_abrir_detalhe_produto"
        const val ABRIR_DETALHE_LOCALIDADE = "action_abrir_detalhe_localidade"
        /**
         * The four values from here form increment and decrement pairs that differ only in the
         * leading verb. Matching must therefore use the whole text, e.g.
         * "action_decrementar_quantidade_consumo" against "action_incrementar_quantidade_consumo".
         */
        const val DECREMENTAR_CONSUMO_ANALISADOS = "action_decrementar_consumo_analisados"
        const val INCREMENTAR_CONSUMO_ANALISADOS = "action_incrementar_consumo_analisados"
        const val DECREMENTAR_QUANTIDADE_CONSUMO = "action_decrementar_quantidade_consumo"
        const val INCREMENTAR_QUANTIDADE_CONSUMO = "action_incrementar_quantidade_consumo"

        const val EXTRA_LISTA_WRAPPER = "extra_lista_wrapper"
        const val EXTRA_CONSUMOS_ANALISADOS = "extra_consumos_analisados"
        const val EXTRA_WRAPPER_DETALHE_PRODUTO = "extra_wrapper_detalhe_produto"
        const val EXTRA_WRAPPER_ITENS_DETALHE_PRODUTO = "extra_wrapper_itens_detalhe_produto"
        const val EXTRA_WRAPPER_DETALHE_LOCALIDADE = "extra_wrapper_detalhe_localidade"
        const val EXTRA_WRAPPER_ITENS_DETALHE_LOCALIDADE = "extra_wrapper_itens_detalhe_localidade"
        const val EXTRA_ID_LOCALIDADE = "extra_id_localidade"
        const val EXTRA_IDS_PRODUTOS = "extra_ids_produtos"
        /**
         * Identical text to EXTRA_MAPA in ConsultaControleReprodutivoActions, so both constants
         * name one key.
         */
        const val EXTRA_MAPA = "extra_mapa"
        const val EXTRA_QUANTIDADE_CONSUMO = "extra_quantidade_consumo"
    }
}
