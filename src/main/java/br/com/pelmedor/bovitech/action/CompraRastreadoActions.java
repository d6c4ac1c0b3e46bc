/*
 * Holds the action type strings, extra keys and two int constants for the compra rastreado flow.
 * They cover initialisation, extrato import, paging, cadastro, per-animal confirmations, pesagem,
 * apartacao and zoosanitario steps, and the balanca and bastao devices.
 */
package br.com.pelmedor.bovitech.action;

public interface CompraRastreadoActions {
    /**
     * Values mix styles: some are prefixed with action_ and some are hyphenated, so each must be
     * matched exactly as written.
     */
    String INICIALIZAR = "action_inicializar_compra_rastreado";
    String INICIALIZAR_COLETA = "action_inicializar_compra_rastreado_coleta";
    String INICIALIZAR_CADASTRO = "action_inicializar_compra_rastreado_cadastro";
    String START_UPLOAD_EXTRATO = "start-upload-extrato";
    String CARREGAR_EXTRATO = "carregar-extrato";
    String ABRIR_IMPORTACAO_EXTRATO = "abrir_importacao_extrato";
    String FALHA_CARREGAR_EXTRATO = "falha-carregar-extrato";
    String SHOW_PROGRESS_DIALOG = "show-progress_bar";

    /**
     * ON_PAGE_COLETA and ON_PAGE_ITENS have the same values as in CancelamentoBrincoActions, so
     * these page action strings alone do not tell the two flows apart.
     */
    String ON_PAGE_COLETA = "coleta";
    String ON_PAGE_ITENS = "itens";
    String ON_PAGE_RESUMO = "resumo";
    String ABRIR_CADASTRO = "abrir-cadastro";

    String LIMPAR_EXTRATO = "limpar-extrato";
    String SETAR_TIPO_COMPRA = "setar-tipo_compra";
    String SETAR_SUGESTAO = "setar-sugestao";
    String CONSISTIR_CADASTRO = "consistir-cadastro";
    String ANTES_DE_REMOVER_ITEM = "antes-de-remover-item";
    String REMOVER_GTA = "remover-gta";
    String REMOVER_MEDICAMENTO = "remover-medicamento";
    String ADICIONAR_ITEM_ABA_RESUMO = "adicionar-item-aba-resumo";
    String REMOVER_ITEM_ABA_RESUMO = "remover-item-aba-resumo";
    String ADICIONAR_ZOOSANITARIOS = "adicionar-zoosanitarios";
    String DESISTIR_ESTORNO = "action_desistir_estorno";
    String DETALHAR_GTA = "detalhar-gta";
    String CONFIRMAR_SISBOV = "confirmar-sisbov";
    String INFORMAR_SISBOV_NAO_ENCONTRADO = "informar-sisbov-nao-encontrado";
    String SALVAR_CADASTRO = "salvar-cadastro";

    String OBTER_ANIMAL = "action_obter_animal";

    /**
     * REQUEST_DEVICES_BALANCA and REQUEST_DEVICES_BASTAO are the only int constants here, and
     * their values differ, so code that compares against them can tell the two device requests
     * apart.
     */
    int REQUEST_DEVICES_BALANCA = 666;

    /**
     * Pairs with SETAR_ADDRESS_DEVICE_BALANCA. The same pair exists for the bastao as
     * SELECTED_EQUIPAMENTO_BASTAO and SETAR_ADDRESS_DEVICE_BASTAO.
     */
    String SELECTED_EQUIPAMENTO_BALANCA = "action_equipamento_balanca_selected";
    String SETAR_ADDRESS_DEVICE_BALANCA = "action_setar_address_device_balanca";

    String OBTER_LOCALIDADE = "action_obter_localidade";

    String CONFIRMAR_IDADE = "action_confirmar_idade";
    String CONFIRMAR_RACA = "action_confirmar_raca";
    String CONFIRMAR_SEXO = "action_confirmar_sexo";

    /**
     * REALIZAR_PESAGEM, REALIZAR_APARTACAO and REALIZAR_ZOOSANITARIO each have an EXTRA_ key of
     * the same name whose value carries an extra_ prefix.
     */
    String REALIZAR_PESAGEM = "action_realizar_pesagem";
    String REALIZAR_APARTACAO = "action_realizar_apartacao";
    String REMOVER_APARTACAO = "action_remover_apartacao";


    String REALIZAR_ZOOSANITARIO = "action_realizar_zoosanitario";

    int REQUEST_DEVICES_BASTAO = 555;
    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    String SELECTED_EQUIPAMENTO_BASTAO = "action_equipamento_bastao_selected";
    String SETAR_UTILIZAR_BASTAO = "action_setar_utilizar_bastao";

    /**
     * EXTRA_MAPA here is extra_mapa, unlike the plain mapa used by the other action interfaces, so
     * a map put under one key is not found under the other.
     */
    String EXTRA_MAPA = "extra_mapa";
    String EXTRA_POSITION = "position";
    String EXTRA_ITEM = "item";
    String EXTRA_MEDICAMENTO = "medicamento";

    String EXTRA_ANIMAL = "extra_animal";
    String EXTRA_APARTACAO = "extra_apartacao";

    String EXTRA_MENSAGEM = "mensagem";
    String EXTRA_ZOOSANITARIOS = "zoosanitarios";

    String EXTRA_REALIZAR_PESAGEM = "extra_realizar_pesagem";
    String EXTRA_REALIZAR_APARTACAO = "extra_realizar_apartacao";
    String EXTRA_REALIZAR_ZOOSANITARIO = "extra_realizar_zoosanitario";

    String EXTRA_EQUIPAMENTO = "extra_equipamento";
    String EXTRA_SUCESSO = "extra_sucesso";

    String EXTRA_ADDRESS_DEVICE = "extra_address_device";

    /**
     * The EXTRA_CONFIRMA_ constants hold values spelled confirmar, which match the CONFIRMAR_
     * action types rather than the constant names.
     */
    String EXTRA_CONFIRMA_IDADE = "extra_confirmar_idade";
    String EXTRA_CONFIRMA_RACA = "extra_confirmar_raca";
    String EXTRA_CONFIRMA_SEXO = "extra_confirmar_sexo";

    String EXTRA_LOTACAO_UA = "lotacao-ua";
    String EXTRA_PESO_EVOLUIDO = "peso-evoluido";

    String EXTRA_TIPO_COMPRA = "tipo-compra";
    String EXTRA_CONTEM = "contem";
    String EXTRA_SISBOV = "sisbov";
    String EXTRA_BRINCOS = "brincos";
    String EXTRA_LOCALIDADE = "localidade";
    String EXTRA_ITENS_ABA_RESUMO = "itens-aba-resumo";
    String EXTRA_PRODUTORES = "produtores";
    String EXTRA_LOCALIDADES = "localidades";
    String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    String EXTRA_ENTRADA = "entrada";
    String EXTRA_EQUIPAMENTOS = "equipamentos";
    String EXTRA_URI = "uri";
    String EXTRA_ERROR_MESSAGE = "extra_error_message";
    String EXTRA_QUANTIDADE_ESTOQUE = "quantidade_estoque";
    String EXTRA_QUANTIDADE_APARTADOS = "quantidade_apartados";
    String EXTRA_ITENS_ENTRADA = "extra_itens_entrada";

    String EXTRA_BOOLEAN = "boolean";
    String EXTRA_CRIADO = "criado";

}
