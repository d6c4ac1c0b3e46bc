/*
 * Declares the string constants that the ManejoEmLote code passes through the dispatcher. The
 * group before the Extras marker names action types, and the group after it names keys for payload
 * values. ManejoEmLoteActionsCreator sends most actions with a map under EXTRA_MAPA whose entries
 * use the other EXTRA_ keys, so a receiver must read the map with the same constant the creator
 * wrote. Interface fields are implicitly public, static and final, so each of these is a
 * compile-time constant.
 */
package br.com.pelmedor.bovitech.action;

public interface ManejoEmLoteActions {
    String INICIALIZAR = "action_inicializar";
    String LOCALIDADE_ORIGEM_SELECTED = "action_localidade_origem_selected";
    String LOCALIDADE_DESTINO_SELECTED = "action_localidade_destino_selected";
    String DESMARCAR_TODOS = "action_desmarcar_todos";
    String MARCAR_TODOS = "action_marcar_todos";
    String ATUALIZAR_ITEM_MANEJO_LOTE = "action_atualizar_item_manejo";
    /**
     * The value equals MorteActions.NAVIGATION_BAR_ACTION_SELECTED, so code that compares only the
     * string cannot tell which interface the action came from.
     */
    String NAVIGATION_BAR_ACTION_SELECTED = "action_navigation_bar_item_selected";
    String LIMPAR_FILTROS = "limpar-filtros";
    String UPDATE_TIPO_CONTAGEM = "update_tipo_contagem";
    String UPDATE_PERIODO_CONTAGEM_INICIO = "update_periodo_contagem_inicio";
    String UPDATE_PERIODO_CONTAGEM_FIM = "update_periodo_contagem_fim";
    String UPDATE_PERIODO_PESAGEM_INICIO = "update_periodo_pesagem_inicio";
    String UPDATE_PERIODO_PESAGEM_FIM = "update_periodo_pesagem_fim";
    String UPDATE_FILTRO_PRODUTORES = "update_filtro_produtores";
    String UPDATE_PESO_IDADE_RANGES = "update_peso_idade_ranges";
    String UPDATE_MACHOS_CHECKED = "update_machos_checked";
    String UPDATE_FEMEAS_CHECKED = "update_femeas_checked";
    String UPDATE_ISNAOBND = "update_isnaobnd";
    /**
     * The creator sends the SERVICE_LISTAR_ actions from its service callbacks: the header update
     * carries a map of strings, the core-list update carries a map holding the list, and the
     * finished signal carries no payload.
     */
    String SERVICE_LISTAR_FINISHED_PROCESSING = "sevice_listar_finished_processing";
    String SERVICE_LISTAR_UPDATE_CORE_LIST_COMPLETE = "sevice_listar_core_list_complete";
    String SERVICE_LISTAR_UPDATE_HEADER = "sevice_listar_update_header";
    String ABRIR_DETALHES_ANIMAL = "action_abrir_detalhes_animal";
    String UPDATE_FILTRAR_POR_MATRIZ = "update_filtrar_por_matriz";
    String UPDATE_FILTRO_MATRIZ_SITUACAO_PRENHE = "update_filtro_matriz_situacao_prenhe";
    String UPDATE_FILTRO_MATRIZ_SITUACAO_PARIDA = "update_filtro_matriz_situacao_parida";
    String UPDATE_FILTRO_MATRIZ_SITUACAO_ABORTADA = "update_filtro_matriz_situacao_abortada";
    String UPDATE_FILTRO_MATRIZ_SITUACAO_PERDA_FALHA = "update_filtro_matriz_situacao_perda_falha";
    String UPDATE_FILTRO_MATRIZ_SITUACAO_DESCARTADA = "update_filtro_matriz_situacao_descartada";
    String UPDATE_FILTRO_MATRIZ_CRIAS_AO_PE = "update_filtro_matriz_crias_ao_pe";
    String UPDATE_FILTRAR_POR_CRIA = "update_filtrar_por_cria";
    String UPDATE_FILTRO_CRIA_ESTADO_SAUDAVEL = "update_filtro_cria_estado_saudavel";
    String UPDATE_FILTRO_CRIA_ESTADO_MALFORMADO = "update_filtro_cria_estado_malformado";
    String UPDATE_FILTRO_CRIA_ESTADO_DEBILITADO = "update_filtro_cria_estado_debilitado";
    String UPDATE_FILTRO_CRIA_DATA_NASCIMENTO_INICIO = "update_filtro_cria_data_nascimento_inicio";
    String UPDATE_FILTRO_CRIA_DATA_NASCIMENTO_FIM = "update_filtro_cria_data_nascimento_fim";
    String UPDATE_FILTRAR_POR_DIAGNOSTICO = "update_filtrar_por_diagnostico";
    String UPDATE_FILTRO_DIAGNOSTICO_SITUACAO_CHEIA = "update_filtro_diagnostico_situacao_cheia";
    String UPDATE_FILTRO_DIAGNOSTICO_SITUACAO_VAZIA = "update_filtro_diagnostico_situacao_vazia";
    String UPDATE_FILTRO_DIAGNOSTICO_DATA_DIAGNOSTICO_INICIO = "update_filtro_diagnostico_data_diagnostico_inicio";
    String UPDATE_FILTRO_DIAGNOSTICO_DATA_DIAGNOSTICO_FIM = "update_filtro_diagnostico_data_diagnostico_fim";
    String UPDATE_FILTRO_MATRIZ_LIST_CAUSA_DESCARTE = "update_filtro_matriz_lista_causa_descarte";
    String SERVICE_MANEJAR_FINISHED_PROCESSING = "sevice_manejar_finished_processing";



    /* Extras */

    String EXTRA_MAPA = "extra_mapa";
    /**
     * atualizarHeader stores these two totals as decimal strings, not as integers.
     */
    String EXTRA_TOTAL_ANIMAIS_MACHOS = "extra_total_animais_machos";
    String EXTRA_TOTAL_ANIMAIS_FEMEAS = "extra_total_animais_femeas";
    String EXTRA_ITEM_MANEJO = "extra_item_manejo";
    /**
     * atualizarItem and every boolean filter setter in the creator reuse this key; the action
     * type, not the key, tells which flag the boolean belongs to.
     */
    String EXTRA_BOOL_MARCADO = "extra_bool_marcado";
    /**
     * The CONTAGEM, PESAGEM, CRIA_DATA_NASCIMENTO and DIAGNOSTICO_DATA_DIAGNOSTICO date actions
     * all carry their start and end strings under these same two keys, so receivers must switch on
     * the action type to know which period changed.
     */
    String EXTRA_PERIODO_INICIO = "extra_pediodo_data_inicio";
    String EXTRA_PERIODO_FIM = "extra_pediodo_data_fim";
    String EXTRA_NAVIGATION_BAR_ACTION = "extra_navigation_bar_action";
    String EXTRA_LIST_COMPLETE = "extra_lista_complete";
    /**
     * Its value equals MorteActions.EXTRA_NUMERO_SISBOV; abrirConsultaAnimal sends it directly as
     * the payload key rather than inside an EXTRA_MAPA map.
     */
    String EXTRA_SISBOV = "extra_numero_sisbov";
    String EXTRA_TIPO_CONTAGEM = "extra_tipo_contagem";
    String EXTRA_NAO_BND = "extra_nao-bnd";
    /**
     * atualizarIdadePesoRanges always sends the four range keys together, already ordered so that
     * each minimum is not above its maximum.
     */
    String EXTRA_PESO_MINIMO = "extra_peso_minimo";
    String EXTRA_PESO_MAXIMO = "extra_peso_maximo";
    String EXTRA_IDADE_MINIMA = "extra_idade_minima";
    String EXTRA_IDADE_MAXIMA = "extra_idade_maxima";
    String EXTRA_MACHOS_CHECKED = "extra_machos_checked";
    String EXTRA_FEMEAS_CHECKED = "extra_femeas_checked";
    String EXTRA_LOCALIDADE = "extra_localidade";
    String EXTRA_PRODUTORES = "extra_produtores";
    String EXTRA_LOCALIDADES = "extra_localidades";
    String EXTRA_LIST_CAUSA_DESCARTE = "extra_list_causa_descarte";
}
