/*
 * Gathers the string names that the reproductive-control birth flow passes through the dispatcher.
 * EXTRA_* values are payload keys, the values starting with "action_" name actions, and two int
 * constants serve as request codes. Only the exact value links a sender to a receiver. Code that
 * uses a constant follows a change here automatically, but code that writes the string out, such
 * as the "extra_controle_reprodutivo_nascimento_id" literal in the generic creator, does not.
 */
package br.com.pelmedor.bovitech.action;

public class ControleReprodutivoNascimentoActions {

    // Intents
    public static final String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO = "extra_controle_reprodutivo_nascimento";
    /**
     * Differs from EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO only by "item_", so a lookup written out
     * by hand must keep the two apart.
     */
    public static final String EXTRA_ITEM_CONTROLE_REPRODUTIVO_NASCIMENTO = "extra_item_controle_reprodutivo_nascimento";
    public static final String EXTRA_IDENTIFICACAO_PADRAO_MATRIZ = "extra_identificacao_padrao_matriz";
    public static final String EXTRA_NUMERO_SISBOV_MATRIZ = "extra_numero_sisbov_matriz";
    public static final String EXTRA_IDENTIFICACAO_PADRAO_CRIA = "extra_identificacao_padrao_cria";
    public static final String EXTRA_IDENTIFICACAO_ELETRONICA_CRIA = "extra_identificacao_eletronica_cria";
    public static final String EXTRA_IDENTIFICACAO_FAZENDA_CRIA = "extra_identificacao_fazenda_cria";
    public static final String EXTRA_NUMERO_SISBOV_CRIA = "extra_numero_sisbov_cria";
    public static final String EXTRA_NUMERO_SISBOV_CONFIRMAR = "extra_numero_sisbov_confirmar";
    public static final String EXTRA_SUGERIR_BRINCO_AUTOMATICAMENTE = "extra_sugerir_brinco_automaticamente";
    public static final String EXTRA_CRIAR_NUMERACAO_CRIA = "extra_criar_numeracao_cria";
    public static final String EXTRA_SEXO = "extra_sexo";
    public static final String EXTRA_IDADE = "extra_idade";
    public static final String EXTRA_RACA = "extra_raca";
    /**
     * Its value has no "extra_" prefix, so a search for "extra_situacao" will not find it.
     */
    public static final String EXTRA_SITUACAO_CRIA  = "situacao_cria";
    public static final String EXTRA_MATRIZ  = "extra_matriz";
    public static final String EXTRA_NOVAS_IDENTIFICACOES  = "extra_novas_identificacoes";
    public static final String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    /**
     * Holds the same value as CrudActions.EXTRA_SUCESSO, so the two constants work as the same
     * key.
     */
    public static final String EXTRA_SUCESSO  = "extra_sucesso";
    public static final String EXTRA_ERROR_MESSAGE  = "extra_error_message";
    public static final String EXTRA_MARCADO  = "extra_marcado";
    public static final String EXTRA_ESTADO_CRIA  = "extra_estado_cria";
    public static final String EXTRA_NAVIGATION_BAR_ACTION = "extra_navigation_bar_action";

    // Gestacao corrente
    public static final String EXTRA_ID_GESTACAO_CRIADA_PELO_NASCIMENTO_CORRENTE = "extra_id_gestacao_do_nascimento";

    // Confirmar Dialogs
    public static final String EXTRA_CONFIRMAR_PAI = "extra_confirmar_pai";
    /**
     * Grouped with the confirmation keys, but its value carries an id rather than a confirm flag.
     */
    public static final String EXTRA_ID_PAI = "extra_id_pai";
    public static final String EXTRA_CONFIRMAR_RACA = "extra_confirmar_raca";
    public static final String EXTRA_CONFIRMAR_SEXO = "extra_confirmar_sexo";
    public static final String EXTRA_CONFIRMAR_IDADE = "extra_confirmar_idade";
    public static final String EXTRA_CONFIRMAR_MEDICAMENTO = "extra_confirmar_medicamento";

    // Aplicação de medicamentos
    public static final String EXTRA_MEDICAMENTO = "extra_medicamento";
    public static final String EXTRA_MEDICAMENTOS_APLICADOS = "extra_medicamentos_aplicados";
    /**
     * Its value says "medicamento" in the singular, unlike the constant's name, so search by the
     * value when tracing uses.
     */
    public static final String EXTRA_MEDICAMENTOS_WRAPPER_LIST = "extra_medicamento_wrapper_list";
    public static final String EXTRA_QUANTIDADE = "extra_quantidade";

    // Consulta dispostivos
    public static final String EXTRA_DISPOSITIVOS = "extra_dispositivos";

    // Pesagem/Coleta pesagem
    public static final String EXTRA_REALIZAR_PESAGEM  = "extra_realizar_pesagem";
    /**
     * The weighing value and the productive parameter travel as separate keys beside the
     * REALIZAR_PESAGEM flag.
     */
    public static final String EXTRA_PESAGEM_PESO  = "extra_pesagem_peso";
    public static final String EXTRA_PARAMETRO_PRODUTIVO  = "extra_parametro_produtivo";

    // Realizar Zoosanitário
    public static final String EXTRA_REALIZAR_ZOOSANITARIO  = "extra_realizar_zoosanitario";

    // Nascimentos em lote
    public static final String EXTRA_QUANTIDADE_FEMEAS = "extra_quantidade_femeas";
    /**
     * The female and male counts for batch births have separate keys, matching the separate
     * update, increment and decrement actions further down.
     */
    public static final String EXTRA_QUANTIDADE_MACHOS = "extra_quantidade_machos";

    // Sisbov
    public static final String EXTRA_IDENTIFICACOES_ATIVAS = "extra_identificacoes_ativas";
    public static final String EXTRA_LISTA_SISBOV_DISPONIVEL = "extra_lista_sisbov_disponivel";
    public static final String EXTRA_LISTA_SISBOV = "extra_lista_sisbov";

    // Indentificação eletronica
    public static final String EXTRA_BASTAO  = "extra_bastao";
    public static final String EXTRA_BALANCA  = "extra_balanca";
    /**
     * Its value is an action name ("action_"), although it sits among payload keys. The device
     * address it sets travels under EXTRA_ADDRESS_DEVICE.
     */
    public static final String SETAR_ADDRESS_DEVICE_BASTAO  = "action_setar_address_device_bastao";
    public static final String EXTRA_ADDRESS_DEVICE = "extra_address_device";
    /**
     * Request codes are ints, 5000 and 6000, not dispatcher names. Keep the two different so the
     * replies to each request can be told apart.
     */
    public static final int REQUEST_BASTAO_DIALOG = 5000;
    public static final int REQUEST_DEVICES_BASTAO = 6000;

    /**
     * Has the same value as CrudActions.EXTRA_MAPA. The generic creator sends its diagnosis, body
     * score and cancel maps under this key.
     */
    public static final String EXTRA_MAPA = "extra_mapa";
    /**
     * Uses a hyphen where the other keys use underscores, so it must be matched exactly as
     * "extra-boolean".
     */
    public static final String EXTRA_BOOLEAN = "extra-boolean";

    // Wrappers
    public static final String EXTRA_WRAPPER_IDENTIFICACAO_ELETRONICA = "extra_wrapper_identificacao_eletronica";
    public static final String EXTRA_WRAPPER_IDENTIFICACAO_FAZENDA = "extra_wrapper_identificacao_fazenda";
    public static final String EXTRA_WRAPPER_IDENTIFICACAO_PADRAO  = "extra_wrapper_identificacao_padrao";
    /**
     * Other identifications go under their own key, apart from the three wrapper keys for
     * electronic, farm and standard identification.
     */
    public static final String EXTRA_OUTRAS_IDENTIFICACOES = "extra_outras_identificacoes";

    // Actions
    public static final String CONTROLE_REPRODUTIVO_CADASTRAR_COLETA = "action_controle_reprodutivo_cadastrar_coleta";
    public static final String CONTROLE_REPRODUTIVO_REMOVER_COLETA = "action_controle_reprodutivo_remover_coleta";
    public static final String QUANTIDADE_COLETAS_MATRIZ_LANCADA = "action_quantidade_coletas_matriz_lancada";
    public static final String CONTROLE_REPRODUTIVO_ADICIONAR_ITEM = "action_controle_reprodutivo_adicionar_item";
    public static final String CONTROLE_REPRODUTIVO_ADICIONAR_ITEM_MEDICAMENTO = "action_controle_reprodutivo_adicionar_item_medicamento";
    public static final String CONTROLE_REPRODUTIVO_REMOVER_ITEM = "action_controle_reprodutivo_remover_item";
    public static final String CONTROLE_REPRODUTIVO_FINALIZAR_COLETA = "action_controle_reprodutivo_finalizar_coleta";
    /**
     * Each name in this block is the first argument to dispatch. Matching is by the full string
     * value, so two actions must not share a value.
     */
    public static final String INICIALIZAR = "action_inicializar_controle_reprodutivo_nascimento";
    public static final String INICIALIZAR_COLETA_POR_SEXO = "action_inicializar_coleta_por_sexo_controle_reprodutivo_nascimento";
    public static final String LIMPAR_MATRIZ_SISBOV = "action_limpar_matriz";
    public static final String ATUALIZAR_ESTADO_CRIA = "action_update_estado_cria";
    public static final String ATUALIZAR_CARACTERISTICAS_CRIA = "action_update_caracteristicas_cria";
    public static final String ATUALIZAR_NUMERO_SISBOV_CRIA = "action_update_numero_sisbov_cria";
    /**
     * Hyphenated and without the "action_" prefix, unlike most names in this block.
     */
    public static final String ABRIR_CADASTRO = "abrir-cadastro";
    public static final String SELECT_SEXO = "action_select_sexo";
    public static final String SELECT_IDADE = "action_select_idade";
    public static final String CONFIRMAR_SEXO = "action_confirmar_sexo";
    public static final String CONFIRMAR_IDADE = "action_confirmar_idade";
    /**
     * Its value has no reproductive-control part, so it could equal an action name defined
     * elsewhere.
     */
    public static final String CONTROLE_REPRODUTIVO_ON_BACK_PRESSED = "action_on_back_pressed";
    public static final String CONTROLE_REPRODUTIVO_UPDATE_ITEMS_MEDICAMENTOS = "action_update_items_medicamentos";
    public static final String CONTROLE_REPRODUTIVO_APLICACAO_MEDICAMENTOS = "action_aplicacao_medicamentos";
    public static final String NAVIGATION_BAR_ACTION_SELECTED = "action_navigation_bar_item_selected";
    public static final String MARCAR_IDENTIFICAR_CRIA = "action_marcar_identificar_cria";
    public static final String MARCAR_REALIZAR_PARICAO = "action_marcar_realizar_paricao";
    public static final String SELECT_RACA = "action_select_raca";
    public static final String CONFIRMAR_RACA = "action_confirmar_raca";
    public static final String CONFIRMAR_PAI = "action_confirmar_pai";
    /**
     * Its value is spelled "acion_", and senders and receivers must use exactly that spelling.
     */
    public static final String SETAR_PAI_CRIA_ESCOLHIDO_MANUALMENTE = "acion_setar_pai_cria_escolhido_manualmente";
    public static final String SET_SUGERIR_BRINCO_AUTOMATICAMENTE = "action_set_sugerir_brinco_automaticamente";
    public static final String SETAR_CRIAR_NUMERACAO_CRIA = "action_setar_criar_numeracao_cria";
    /**
     * A payload key placed among the actions; its value carries the "extra_" prefix.
     */
    public static final String EXTRA_PAI_CRIA = "extra_pai_cria";
    public static final String CONTROLE_REPRODUTIVO_LANCAR_PARICAO = "action_lancar_paricao";
    public static final String REALIZAR_PESAGEM = "action_realizar_pesagem";
    public static final String COLETAR_PESAGEM = "action_coletar_pesagem";
    public static final String REALIZAR_ZOOSANITARIO = "action_realizar_zoosanitario";
    public static final String DESISTIR_ESTORNO = "action_desistir_estorno";
    /**
     * The SISBOV confirm and not-found actions each come in a tipo A and a tipo B variant, and
     * each variant needs its own handler.
     */
    public static final String NUMERO_SISBOV_CONFIRMAR_TIPO_A = "action_numero_sisbov_confirmar_tipo_a";
    public static final String NUMERO_SISBOV_CONFIRMAR_TIPO_B = "action_numero_sisbov_confirmar_tipo_b";
    public static final String NUMERO_SISBOV_NAO_ENCONTRADO_TIPO_A = "action_numero_sisbov_not_found_tipo_a";
    public static final String NUMERO_SISBOV_NAO_ENCONTRADO_TIPO_B = "action_numero_sisbov_not_found_tipo_b";
    /**
     * For each sex there are three count actions: set a value (update), add one (increment) and
     * subtract one (decrement).
     */
    public static final String CONTROLE_REPRODUTIVO_UPDATE_QUANTIDADE_FEMEAS = "action_update_quantidade_femeas";
    public static final String CONTROLE_REPRODUTIVO_UPDATE_QUANTIDADE_MACHOS = "action_update_quantidade_machos";
    public static final String CONTROLE_REPRODUTIVO_INCREMENT_QUANTIDADE_FEMEAS = "action_increment_quantidade_femeas";
    public static final String CONTROLE_REPRODUTIVO_INCREMENT_QUANTIDADE_MACHOS = "action_increment_quantidade_machos";
    public static final String CONTROLE_REPRODUTIVO_DECREMENT_QUANTIDADE_FEMEAS = "action_decrement_quantidade_femeas";
    public static final String CONTROLE_REPRODUTIVO_DECREMENT_QUANTIDADE_MACHOS = "action_decrement_quantidade_machos";
}
