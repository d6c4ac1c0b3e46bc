/*
 * String constants naming the action types and payload keys of the manejo flow, plus int request
 * codes. Action types mostly start with "action_" or are hyphenated words. Payload keys are
 * spelled either "extra_..." or as bare words, so the constant name, not the shape of the string,
 * tells which kind a value is. Several values match keys in other action interfaces; for instance,
 * EXTRA_LOCALIDADE, EXTRA_ANIMAL and EXTRA_PESO_EVOLUIDO equal their GlobalActions namesakes.
 */
package br.com.pelmedor.bovitech.action;

public interface ManejoActions {

    /**
     * Action para inicializar matriz do manejo.
     */
    String INICIALIZAR = "inicializarConsultaProdutos";

    /**
     * Actions para agrupar na tabela.
     */
    String INICIAR_COLETA_DADOS = "action_iniciar_coleta_dados";
    /**
     * Values here are the constant name in lower case after an "action_" prefix, e.g.
     * REALIZAR_PESAGEM becomes "action_realizar_pesagem". SELECTED_EQUIPAMENTO_BASTAO breaks the
     * pattern with "action_equipamento_bastao_selected".
     */
    String REALIZAR_PESAGEM = "action_realizar_pesagem";
    String CONFIRMAR_PESAGEM = "action_confirmar_pesagem";
    String CARREGAR_ABA_RESUMO = "action_carregar_aba_resumo";
    String REALIZAR_APARTACAO = "action_realizar_apartacao";
    String CONFIRMAR_LOCALIDADE_APARTACAO = "action_confirmar_localidade_apartacao";
    String REALIZAR_CONTAGEM = "action_realizar_contagem";
    String REALIZAR_ALTERACAO_ANIMAL = "action_realizar_alteracao_animal";
    String REALIZAR_REIDENTIFICACAO = "action_realizar_reidentificacao";
    String SETAR_REIDENTIFICACOES = "action_setar_reidentificacoes";
    String CONFIRMAR_CARACTERISTICAS_ANIMAL = "action_confirmar_caracteristicas_animal";
    String UTILIZAR_BASTAO_ELETRONICO = "action_utilizar_bastao_eletronico";
    String MARCAR_PESAGEM_AUTOMATICA = "action_marcar_pesagem_automatica";
    String MARCAR_COLETA_PESO_AUTOMATICA = "action_marcar_coleta_peso_automatica";
    String OBTER_INDICADORES_PESAGEM_LOTACAO = "action_obter_indicadores_pesagem_lotacao";
    /**
     * This bastao pair mirrors SELECTED_EQUIPAMENTO_BALANCA and SETAR_ADDRESS_DEVICE_BALANCA
     * below, with bastao in place of balanca.
     */
    String SELECTED_EQUIPAMENTO_BASTAO = "action_equipamento_bastao_selected";
    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";

    //ZOOSANITARIOS
    String MARCAR_IDENTIFICACAO_FAZENDA = "action_marcar_identificacao_fazenda";
    /**
     * The three MARCAR_IDENTIFICACAO_ types, one per identification kind, line up with the
     * EXTRA_IDENTIFICACAO_ and EXTRA_ADICIONA_IDENTIFICACAO_ keys further down.
     */
    String MARCAR_IDENTIFICACAO_PADRAO = "action_marcar_identificacao_padrao";
    String MARCAR_IDENTIFICACAO_ELETRONICA = "action_marcar_identificacao_eletronica";
    String SETAR_IDENTIFICACAO_SELECIONADA = "action_setar_identificacao_selecionada";
    String MARCAR_AUTO_COLETAR_IDENTIFICACOES = "action_marcar_auto_coletar_identificacoes";
    String CONFIRMAR_ZOOSANITARIOS = "action_confirmar_zoosanitarios";
    /**
     * REALIZAR_ZOOSANITARIO is singular while CONFIRMAR_ZOOSANITARIOS is plural; they are
     * different strings and are matched separately.
     */
    String REALIZAR_ZOOSANITARIO = "action_realizar_zoosanitario";

    String ADICIONAR_IDENTIFICACOES = "action_adicionar_identificacoes";
    String SELECTED_EQUIPAMENTO_BALANCA = "action_equipamento_balanca_selected";
    String SETAR_ADDRESS_DEVICE_BALANCA = "action_setar_address_device_balanca";

    /**
     * From here on, action types drop the "action_" prefix: ON_LIMPAR_CAMPOS is "limpar_campos"
     * and ON_CLEANING is "on_cleaning", so they cannot be picked out by prefix.
     */
    String ON_LIMPAR_CAMPOS = "limpar_campos";
    String ON_PAGE_ITENS = "itens";
    String ON_PAGE_RESUMO = "resumo";
    String ON_PAGE_COLETA = "coleta";
    String ON_CLEANING = "on_cleaning";
    String OBTER_LOCALIDADE = "obter-localidade";
    String FINALIZAR = "finalizar";
    String SALVAR_CADASTRO = "salvar-cadastro";
    String EXTRA_LOCALIDADE = "localidade";
    String ADICIONAR_ITEM = "adicionar-item";
    String EXTRA_ITEM = "item";
    String ANTES_DE_REMOVER_ITEM = "antes-de-remover-item";
    String CONFIRMAR_EXCLUSAO_MANEJO_ANIMAL = "confirmar-exclusao-manejo-animal";
    String CANCELAR_EXCLUSAO_MANEJO_ANIMAL = "cancelar-exclusao-manejo-animal";
    String REMOVER_ITEM = "remover-item";
    String REMOVER_APARTACAO = "remover-apartacao";
    /**
     * EXTRA_IDENTIFICACAO, EXTRA_IDENTIFICACOES and EXTRA_LISTA_IDENTIFICACAO differ only
     * slightly, and mixing them up looks up a different key in a payload map.
     */
    String EXTRA_IDENTIFICACAO = "extra_identificacao";
    String EXTRA_BASTAO = "extra_bastao";
    /**
     * Sisbov keys are hyphenated, as is "lista-sisbov" below, unlike the "extra_" keys around
     * them.
     */
    String EXTRA_NUMERO_SISBOV = "numero-sisbov";
    String EXTRA_REMOVIDO = "removido";
    String EXTRA_EQUIPAMENTOS = "equipamentos";
    String EXTRA_EQUIPAMENTO = "extra_equipamento";
    String EXTRA_ERRO = "erro";
    String EXTRA_IDENTIFICACOES_ITEM_REMOVIDO = "extra_identificacoes_item_removido";
    String EXTRA_DISPOSITIVOS = "extra_dispositivos";
    String EXTRA_APARTACAO = "apartacao";
    String EXTRA_BOOLEAN = "extra_boolean";
    String EXTRA_ADDRESS_DEVICE = "extra_address_device";
    String EXTRA_IDENTIFICACAO_PADRAO = "extra_identificacao_padrao";
    String EXTRA_IDENTIFICACAO_ELETRONICA = "extra_identificacao_eletronica";
    String EXTRA_IDENTIFICACAO_FAZENDA = "extra_identificacao_fazenda";
    String EXTRA_LISTA_IDENTIFICACAO = "extra_lista_identificacao";
    String EXTRA_ADICIONA_IDENTIFICACAO_PADRAO = "extra_adiciona_identificacao_padrao";
    String EXTRA_ADICIONA_IDENTIFICACAO_FAZENDA = "extra_adiciona_identificacao_fazenda";
    String EXTRA_ADICIONA_IDENTIFICACAO_ELETRONICA = "extra_adiciona_identificacao_eletronica";
    String EXTRA_REIDENTIFICACAO = "extra_reidentificacao";
    /**
     * The aba resumo pair follows REMOVER_ITEM and ADICIONAR_ITEM, with "-aba-resumo" appended to
     * the hyphenated value.
     */
    String REMOVER_ITEM_ABA_RESUMO = "remover-item-aba-resumo";
    String ADICIONAR_ITEM_ABA_RESUMO = "adicionar-item-aba-resumo";
    String EXTRA_ITENS_ABA_RESUMO = "itens-aba-resumo";
    String EXTRA_MANEJO = "manejo";
    /**
     * "mapa" is also the EXTRA_MAPA value in GlobalActions, the log interfaces and
     * EstornoSaidaActions.
     */
    String EXTRA_MAPA = "mapa";
    String EXTRA_PESAGEM = "extra_pesagem";
    String EXTRA_LOCALIDADES = "localidades";
    String REMOVER_MEDICAMENTO = "remover-medicamento";
    String EXTRA_MEDICAMENTO = "medicamento";
    String EXTRA_CONTEM = "contem";
    String EXTRA_ANIMAL = "animal";
    String EXTRA_NOVAS_IDENTIFICACOES = "extra_novas_identificacoes";
    String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    String EXTRA_WRAPPER_CARACTERISTICAS_ANIMAL = "extra_wrapper_caracteristicas_animal";
    String EXTRA_ANIMAIS_A_REMOVER = "animais-a-remover";
    String EXTRA_LOCALIDADE_APARTACAO = "extra_localidade_apartacao";
    String EXTRA_CRIADO = "criado";
    String ANTES_DE_FINALIZAR = "antes-de-finalizar";
    String EXTRA_QUANTIDADE_APARTADOS = "quantidade-apartados";
    String EXTRA_QUANTIDADE_ESTOQUE = "quantidade-estoque";
    String EXTRA_LOTACAO_UA = "lotacao-ua";
    String EXTRA_PARAMETRO_PRODUTIVO = "parametro-produtivo";
    /**
     * Same string as GlobalActions.EXTRA_PESO_EVOLUIDO, so either constant reads the same entry.
     */
    String EXTRA_PESO_EVOLUIDO = "peso-evoluido";
    String EXTRA_SEXO_ERRO = "erro-sexo";
    String EXTRA_LISTA_SISBOV = "lista-sisbov";
    String EXTRA_WRAPPER_REIDENTIFICACOES = "extra_wrapper_reidentificacoes";

    /**
     * Request codes to data passage
     */
    int REQUEST_DISPOSITIVOS_ELETRONICOS = 1;
    /**
     * Codes 1 to 7 are consecutive and distinct, so each returned result maps back to exactly one
     * request.
     */
    int REQUEST_CONFIRMAR_IDENTIFICACAO = 2;
    int REQUEST_CONFIRMAR_CARACTERISTICAS = 3;
    int REQUEST_CONFIRMAR_ZOOSANITARIOS = 4;
    int REQUEST_CONFIRMAR_PESAGEM = 5;
    int REQUEST_ADICIONAR_IDENTIFICACOES = 6;
    int REQUEST_IDENTIFICACAO_ANIMAL = 7;

    /**
     * Request codes for device selection.
     */
    int REQUEST_DEVICES_BASTAO = 500;
    /**
     * The device-selection codes sit at 500 and 600, well apart from the 1 to 7 range, so they
     * cannot clash with those.
     */
    int REQUEST_DEVICES_BALANCA = 600;
}
