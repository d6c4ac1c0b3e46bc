/*
 * Names the request codes, extra keys and action strings of the newer Saida flow, so dispatchers
 * and receivers match on identical values. The int constants here, including those named EXTRA_,
 * are all distinct from one another. NewMorteActions reuses codes 1 to 6 and several action
 * strings, such as "action_iniciar", "request_adicionar_item" and "action_limpar_dados_coleta".
 * Matching is by exact string, so a constant's value, not its name, is what counts.
 */
package br.com.pelmedor.bovitech.action;

public interface NewSaidaActions {
    // region "Request Codes"
    int REQUEST_ADICIONAR_PRODUTOR = 1;

    int REQUEST_ADICIONAR_GTA_DIALOG = 2;

    int REQUEST_VISUALIZAR_GTA_DIALOG = 3;

    int REQUEST_DATA_SAIDA_DIALOG = 4;

    int REQUEST_PESO_MINIMO = 5;

    int REQUEST_PESO_MAXIMO = 6;

    int REQUEST_CONFIRMAR_IDENTIFICACAO = 7;

    int REQUEST_CONFIRMAR_PESAGEM = 8;

    int REQUEST_DISPOSITIVOS_ELETRONICOS = 9;

    int REQUEST_CONFIRMACAO_CARENCIA = 10;

    int REQUEST_CONFIRMACAO_NOVENTENA_QUARENTENA = 11;

    int REQUEST_CONFIRMACAO_SEXO_TROCADO = 12;

    int REQUEST_CONFIRMACAO_COTA_HILTON = 13;

    int REQUEST_CONFIRMACAO_PESO = 14;

    int REQUEST_CONFIRMACAO_REFUGO = 15;

    int REQUEST_CONFIRMACAO_EMBARQUE = 16;

    /**
     * Though named as extras, these ints sit among the request codes and take values the numbered
     * requests skip.
     */
    int EXTRA_EMBARQUES_MAX = 18;

    int EXTRA_EMBARQUES_INFO = 20;

    int REQUEST_INCONSISTENCIA_GTA = 21;

    /**
     * The device codes jump to 500 and 600, leaving a gap above 21 for further request codes.
     */
    int REQUEST_DEVICES_BASTAO = 500;
    int REQUEST_DEVICES_BALANCA = 600;

    // endregion "Request Codes"

    // region "Action Extras"
    String EXTRA_MAPA = "extra_mapa";
    String EXTRA_PRODUTOR = "extra_produtor";
    String EXTRA_EQUIPAMENTO = "extra_equipamento";
    /**
     * Its value lacks the "extra_" prefix that EXTRA_EQUIPAMENTO has, so the two keys differ by
     * more than the plural.
     */
    String EXTRA_EQUIPAMENTOS = "equipamentos";
    String EXTRA_LOCALIDADE = "extra_localidade";
    String EXTRA_FAZENDA = "extra_fazenda";
    String EXTRA_DATA = "extra_data";
    String EXTRA_IDENTIFICACAO = "extra_identificacao";
    String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    String EXTRA_BOOLEAN = "extra_boolean";
    String EXTRA_PESO = "extra_peso";
    String EXTRA_ITEM_SAIDA = "extra_item_saida";
    String EXTRA_WRAPPER_SAIDA_ITEM_COLETA = "extra_wrapper_saida_item_coleta";
    String EXTRA_GTA = "extra_gta";
    String EXTRA_CONTROLE_GTA = "extra_controle_gta";
    String EXTRA_PESO_EVOLUIDO = "extra_peso_evoluido";
    String EXTRA_FRIGORIFICO = "extra_frigorifico";
    String EXTRA_PRODUTORES = "extra_produtores";
    String EXTRA_FRIGORIFICOS = "extra_frigorificos";
    String EXTRA_LOCALIDADES = "extra_localidades";
    String EXTRA_DISPOSITIVOS = "extra_dispositivos";
    /**
     * Keys are case-sensitive, so this uppercase suffix differs from a lowercase spelling.
     */
    String EXTRA_SAIDA = "extra_SAIDA";
    String EXTRA_ADDRESS_DEVICE = "extra_address_device";
    String EXTRA_MAX_REFUGADOS = "extra_max_refugados";
    String EXTRA_AREA_REFUGO = "extra_area_refugo";
    String EXTRA_SUPORTE_REFUGO = "extra_suporte_refugo";
    String EXTRA_IS_ITEM_TIPO_REFUGO = "extra_is_item_tipo_refugo";
    String EXTRA_PESO_EVOLUIDO_REFUGADOS = "extra_peso_evoluido_refugados";

    /**
     * Four of these keys repeat refugo keys above, with "_sem_acabamento" appended to the value.
     */
    String EXTRA_SEM_ACABAMENTO = "extra_sem_acabamento";
    String EXTRA_MAX_REFUGADOS_SEM_ACABAMENTO = "extra_max_refugados_sem_acabamento";
    String EXTRA_AREA_REFUGO_SEM_ACABAMENTO = "extra_area_refugo_sem_acabamento";
    String EXTRA_SUPORTE_REFUGO_SEM_ACABAMENTO = "extra_suporte_refugo_sem_acabamento";
    String EXTRA_PESO_EVOLUIDO_REFUGADOS_SEM_ACABAMENTO = "extra_peso_evoluido_refugados_sem_acabamento";

    String EXTRA_WRAPPER_GTA = "extra_wrapper_gta";
    String EXTRA_WRAPPER_LOCALIDADE_LIST = "extra_wrapper_localidade_list";

    /**
     * These three keys use hyphens and no "extra_" prefix, unlike the rest of the group.
     */
    String EXTRA_ABA_RESUMO_EMBARQUES = "aba-resumo-embarques";
    String EXTRA_ABA_RESUMO_TOTAL_EMBARCADOS = "aba-resumo-total-embarcados";
    String EXTRA_ABA_RESUMO_TOTAL_GERAL = "aba-resumo-total-geral";

    /**
     * Filed with the extras but sharing one number space with the request codes: 17 and 19 fill
     * gaps between 16 and 21, next to 18 and 20 above.
     */
    int EXTRA_EMBARQUES_PROGRESS = 19;

    int EXTRA_EMBARQUES_DESCRICAO = 17;

    // endregion "Action Extras"

    // region "Actions"
    String REMOVER_GTAS = "action_remover_gtas";
    /**
     * These two values are the same strings NewMorteActions uses for its item requests.
     */
    String REQUEST_REMOVER_ITEM = "request_remover_item";
    String REQUEST_ADICIONAR_ITEM = "request_adicionar_item";
    String SALVAR_CADASTRO = "action_salvar_cadastro";
    String REQUEST_SALVAR_CADASTRO = "request_salvar_cadastro";
    String ON_ABA_ITENS = "action_on_aba_itens";
    String ON_ABA_COLETA = "action_on_aba_coleta";
    String ON_ABA_RESUMO = "action_on_aba_resumo";
    String REMOVER_SAIDA = "action_remover_saida";
    String OBTER_PRODUTOR_POR_ID = "action_obter_produtor_por_id";
    String REQUEST_OBTER_PRODUTOR_POR_ID = "request_obter_produtor_por_id";
    String INICIAR_CADASTRO = "action_iniciar_cadastro";
    String ABRIR_CADASTRO = "action_abrir_cadastro";
    String ABRIR_COLETA = "action_abrir_coleta";
    String INICIAR_ABA_RESUMO = "action_iniciar_aba_resumo";
    String SETAR_PRODUTOR = "action_setar_produtor";
    String SETAR_TIPO_PROPRIEDADE = "action_setar_tipo_propriedade";
    String SETAR_TIPO_FRIGORIFICO = "action_setar_tipo_frigorifico";
    String SETAR_FRIGORIFICO = "action_setar_frigorifico";
    String SETAR_REALIZAR_APARTACAO = "action_setar_realizar_apartacao";
    /**
     * The value does not spell the constant name in full, so receivers must compare against the
     * constant rather than a retyped string.
     */
    String SETAR_REALIZAR_PESAGEM = "action_setar_realizar_pesagm";
    String SETAR_AUTO_COLETAR_PESO = "action_setar_auto_coletar_peso";
    String SETAR_UTILIZAR_BASTAO = "action_setar_utilizar_bastao";
    /**
     * Here too the value's spelling departs from the constant name.
     */
    String SETAR_LOCALIDADE_REFUGO = "action_etar_localidade_refugo";
    String SETAR_LOCALIDADE_REFUGO_SEM_ACABAMENTO = "action_setar_localidade_refugo_sem_acabamento";
    String SETAR_CONFIRMAR_LOCALIDADE_REFUGO = "action_setar_confirmar_localidade_refugo";
    String SETAR_PESAGEM_COLETA = "action_setar_pesagem_coleta";
    String SETAR_PESAGEM_AUTOMATICA = "action_setar_pesagem_automatica";
    String SETAR_CONFIRMAR_EMBARQUE = "action_setar_confirmar_embarque";
    String SETAR_FAZENDA = "action_setar_fazenda";
    String REQUEST_ADICIONAR_ITEM_REFUGO = "request_adicionar_item_refugo";
    String SETAR_IDENTIFICACAO_SELECIONADA = "action_setar_identificacao_selecionada";
    String SETAR_DATA = "action_setar_data";
    String SETAR_PESO_MINIMO = "action_setar_peso_minimo";
    String SETAR_PESO_MAXIMO = "action_setar_peso_maximo";
    String ACEITAR_DIVERGENCIA_E_FINALIZAR = "action_aceitar_divergencia_e_finalizar";
    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    String SETAR_ADDRESS_DEVICE_BALANCA = "action_setar_address_device_balanca";
    String ON_LIMPAR_DADOS_COLETA = "action_limpar_dados_coleta";
    String ADICIONAR_GTA = "action_adicionar_gta";
    String INSERIR_DADOS_GTA = "action_inserir_dados_gta";
    String INSERIR_SAIDA_GTA = "action_inserir_saida_gta";
    String ANIMAL_NAO_SELECIONADO = "action_animal_nao_selecionado";
    String INICIAR_COLETA = "action_iniciar_coleta";
    String CONSISTIR_FAB_FINALIZAR = "action_consistir_fab_finalizar";
    String OBTER_INDICADORES_PESAGEM_LOTACAO = "action_obter_indicadores_pesagem_lotacao";
    String SELECTED_EQUIPAMENTO_BASTAO = "action_equipamento_bastao_selected";
    String SELECTED_EQUIPAMENTO_BALANCA = "action_equipamento_balanca_selected";
    /**
     * INICIAR, ON_CLEANING, ANTES_DE_FINALIZAR and DESISTIR_ESTORNO hold the same strings as their
     * NewMorteActions namesakes.
     */
    String INICIAR = "action_iniciar";
    String ON_CLEANING = "action_cleaning";
    String ANTES_DE_FINALIZAR = "action_antes_de_finalizar";
    String DESISTIR_ESTORNO = "action_desistir_estorno";
    // endregion "Actions"
}
