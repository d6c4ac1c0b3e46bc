/*
 * Holds the string keys for the animal count screen. The action names identify dispatched events,
 * and the EXTRA_ keys name the values carried with them, either as direct pairs or inside the
 * EXTRA_MAPA map. Senders and listeners match on these string values.
 */
package br.com.pelmedor.bovitech.action;

public interface ContagemAnimalActions {

    /**
     * Event names for user actions; filter updates carry their value inside a map under
     * EXTRA_MAPA.
     */
    String LIMPAR_LISTA_ANIMAIS_CONTADOS = "limpar_lista_animais_contados";
    String INICIALIZAR = "inicializar_contagem_animal";

    String MARCAR_SETOR = "marcar-setor";
    String MARCAR_LOCALIDADE = "marcar-localidade";
    String MARCAR_PRODUTOR = "marcar-produtor";
    String UPDATE_TIPO_CONTAGEM = "update_tipo_contagem";
    String UPDATE_ISNAOBND = "update_isnaobnd";
    String UPDATE_MACHOS_CHECKED = "update_machos_checked";
    String UPDATE_FEMEAS_CHECKED = "update_femeas_checked";
    String UPDATE_PERIODO_INICIO = "update_periodo_inicio";
    String UPDATE_PERIODO_FIM = "update_periodo_fim";
    String UPDATE_IDADE_RANGE = "update_idade_range";

    String LIMPAR_FILTROS = "limpar-filtros";

    String ABRIR_CONSULTA_ANIMAL = "abrir-consulta-animal";

    String GERAR_CONTAGEM_ANIMAL = "gerar-contagem-animal";

    /**
     * Events sent while the count is processed in the background; listeners must match these exact
     * values, not the constant names.
     */
    String SERVICE_UPDATE_HEADER = "sevice_update_header";

    String SERVICE_UPDATE_CORE_LIST_PARTIAL = "sevice_core_list_partial";
    String SERVICE_UPDATE_CORE_LIST_COMPLETE = "sevice_core_list_complete";

    String SERVICE_UPDATE_DATA_LIST_PARTIAL = "sevice_data_list_partial";
    String SERVICE_UPDATE_DATA_LIST_COMPLETE = "sevice_data_list_complete";

    String SERVICE_FINISHED_PROCESSING = "sevice_finished_processing";

    /**
     * Key of the map that carries the payload of most events; the same value is used by the other
     * action classes in this package.
     */
    String EXTRA_MAPA = "extra_mapa";

    String EXTRA_SETOR_ID = "extra_setor_id";
    String EXTRA_LOCALIDADE_ID = "extra_localidade_id";
    String EXTRA_PRODUTOR_ID = "extra_produtor_id";
    String EXTRA_SISBOV = "extra_sisbov";
    String EXTRA_MARCADO = "extra_marcado";
    String EXTRA_SETORES = "extra_setores";
    String EXTRA_LOCALIDADES = "extra_localidades";
    String EXTRA_PRODUTORES = "extra_produtores";
    String EXTRA_MANEJOS = "extra_manejos";
    String EXTRA_TIPO_CONTAGEM = "extra_tipo_contagem";
    /**
     * Key values differ in spelling from their constant names (hyphens, "pediodo"), so any code
     * that reads a map must use the constants.
     */
    String EXTRA_NAO_BND = "extra_nao-bnd";
    String EXTRA_MACHOS_CHECKED = "extra_machos_checked";
    String EXTRA_FEMEAS_CHECKED = "extra_femeas_checked";
    String EXTRA_PERIODO_INICIO = "extra_pediodo_data_inicio";
    String EXTRA_PERIODO_FIM = "extra_pediodo_data_fim";
    String EXTRA_IDADE_MINIMA = "extra_idade-minima";
    String EXTRA_IDADE_MAXIMA = "extra_idade-maxima";
    String EXTRA_PARAMETRO_PRODUTIVO = "extra_parametro_produtivo";

    /**
     * Keys for header totals and for partial-progress and final result lists.
     */
    String EXTRA_TOTAL_ANIMAIS_MACHOS = "extra_total_animais_machos";
    String EXTRA_TOTAL_ANIMAIS_FEMEAS = "extra_total_animais_femeas";
    String EXTRA_LIST_TOTAL = "extra_lista_total";
    String EXTRA_LIST_PROCESSED = "extra_lista_processed";
    String EXTRA_LIST_PARTIAL = "extra_lista_partial";
    String EXTRA_LIST_COMPLETE = "extra_lista_complete";
}
