/*
 * Holds the action names and argument keys for the supplementation screens as public static final
 * String fields of an ordinary class. Several actions come in pairs, such as the locality and
 * product-list detail updates, each with its own REQUESTED and FINISHED name. Keys for values such
 * as the farm, the producer, the supplementations and the product lists sit beside them.
 */
package br.com.pelmedor.bovitech.action;

public class ConsultaSuplementacaoActions {

    /**
     * INICIALIZAR here is "inicializar", a different string from the INICIALIZAR actions in the
     * two animal constant interfaces, so the three never match one another.
     */
    public static final String INICIALIZAR = "inicializar";

    public static final String EXTRA_FAZENDA = "extra_fazenda";
    public static final String EXTRA_PRODUTOR = "extra_produtor";
    public static final String EXTRA_QUANTIDADE_SALGAS = "extra_quantidade_salgas";
    public static final String EXTRA_QUANTIDADE_MESES = "extra_quantidade_meses";
    public static final String EXTRA_SUPLEMENTACOES = "extra_suplementacoes";
    /**
     * "extra_mapa" and "extra_localidade" are the same strings as EXTRA_MAPA and EXTRA_LOCALIDADE
     * in ConsultaAnimalActions, so a value stored under either class's constant is found under the
     * other's.
     */
    public static final String EXTRA_MAPA = "extra_mapa";
    public static final String EXTRA_LOCALIDADE = "extra_localidade";
    public static final String EXTRA_SUCESSO = "extra_sucesso";

    //Suplementacao de salga.
    public static final String EXTRA_STRING_SUPLEMENTACAO = "extra_string_suplementacao";
    public static final String EXTRA_STRING_SUPLEMENTACOES = "extra_string_suplementacoes";
    public static final String EXTRA_SUPLEMENTACAO = "extra_suplementacao";
    public static final String EXTRA_WRAPPER_DETALHE_SUPLEMENTACAO = "extra_wrapper_detalhe_suplementacao";

    // Services
    public static final String SERVICE_EVOLUTION_SINGLE_FINISHED = "service_evolution_single_finished";
    public static final String EXTRA_SERVICE_EVOLUTION_SINGLE_RESULT = "extra_service_evolution_single_results";
    public static final String SERVICE_EVOLUTION_ALL_REQUEST = "service_evolution_all_request";
    /**
     * Match SERVICE_EVOLUTION_ALL_FINISHED by the constant rather than by a typed string, since
     * its value does not repeat the constant's name.
     */
    public static final String SERVICE_EVOLUTION_ALL_FINISHED = "service_start_evolution_all_finished";
    public static final String EXTRA_SERVICE_EVOLUTION_ALL_RESULTS = "extra_service_evolution_all_results";
    public static final String EXTRA_MENSAGEM = "extra_mensagem";

    public static final String CONSULTA_SUPLEMENTACAO_DETALHES_LOCALIDADE_UPDATE_REQUESTED = "consulta_suplementacao_detalhes_localidade_update_requested";
    public static final String CONSULTA_SUPLEMENTACAO_DETALHES_LOCALIDADE_UPDATE_FINISHED = "consulta_suplementacao_detalhes_localidade_update_finished";
    public static final String CONSULTA_SUPLEMENTACAO_DETALHES_PRODUTO_LIST_UPDATE_REQUESTED = "consulta_suplementacao_detalhes_produto_list_update_requested";
    public static final String CONSULTA_SUPLEMENTACAO_DETALHES_PRODUTO_LIST_UPDATE_FINISHED = "consulta_suplementacao_detalhes_produto_list_update_finished";

    public static final String INICIALIZAR_DETALHES_SUPLEMENTACAO_LOCALIDADE = "inicializar_detalhes_suplementacao_localidade";
    public static final String INICIALIZAR_DETALHES_SUPLEMENTACAO_PRODUTOS = "inicializar_detalhes_suplementacao_produtos";

    public static final String EXTRA_PRODUTOS_LIST = "extra_produtos_list";
    public static final String EXTRA_PRODUTOS_ID_LIST = "extra_produto_id_list";
    public static final String EXTRA_LOCALIDADES = "extra_localidades";

}
