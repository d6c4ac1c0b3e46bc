/*
 * Defines only compile-time string constants, placed in a companion object so callers read them
 * through the class name without creating an instance. The first block names actions, most of them
 * built by joining a private prefix to a suffix. The block after the blank line names keys for
 * extra values. The code holds no state and requires no order of calls, so any two pieces of code
 * that refer to the same constant agree on its exact text.
 */
package br.com.pelmedor.bovitech.action

/**
 * The class declares no members of its own, so an instance gives access to nothing; every value
 * lives in the companion object.
 */
class ConsultaControleReprodutivoActions {
    companion object {
        const val INICIALIZAR = "action_consulta_controle_reprodutivo_inicializar"
        /**
         * Written as a literal instead of with the prefix below, yet its text still begins with
         * "update_", so it belongs to the same prefixed family as the UPDATE_ constants.
         */
        const val UPDATE_ISNAOBND = "update_isnaobnd"

        /**
         * Private, so it is visible only inside this companion. Because it is a const, each
         * concatenation below is evaluated at compile time, and the results stay usable where a
         * compile-time constant is required, such as annotation arguments.
         */
        private const val ACTIONS_UPDATE_PREFIX = "update_"
        const val UPDATE_INSEMINACAO_DATAINICIAL = ACTIONS_UPDATE_PREFIX + "inseminacao_datainicial"
        /**
         * The text ends in "datafim" while the name ends in DATAFINAL, so code matching on the
         * literal must use "update_" plus "inseminacao_datafim".
         */
        const val UPDATE_INSEMINACAO_DATAFINAL = ACTIONS_UPDATE_PREFIX + "inseminacao_datafim"
        const val UPDATE_PARICAO_DATAINICIAL = ACTIONS_UPDATE_PREFIX + "paricao_datainicial"
        const val UPDATE_PARICAO_DATAFINAL = ACTIONS_UPDATE_PREFIX + "paricao_datafinal"
        const val UPDATE_PARICAO_PREVISAOPARTO = ACTIONS_UPDATE_PREFIX + "paricao_previsaoparto"
        const val UPDATE_PARICAO_PARIDAS = ACTIONS_UPDATE_PREFIX + "paricao_paridas"
        const val UPDATE_NASCIMENTOS_DATAINICIO = ACTIONS_UPDATE_PREFIX + "nascimentos_datainicio"
        const val UPDATE_NASCIMENTOS_DATAFIM = ACTIONS_UPDATE_PREFIX + "nascimentos_datafim"
        const val UPDATE_NASCIMENTOS_FEMEAS = ACTIONS_UPDATE_PREFIX + "nascimentos_femeas"
        const val UPDATE_NASCIMENTOS_MACHOS = ACTIONS_UPDATE_PREFIX + "nascimentos_machos"
        const val UPDATE_MATRIZGESTACAO_DESCARTE = ACTIONS_UPDATE_PREFIX + "matrizgestacao_descarte"
        const val UPDATE_MATRIZGESTACAO_CAUSASDESCARTE = ACTIONS_UPDATE_PREFIX + "matrizgestacao_causasdescarte"
        const val UPDATE_DIAGNOSTICOGESTACAO_DATAINICIO = ACTIONS_UPDATE_PREFIX + "diagnosticogestacao_datainicio"
        const val UPDATE_DIAGNOSTICOGESTACAO_DATAFIM = ACTIONS_UPDATE_PREFIX + "diagnosticogestacao_datafim"
        const val UPDATE_DIAGNOSTICOGESTACAO_DESCARTADAS = ACTIONS_UPDATE_PREFIX + "diagnosticogestacao_descartadas"
        /**
         * The name says CAUSADESCARTE but the value ends in "causasdescarte". It still differs
         * from UPDATE_MATRIZGESTACAO_CAUSASDESCARTE because the middle part differs:
         * "diagnosticogestacao_" against "matrizgestacao_".
         */
        const val UPDATE_DIAGNOSTICOGESTACAO_CAUSADESCARTE = ACTIONS_UPDATE_PREFIX + "diagnosticogestacao_causasdescarte"
        /**
         * This value and NAVIGATION_BAR_ACTION_SELECTED start with "action_", not "update_", so a
         * check on the update prefix does not catch them even though they sit among UPDATE_
         * constants.
         */
        const val SELECT_FILTRO_REPRODUTIVO = "action_select_filtro_reprodutivo"
        const val NAVIGATION_BAR_ACTION_SELECTED = "action_navigation_bar_item_selected"
        const val UPDATE_PESO_IDADE_RANGES = ACTIONS_UPDATE_PREFIX + "peso_idade_ranges"
        const val UPDATE_PERIODO_CONTAGEM_INICIO = ACTIONS_UPDATE_PREFIX + "periodo_contagem_inicio"
        const val UPDATE_PERIODO_CONTAGEM_FIM = ACTIONS_UPDATE_PREFIX + "periodo_contagem_fim"
        const val UPDATE_PERIODO_PESAGEM_INICIO = ACTIONS_UPDATE_PREFIX + "periodo_pesagem_inicio"
        const val UPDATE_PERIODO_PESAGEM_FIM = ACTIONS_UPDATE_PREFIX + "periodo_pesagem_fim"
        const val UPDATE_FILTRO_LOCALIDADES = ACTIONS_UPDATE_PREFIX + "filtro_localidades"
        const val UPDATE_FILTRO_TOUROS = ACTIONS_UPDATE_PREFIX + "filtro_touros"
        const val UPDATE_FILTRO_PROTOCOLOS = ACTIONS_UPDATE_PREFIX + "filtro_protocolos"
        const val UPDATE_FILTRO_PRODUTORES = ACTIONS_UPDATE_PREFIX + "filtro_produtores"
        const val UPDATE_TIPO_CONTAGEM = ACTIONS_UPDATE_PREFIX + "tipo_contagem"
        const val UPDATE_NASCIMENTOS_RACAS = ACTIONS_UPDATE_PREFIX + "nascimentos_racas"
        const val UPDATE_PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES = ACTIONS_UPDATE_PREFIX + "protocolo_reprodutivo_ressincronizacoes"
        const val UPDATE_PROTOCOLO_REPRODUTIVO_DATAINICIAL = ACTIONS_UPDATE_PREFIX + "protocolo_reprodutivo_datainicial"
        /**
         * As with the inseminacao pair, the value ends in "datafim" although the name says
         * DATAFINAL.
         */
        const val UPDATE_PROTOCOLO_REPRODUTIVO_DATAFINAL = ACTIONS_UPDATE_PREFIX + "protocolo_reprodutivo_datafim"
        const val LIMPAR_FILTROS = "action_consulta_controle_reprodutivo_limpar_filtros"
        /**
         * None of the three SERVICE_LISTAR_ values starts with "action_" or "update_", so a check
         * on either prefix misses them.
         */
        const val SERVICE_LISTAR_UPDATE_HEADER = "service_listar_update_header"
        const val SERVICE_LISTAR_UPDATE_CORE_LIST_COMPLETE = "sevice_listar_update_core_list"
        const val SERVICE_LISTAR_FINISHED_PROCESSING = "sevice_listar_finished_processing"
        const val ABRIR_DETALHES_GRUPO = "action_abrir_detalhes_grupo"
        const val ABRIR_PROTOCOLOS_ABERTOS = "action_abrir_protocolos_abertos"
        const val ABRIR_PROTOCOLOS_RESSINCRONIZACOES = "action_abrir_protocolos_ressincronizacoes"

        /**
         * Keys for extra values start here. Each begins with "extra_", and no action value above
         * starts that way, so the two groups cannot collide.
         */
        const val EXTRA_DATAINICIAL = "extra_datainicial"
        const val EXTRA_DATAFINAL = "extra_datafinal"
        const val EXTRA_PERIODO_INICIO = "extra_pediodo_data_inicio"
        const val EXTRA_PERIODO_FIM = "extra_pediodo_data_fim"
        const val EXTRA_IDADE_MINIMA = "extra_idade_minima"
        const val EXTRA_IDADE_MAXIMA = "extra_idade_maxima"
        const val EXTRA_PESO_MINIMO = "extra_peso_minimo"
        const val EXTRA_PESO_MAXIMO = "extra_peso_maximo"
        const val EXTRA_MARCADO = "extra_marcado"
        /**
         * Joins its last words with a hyphen ("nao-bnd") where the other keys use underscores.
         */
        const val EXTRA_NAO_BND = "extra_nao-bnd"
        const val EXTRA_SISBOV = "extra_sisbov"
        const val EXTRA_PROTOCOLOS = "extra_protocolos"
        const val EXTRA_PRODUTORES = "extra_produtores"
        /**
         * Same text as ConsultaSalgaActions.EXTRA_MAPA, so both constants name one key.
         */
        const val EXTRA_MAPA = "extra_mapa"
        const val EXTRA_SELECTED_FILTRO_REPRODUTIVO = "extra_selected_filtro_reprodutivo"
        const val EXTRA_LOCALIDADES = "extra_localidades"
        const val EXTRA_TOUROS = "extra_touros"
        const val EXTRA_FEMEAS_CHECKED = "extra_femeas_checked"
        const val EXTRA_MACHOS_CHECKED = "extra_machos_checked"
        const val EXTRA_LIST_RACAS = "extra_list_racas"
        const val EXTRA_LIST_TOUROS = "extra_list_touros"
        const val EXTRA_LIST_CAUSASDESCARTE = "extra_list_causasdescarte"
        /**
         * EXTRA_FILTRO_PROTOCOLOS, EXTRA_PROTOCOLOS and EXTRA_LIST_PROTOCOLOS are three different
         * texts, so a value stored under one is not found under another. The touros, localidades
         * and produtores keys split the same way.
         */
        const val EXTRA_FILTRO_PROTOCOLOS = "extra_filtro_protocolos"
        const val EXTRA_FILTRO_TOUROS = "extra_filtro_touros"
        const val EXTRA_FILTRO_LOCALIDADES = "extra_filtro_localidades"
        const val EXTRA_FILTRO_PRODUTORES = "extra_filtro_produtores"
        const val EXTRA_NAVIGATION_BAR_ACTION = "extra_navigation_bar_action"
        const val EXTRA_TIPO_CONTAGEM = "extra_tipo_contagem"
        const val EXTRA_LIST_PROTOCOLOS = "extra_list_protocolos"
        /**
         * The value reads "extra_lista_complete" while the name says LIST, so code matching on the
         * literal must include the "a".
         */
        const val EXTRA_LIST_COMPLETE = "extra_lista_complete"
        const val EXTRA_GRUPO = "extra_grupo"
    }
}
