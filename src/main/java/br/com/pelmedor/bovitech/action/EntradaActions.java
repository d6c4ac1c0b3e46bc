/*
 * Holds, as constants, the names of dispatched actions, the keys under which their payload values
 * travel, a few page names and integer request codes. They are implicitly public, static and final
 * because they sit in an interface. Senders and receivers refer to the same constant so that both
 * sides agree on one literal, and what travels at run time is the value, not the Java name. The
 * values follow no single style: some carry an "action_" or "extra_" prefix with underscores,
 * others are bare hyphenated words, and several differ in wording from their constant name.
 */
package br.com.pelmedor.bovitech.action;

public interface EntradaActions {
    /**
     * Action names run, roughly in alphabetical order, down to the first EXTRA_ constant. Changing
     * a value changes what any code that uses the literal instead of this constant will see.
     */
    String ABRIR_CADASTRO = "abrir-cadastro";
    String ABRIR_CONSULTA_ANIMAL = "abrir-consulta-animal";
    String ABRIR_ENTRADA_POR_TIPO = "abrir-entrada-por-tipo";
    String ABRIR_ENTRADA_RASTREADOS = "abrir-entrada-rastreados";
    String ABRIR_TRANSFERENCIA = "abrir-transferencia";
    String ADICIONAR_ZOOSANITARIOS = "adicionar-zoosanitarios";
    String ANTES_DE_FINALIZAR = "antes-de-finalizar" ;
    String ANTES_DE_ESTORNAR = "antes-de-estornar" ;
    String ANTES_DE_REMOVER_ITEM = "antes-de-remover-item" ;
    String ATUALIZAR_LISTA_GTA = "atualizar-lista-gta";
    String CANCELAR_REMOCAO = "cancelar-remocao";
    String CARREGAR_LISTAGEM_ESTORNO = "carregar-listagem-estorno";
    String CONSISTIR_BOTAO_FINALIZAR = "consistir-botao-finalizar";
    /**
     * Unlike its hyphenated neighbours, this value carries the "action_" prefix and underscores.
     */
    String DESISTIR_ESTORNO = "action_desistir_estorno";
    String DETALHAR_GTA = "detalhar-gta";
    String EDITAR_GTA = "editar-gta";
    String ESTORNADO = "estornado";
    String ESTORNAR = "estornar";
    /**
     * The EXTRA_ constants name values carried alongside an action, so the sender and the receiver
     * of an action must use the same key for the same value.
     */
    String EXTRA_ADICIONADO = "adicionado";
    String EXTRA_ANIMAIS = "animais";
    String EXTRA_ANIMAL = "animal";
    String EXTRA_APARTACAO = "apartacao";
    String EXTRA_BOOLEAN = "extra-boolean";
    String EXTRA_BRINCOS = "brincos";
    String EXTRA_CONTEM = "contem";
    String EXTRA_CRIADO = "criado";
    String EXTRA_ENTRADA = "entrada";
    String EXTRA_ENTRADAS = "entradas";
    String EXTRA_EQUIPAMENTOS = "equipamentos";
    String EXTRA_IDENTIFICACAO_FAZENDA = "extra_identificacao_fazenda";
    String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    String EXTRA_ITEM = "item";
    String EXTRA_ITEM_GTA = "item-gta";
    String EXTRA_ITENS_ESTORNO_ENTRADA = "item-estorno-entrada";
    String EXTRA_LOCALIDADE = "localidade";
    String EXTRA_LOCALIDADES = "localidades";
    String EXTRA_MAPA_GTA = "mapa-gta";
    String EXTRA_MAPA = "mapa";
    String EXTRA_MEDICAMENTO = "medicamento";
    String EXTRA_MENSAGEM = "mensagem";
    /**
     * The value reads "nome-sisbov" although the constant says numero, and the value is what
     * travels.
     */
    String EXTRA_NUMERO_SISBOV = "nome-sisbov";
    String EXTRA_OUTRAS_IDENTIFICACOES = "extra_outras_identificacoes";
    String EXTRA_PARAMETRO_PRODUTIVO = "parametro-produtivo";
    String EXTRA_PESO_EVOLUIDO = "peso-evoluido";
    String EXTRA_PODE_ESTORNAR = "pode-estornar";
    String EXTRA_POSITION = "position";
    String EXTRA_PRODUTOR = "produtor";
    String EXTRA_PRODUTORES = "produtores";
    String EXTRA_QUANTIDADE_ANIMAIS_COM_CONTROLE_REPRODUTIVO = "quantidade-animais-com-controle_reprodutivo";
    String EXTRA_QUANTIDADE_ANIMAIS_COM_GESTACAO = "quantidade-animais-com-gestacao";
    /**
     * These QUANTIDADE keys have values that begin with "frequencia-", so search by value as well
     * as by name when tracing them.
     */
    String EXTRA_QUANTIDADE_FEMEAS = "frequencia-femeas";
    String EXTRA_QUANTIDADE_MACHOS = "frequencia-machos";
    String EXTRA_QUANTIDADE_ANIMAIS_MANEJADOS = "frequencia-animais-manejados";
    String EXTRA_QUANTIDADE_ANIMAIS_EM_ESTOQUE = "frequencia-animais-em-estoque";
    String EXTRA_QUANTIDADE_ANIMAIS_COM_ITEM_CONTROLE_REPRODUTIVO_NASCIMENTO = "quantidade-animais-com-item_controle_reprodutivo_nascimento";
    String EXTRA_QUANTIDADE_ANIMAIS = "frequencia-animais";
    String EXTRA_QUANTIDADE_ESTOQUE = "quantidade-estoque";
    String EXTRA_QUANTIDADE_APARTADOS = "quantidade-apartados";
    String EXTRA_LOTACAO_UA = "lotacao-ua";
    String EXTRA_SISBOV = "sisbov";
    String EXTRA_TIPO_ENTRADA = "tipo-entrada";
    String EXTRA_TIPO_SISBOV = "extra_tipo_sisbov";
    String EXTRA_TIPO_BERRANTE = "extra_tipo_berrante";
    String EXTRA_ZOOSANITARIOS = "zoosanitarios";
    String FINALIZAR = "finalizar";
    String HABILITAR_FINALIZAR = "habilitar-finalizar";
    /**
     * The three INICIALIZAR values share the base "inicializarDefinicaoContexto". The estorno and
     * manutencao-cadastro variants add a hyphenated suffix to it.
     */
    String INICIALIZAR = "inicializarDefinicaoContexto";
    String INICIALIZAR_ESTORNO = "inicializarDefinicaoContexto-estorno";
    String INICIALIZAR_MANUTENCAO_CADASTRO = "inicializarDefinicaoContexto-manutencao-cadastro";
    String ADICIONAR_ITEM = "adicionar-item";
    String ADICIONAR_ITEM_ABA_RESUMO = "adicionar-item-aba-resumo";
    String EXTRA_ITENS_ABA_RESUMO = "itens-aba-resumo";
    /**
     * The MARCAR_ actions have "action_marcar_" values. These are different strings from the
     * "action_adicionar_..." and similar names that DispositivoEletronicoActionsCreator dispatches
     * for comparable flags.
     */
    String MARCAR_ADICIONAR_IDENTIFICACOES = "action_marcar_adicionar_identificacoes";
    String MARCAR_AUTO_COLETAR = "action_marcar_auto_coletar";
    String MARCAR_COLETA_PESO_AUTOMATICA = "action_marcar_coleta_peso_automatica";
    String MARCAR_NUMERO_ELETRONICO = "action_marcar_numero_eletronico";
    String MARCAR_NUMERO_FAZENDA = "action_marcar_numero_fazenda";
    String MARCAR_PESAGEM_AUTOMATICA = "action_marcar_pesagem_automatica";
    String CONFIRMAR_IDADE = "action_confirm_idade";
    String CONFIRMAR_RACA = "action_confirm_raca";
    String CONFIRMAR_SEXO = "action_confirm_sexo";
    String EXTRA_CONFIRMA_IDADE = "extra_confirm_idade";
    String EXTRA_CONFIRMA_RACA = "extra_confirm_raca";
    String EXTRA_CONFIRMA_SEXO = "extra_confirm_sexo";
    /**
     * The request codes are ints spaced by 100, from 100 to 600, each distinct, so a returned code
     * alone tells which request it answers.
     */
    int REQUEST_CONFIRMACAO_CARACTERISTICA = 100;
    int REQUEST_CONFIRMACAO_ZOOSANITARIO = 200;
    int REQUEST_ADICIONAR_IDENTIFICACAO = 300;
    int REQUEST_CONFIRMACAO_PESO = 400;
    int REQUEST_DEVICES_BASTAO = 500;
    int REQUEST_DEVICES_BALANCA = 600;
    String EXTRA_CRIADO_LOCALMENTE = "extra_criado_localmente";
    String SELECTED_IDADE = "action_idade_selected";
    String SELECTED_RACA = "action_raca_selected";
    String SELECTED_SEXO = "action_sexo_selected";
    /**
     * Both address actions pair with EXTRA_ADDRESS_DEVICE. The action name, not the key, tells
     * bastao from balanca.
     */
    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    String SETAR_ADDRESS_DEVICE_BALANCA = "action_setar_address_device_balanca";
    String EXTRA_ADDRESS_DEVICE = "extra_address_device";
    String RETIRAR_IDENTIFICACAO = "action_retirar_identificacao";
    String SELECTED_EQUIPAMENTO_BASTAO = "action_equipamento_bastao_selected";
    String SELECTED_EQUIPAMENTO_BALANCA = "action_equipamento_balanca_selected";
    String EXTRA_TIPO_OPERACAO = "extra_tipo_operacao";
    String REMOVER = "remover";
    String REMOVER_ENTRADA = "remover-entrada";
    String REMOVER_ITEM = "remover-item";
    String REMOVER_ITEM_ABA_RESUMO = "remover-item-aba-resumo";
    String REMOVER_MEDICAMENTO = "remover-medicamento";
    String REMOVER_GTA = "remover-gta";
    String REMOVER_APARTACAO = "remover-apartacao";
    String RETER_ESTADO = "reter-estado";
    String OBTER_LOCALIDADE = "obter-localidade";
    String REALIZAR_ZOOSANITARIO = "action_realizar_zoosanitario";
    /**
     * REALIZAR_PESAGEM and REALIZAR_APARTACAO have the same values that
     * DispositivoEletronicoActionsCreator dispatches from setRealizarPesagem and
     * setRealizarApartacao, where the boolean travels under "extra_boolean".
     */
    String REALIZAR_PESAGEM = "action_realizar_pesagem";
    String REALIZAR_APARTACAO = "action_realizar_apartacao";
    String VERIFICAR_IDENTIFICACAO = "action_verificar_identificacao";
    String SETAR_NOVAS_IDENTIFICACOES = "action_setar_novas_identificacoes";
    String EXTRA_NOVAS_IDENTIFICACOES = "extra_novas_identificacoes";
    String EXTRA_WRAPPER_REIDENTIFICACOES = "extra_wrapper_reidentificacoes";
    String EXTRA_FALHA_SINCRONIZACAO = "extra_falha_sincronizacao";
    /**
     * Each EXTRA_REALIZAR_ value differs from the matching REALIZAR_ action value only by its
     * "extra_" prefix in place of "action_".
     */
    String EXTRA_REALIZAR_PESAGEM = "extra_realizar_pesagem";
    String EXTRA_REALIZAR_ZOOSANITARIO = "extra_realizar_zoosanitario";
    String EXTRA_REALIZAR_APARTACAO = "extra_realizar_apartacao";
    String EXTRA_REMOVIDO = "removido";
    String CRIAR_NOVA_IDENTIFICACAO = "action_criar_nova_identificacao";
    String SALVAR_CADASTRO = "salvar-cadastro";
    String SALVAR_MANUTENCAO_CADASTRO = "salvar-manutencao-cadastro";
    String SETAR_CADASTRO_NUMERACAO_PADRAO = "action_setar_criterios_pesquisa_numeracao_padrao";
    String EXTRA_IDENTIFICACAO_PADRAO = "extra_identificacao_padrao";
    String EXTRA_IDENTIFICACAO_ELETRONICA = "extra_identificacao_eletronica";
    String EXTRA_NUMERACAO_COLETADA = "extra_numeracao_coletada";
    String EXTRA_CRIAR_NUMERACAO_NAO_ENCONTRADA = "extra_criar_numeracao_nao_encontrada";
    String INICIAR_CADASTRO = "action_iniciar_cadastro";
    String EXTRA_RACA = "extra_raca";
    String EXTRA_SEXO = "extra_sexo";
    String EXTRA_IDADE = "extra_idade";
    String INICIAR_COLETA_DADOS = "action_iniciar_coleta_dados";
    String INICIAR_COLETA_DADOS_DISPOSITIVOS = "action_iniciar_coleta_dados_dispositos";
    String EXTRA_BALANCA = "extra_balanca";
    String EXTRA_BASTAO = "extra_bastao";
    String EXTRA_DISPOSITIVOS = "extra_dispositivos";
    /**
     * Same value as the key that DispositivoEletronicoActionsCreator.setarIdentificacaoSelecionada
     * sends, paired there with the value of SETAR_IDENTIFICACAO_SELECIONADA.
     */
    String EXTRA_IDENTIFICACAO = "extra_identificacao";
    String REALIZANDO_LEITURA_BARCODE_SCANNER = "action_realizando_leitura_barcode_scanner";
    String ABRIR_BARCODE_SCANNER = "action_abrir_barcode_scanner";
    String SETAR_IDENTIFICACAO_SELECIONADA = "action_setar_identificacao_selecionada";
    String LIMPAR_IDENTIFICACAO_SELECIONADA = "action_limpar_identificacao_selecionada";
    String EXTRA_ORIGEM = "extra_origem";
    /**
     * The ON_PAGE_ values are plain words with no prefix, in the same style as the hyphenated
     * action names.
     */
    String ON_PAGE_ITENS = "itens";
    String ON_PAGE_COLETA = "coleta";
    String ON_PAGE_RESUMO = "resumo";
    String EXTRA_EQUIPAMENTO = "extra_equipamento";
    /**
     * The value ends in "_nascimento", which the constant name leaves out.
     * EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO keeps that word in both its name and its value.
     */
    String VERIFICAR_EXISTENCIA_CONTROLE_REPRODUTIVO = "action_verificar_existencia_controle_reprodutivo_nascimento";
    String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO = "extra_controle_reprodutivo_nascimento";
}
