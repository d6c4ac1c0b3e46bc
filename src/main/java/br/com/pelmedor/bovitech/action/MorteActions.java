/*
 * Declares the action-type strings and payload-key strings for the Morte flow; as interface
 * fields, each is an implicitly public static final constant.
 */
package br.com.pelmedor.bovitech.action;

public interface MorteActions {
    String REMOVER = "action_remover";
    String ESTORNAR = "estornar";
    String DESISTIR_ESTORNO = "action_desistir_estorno";
    String FINALIZAR = "finalizar";
    String UPDATE_CAUSA_MORTE = "action_update_causa_morte";
    String UPDATE_DATA_MORTE = "action_update_data_morte";
    String SALVAR_CADASTRO = "action_salvar_cadastro";
    String LIMPAR_DADOS_COLETADOS = "action_limpar_dados_coletados";
    /**
     * The value here is "action_iniciar", which differs from ManejoEmLoteActions.INICIALIZAR, so
     * the two initialization actions have different strings.
     */
    String INICIALIZAR = "action_iniciar";
    String INICIALIZAR_ESTORNO = "iniciliazar-estorno";
    String REMOVER_ITEM = "remover-item";
    String ADICIONAR_ITEM = "adicionar-item";
    String ON_PAGE_RESUMO = "action_mudar_pagina_resumo";
    String ON_PAGE_COLETA = "action_mudar_pagina_coleta";

    /**
     * The value matches ManejoEmLoteActions.NAVIGATION_BAR_ACTION_SELECTED, as do EXTRA_MAPA and
     * EXTRA_NAVIGATION_BAR_ACTION below, so code comparing strings sees each pair as one value.
     */
    String NAVIGATION_BAR_ACTION_SELECTED = "action_navigation_bar_item_selected";

    String EXTRA_PARAMETRO_PRODUTIVO = "extra_parametro_produtivo";
    String EXTRA_MORTE = "extra_morte";
    String EXTRA_MORTES = "extra_mortes";
    /**
     * Shares its value with ManejoEmLoteActions.EXTRA_SISBOV.
     */
    String EXTRA_NUMERO_SISBOV = "extra_numero_sisbov";
    String EXTRA_MAPA = "extra_mapa";
    String EXTRA_NAVIGATION_BAR_ACTION = "extra_navigation_bar_action";
    String EXTRA_SUCESSO = "extra_sucesso";
    String EXTRA_ERROR_MESSAGE = "extra_error_message";
    String EXTRA_ITEM_MORTE = "extra_item_morte";
    String EXTRA_CAUSA_MORTE = "extra_causa_morte";
    String EXTRA_DATA_MORTE = "extra_data_morte";
    String EXTRA_LISTA_SISBOV = "extra_lista_sisbov";
    String EXTRA_DESTINO = "extra_destino";
    String EXTRA_DESCRICAO_MORTE = "extra_descricao-morte";
}
