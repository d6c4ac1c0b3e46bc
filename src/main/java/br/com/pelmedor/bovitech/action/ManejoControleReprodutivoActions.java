/*
 * Holds only public static final String constants and no behaviour. They fall into two blocks:
 * action identifiers, most with the prefix "action_", and then extra keys, most with the prefix
 * "extra_". Every field is a compile-time constant, so Java copies its text into each class that
 * reads it. Changing a value therefore reaches a reader only after that reader is recompiled. The
 * same property lets any field serve as a case label in a switch over a String. No field refers to
 * another, so there is no order of initialisation or use to respect.
 */
package br.com.pelmedor.bovitech.action;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance carries no
 * state of its own, and every member is reached through the class name.
 */
public class ManejoControleReprodutivoActions
{

    /**
     * The action identifiers start here and run to the blank line before EXTRA_TOUROS. If a reader
     * matches on the string value, two constants with the same text would act as one action, so
     * new text must not repeat an existing identifier.
     */
    public static final String INICIALIZAR = "action_inicializar_manejo_controle_reprodutivo";
    public static final String INICIAR_COLETA_DADOS = "action_iniciar_coleta_dados";
    /**
     * The SELECTED_EQUIPAMENTO_ pair and the SETAR_ADDRESS_DEVICE_ pair below differ only in the
     * final word, balanca or bastao. A match on a leading prefix such as "action_equipamento_"
     * therefore cannot tell the members of a pair apart; the whole string has to be compared.
     */
    public static final String SELECTED_EQUIPAMENTO_BALANCA = "action_equipamento_balanca_selected";
    public static final String SELECTED_EQUIPAMENTO_BASTAO = "action_equipamento_bastao_selected";
    public static final String SETAR_ADDRESS_DEVICE_BALANCA = "action_setar_address_device_balanca";
    public static final String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    /**
     * These four share the prefix "action_select_default_" and differ only in the last segment:
     * touro, protocolo, item_protocolo or escore_corporal. Code that strips that prefix gets
     * exactly those four remainders.
     */
    public static final String SELECT_DEFAULT_TOURO = "action_select_default_touro";
    public static final String SELECT_DEFAULT_PROTOCOLO = "action_select_default_protocolo";
    public static final String SELECT_DEFAULT_ITEM_PROTOCOLO = "action_select_default_item_protocolo";
    public static final String SELECT_DEFAULT_ESCORE_CORPORAL = "action_select_default_escore_corporal";
    /**
     * The COLETAR_ identifiers from here to COLETAR_LOCALIDADE_APARTACAO all begin
     * "action_coletar_". Several end in repeated letters as they stand, so a literal typed by hand
     * must reproduce every character; reading the constant avoids that.
     */
    public static final String COLETAR_PESAGEM = "action_coletar_pesagem";
    public static final String COLETAR_AVALIACAO_GINECOLOGICA = "action_coletar_avaliacao_ginecologica";
    public static final String COLETAR_AVALIACAO_ESCORE_CORPORAL = "action_coletar_avaliacao_escore_corporalllll";
    /**
     * Its text does not begin with the text of COLETAR_AVALIACAO_ESCORE_CORPORAL, because the
     * repeated letters differ. A startsWith test on the line above therefore does not also match
     * this cancel identifier.
     */
    public static final String COLETAR_AVALIACAO_ESCORE_CORPORAL_CANCELED = "action_coletar_avaliacao_escore_corporal_canceledddddd";
    public static final String COLETAR_APLICACAO_ITEM_PROTOCOLO = "action_coletar_aplicacao_item_protocoloooo";
    public static final String COLETAR_APLICACAO_INSEMINACAO = "action_coletar_aplicacao_inseminacaooooo";
    public static final String COLETAR_LOCALIDADE_APARTACAO = "action_coletar_localidade_apartacaoooo";
    public static final String DIAGNOSTICAR_MATRIZ = "action_diagnosticar_matriz";
    /**
     * The SISBOV pair and the CADASTRAR and FINALIZAR pair that follow each differ only in their
     * last segment. The two SISBOV values share "action_numero_sisbov_", and the other two share
     * "action_manejo_controle_reprodutivo_".
     */
    public static final String LIMPAR_ANIMAL_COLETADO = "action_limpar_animal_coletado";
    public static final String NUMERO_SISBOV_CONFIRMAR = "action_numero_sisbov_confirmar";
    public static final String NUMERO_SISBOV_NAO_ENCONTRADO = "action_numero_sisbov_not_found";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_CADASTRAR_COLETA = "action_manejo_controle_reprodutivo_cadastrar_coleta";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_FINALIZAR_COLETA = "action_manejo_controle_reprodutivo_finalizar_coleta";
    /**
     * Most MARCAR_ identifiers from here to MARCAR_PESAGEM_AUTOMATICA begin
     * "action_marcar_realizar_". MARCAR_APLICACAO_PROTOCOLO_MATRIZ_INTERROMPIDO,
     * MARCAR_RESSINCRONIZAR_MATRIZ and the two AUTOMATICA entries begin only "action_marcar_".
     * AJUSTAR_DESMAMA_ANIMAL_IDADE_MAIOR_QUE_12_MESES sits among them with "action_ajustar_"
     * instead. A prefix filter on "action_marcar_realizar_" thus picks up ten of these lines,
     * DIAGNOSTICO through DESMAMA.
     */
    public static final String MARCAR_REALIZAR_DIAGNOSTICO = "action_marcar_realizar_diagnostico";
    public static final String MARCAR_REALIZAR_PESAGEM = "action_marcar_realizar_pesagem";
    public static final String MARCAR_REALIZAR_CONTAGEM = "action_marcar_realizar_contagem";
    public static final String MARCAR_REALIZAR_AVALIACAO_GINECOLOGICA = "action_marcar_realizar_avaliacao_ginecologica";
    public static final String MARCAR_REALIZAR_AVALIACAO_ESCORE_CORPORAL = "action_marcar_realizar_avaliacao_escore_corporal";
    public static final String MARCAR_REALIZAR_PROTOCOLO = "action_marcar_realizar_protocolo";
    public static final String MARCAR_REALIZAR_APARTACAO = "action_marcar_realizar_apartacao";
    public static final String MARCAR_REALIZAR_INSEMINACAO = "action_marcar_realizar_inseminacao";
    public static final String MARCAR_REALIZAR_ZOOSANITARIO = "action_marcar_realizar_zoosanitario";
    public static final String MARCAR_REALIZAR_DESMAMA = "action_marcar_realizar_desmama";
    /**
     * The name stem here reappears in EXTRA_APLICACAO_PROTOCOLO_MATRIZ_INTERROMPIDO, whose text
     * swaps "action_marcar_" for "extra_". The two values therefore stay distinct even though
     * everything after the prefix is the same.
     */
    public static final String MARCAR_APLICACAO_PROTOCOLO_MATRIZ_INTERROMPIDO = "action_marcar_aplicacao_protocolo_matriz_interrompido";
    public static final String MARCAR_RESSINCRONIZAR_MATRIZ = "action_marcar_ressincronizar_matriz";
    public static final String AJUSTAR_DESMAMA_ANIMAL_IDADE_MAIOR_QUE_12_MESES = "action_ajustar_desmama_animal_idade_maior_que_12_meses";
    public static final String MARCAR_COLETA_PESO_AUTOMATICA = "action_marcar_coleta_peso_automatica";
    public static final String MARCAR_PESAGEM_AUTOMATICA = "action_marcar_pesagem_automatica";
    /**
     * The two ALTERAR_ULTIMA_GESTACAO_ values share "action_alterar_ultima_gestacao_" and end in
     * "finalizar_por_tempo" and "sobrescrever" respectively.
     */
    public static final String ALTERAR_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO = "action_alterar_ultima_gestacao_finalizar_por_tempo";
    public static final String ALTERAR_ULTIMA_GESTACAO_SOBRESCREVER = "action_alterar_ultima_gestacao_sobrescrever";
    public static final String ALTERAR_STATUS_MANTER_ULTIMO_DIAGNOSTICO = "action_alterar_status_manter_ultimo_diagnostico";
    /**
     * Unlike the line above, this text begins "action_status_" and not "action_alterar_status_". A
     * search or prefix test for "action_alterar_" does not find it.
     */
    public static final String ALTERAR_STATUS_MANTER_ULTIMA_AVALIACAO_ESCORE_CORPORAL = "action_status_manter_ultima_avaliacao_escore_corporal";
    public static final String REALIZAR_REIDENTIFICACAO = "action_realizar_reidentificacao";
    /**
     * These two have no "action_" prefix. The second is the first's text plus "_result", so a
     * startsWith test on the first value matches both, and only an equality test tells them apart.
     */
    public static final String ANTES_PROSSEGUIR_COLETA_PROTOCOLO = "antes_prosseguir_coleta_protocolo";
    public static final String ANTES_PROSSEGUIR_COLETA_PROTOCOLO_RESULT = "antes_prosseguir_coleta_protocolo_result";
    /**
     * The three MARCAR_IDENTIFICACAO_ values differ only in their last word: eletronica, fazenda
     * or padrao. The extra keys EXTRA_IDENTIFICACAO_ELETRONICA, PADRAO and FAZENDA repeat those
     * words after "extra_identificacao_".
     */
    public static final String MARCAR_IDENTIFICACAO_ELETRONICA = "action_marcar_identificacao_eletronica";
    public static final String MARCAR_IDENTIFICACAO_FAZENDA = "action_marcar_identificacao_fazenda";
    public static final String MARCAR_IDENTIFICACAO_PADRAO = "action_marcar_identificacao_padrao";
    public static final String COLETAR_LOCALIDADE_PROTOCOLO_DIVERGENTE = "action_coletar_localidade_protocolo_divergente";
    /**
     * The identifiers from here to MANEJO_CONTROLE_REPRODUTIVO_PROCESSAR_APARTACAO_AUTOMATICA all
     * begin "action_manejo_controle_reprodutivo_". The constant name for aplicacao medicamentos is
     * plural, but its text ends in the singular "medicamento", so a literal built from the name
     * would not match.
     */
    public static final String MANEJO_CONTROLE_REPRODUTIVO_REMOVER_COLETA = "action_manejo_controle_reprodutivo_remover_coleta";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_ADICIONAR_ITEM = "action_manejo_controle_reprodutivo_adicionar_item";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_REMOVER_ITEM = "action_manejo_controle_reprodutivo_remover_item";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_UPDATE_ITENS_INSEMINACAO = "action_manejo_controle_reprodutivo_update_itens_inseminacao";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_ADICIONAR_MEDICAMENTO = "action_manejo_controle_reprodutivo_adicionar_medicamento";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_UPDATE_MEDICAMENTOS = "action_manejo_controle_reprodutivo_update_medicamentos";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_UPDATE_APARTACAO = "action_manejo_controle_reprodutivo_update_apartacao";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_ADICIONAR_APLICACAO_MEDICAMENTOS = "action_manejo_controle_reprodutivo_adicionar_aplicacao_medicamento";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_ADICIONAR_APARTACAO = "action_manejo_controle_reprodutivo_adicionar_apartacao";
    public static final String MANEJO_CONTROLE_REPRODUTIVO_PROCESSAR_APARTACAO_AUTOMATICA = "action_manejo_controle_reprodutivo_processar_apartacao_automatica";
    /**
     * COLETAR_LOCALIDADE_APARTACAO_AUTOMATICA does not extend the text of
     * COLETAR_LOCALIDADE_APARTACAO, because that value ends in repeated letters. The two do not
     * share a prefix beyond "action_coletar_localidade_apartacao".
     */
    public static final String COLETAR_LOCALIDADE_APARTACAO_AUTOMATICA = "action_coletar_localidade_apartacao_automatica";
    public static final String MARCAR_CONFIRMA_REALIZAR_AVALIACAO_ESCORE_CORPORAL = "action_marcar_confirmar_realizar_avaliacao_escore_corporal";
    public static final String CONFIRMAR_PESAGEM = "action_confirmar_pesagemmmm";
    public static final String NAVIGATION_BAR_ACTION_SELECTED = "action_navigation_bar_item_selected";
    public static final String UTILIZAR_BASTAO_ELETRONICO = "action_utilizar_bastao_eletronico";
    /**
     * This is one of three action values without the "action_" prefix, beside the two
     * ANTES_PROSSEGUIR_ values. A filter on that prefix skips all three.
     */
    public static final String ON_CLEANING = "on_cleaning";
    public static final String ADICIONAR_IDENTIFICACOES = "action_adicionar_identificacoes";
    public static final String SETAR_REIDENTIFICACOES = "action_setar_reidentificacoes";
    public static final String MARCAR_AUTO_COLETAR_IDENTIFICACOES = "action_marcar_auto_coletar_identificacoes";
    public static final String SETAR_IDENTIFICACAO_SELECIONADA = "action_setar_identificacao_selecionada";

    /**
     * The extra keys start here. All but EXTRA_EQUIPAMENTOS begin "extra_", and no action value
     * above begins that way, so an extra key never has the same text as an action identifier.
     */
    public static final String EXTRA_TOUROS = "extra_touros";
    public static final String EXTRA_PROTOCOLOS = "extra_protocolos";
    public static final String EXTRA_BASTAO = "extra_bastao";
    public static final String EXTRA_BOOLEAN = "extra_boolean";
    public static final String EXTRA_ADDRESS_DEVICE = "extra_address_device";
    public static final String EXTRA_PESAGEM = "extra_pesagem";
    /**
     * EXTRA_PESAGEM's text is a prefix of this value and of EXTRA_PESAGEM_COLETADO. Keys that
     * share a stem must therefore be compared whole, not by startsWith.
     */
    public static final String EXTRA_PESAGEM_PESO = "extra_pesagem_peso";
    /**
     * The four EXTRA_DIAGNOSTICO_ keys share "extra_diagnostico_" and differ in the final segment:
     * coletado, estado, meses_gestacao or causa_descarte.
     */
    public static final String EXTRA_DIAGNOSTICO_COLETADO = "extra_diagnostico_coletado";
    public static final String EXTRA_DIAGNOSTICO_ESTADO = "extra_diagnostico_estado";
    public static final String EXTRA_DIAGNOSTICO_MESES_GESTACAO = "extra_diagnostico_meses_gestacao";
    public static final String EXTRA_DIAGNOSTICO_CAUSA_DESCARTE = "extra_diagnostico_causa_descarte";
    public static final String EXTRA_TOURO = "extra_touro";
    public static final String EXTRA_LISTA_SISBOV = "extra_lista_sisbov";
    public static final String EXTRA_LISTA_SISBOV_DISPONIVEL = "extra_lista_sisbov_disponivel";
    public static final String EXTRA_EQUIPAMENTO = "extra_equipamento";
    /**
     * This is the only key without the "extra_" prefix. Its text is the bare plural
     * "equipamentos", which differs from "extra_equipamento" on the line above.
     */
    public static final String EXTRA_EQUIPAMENTOS = "equipamentos";
    public static final String EXTRA_DISPOSITIVOS = "extra_dispositivos";
    public static final String EXTRA_ANIMAL = "extra_animal";
    public static final String EXTRA_PROTOCOLO_COLETADO = "extra_protocolo_coletado";
    public static final String EXTRA_APLICACAO_PROTOCOLO = "extra_aplicacao_protocolo";
    public static final String EXTRA_ITEM_PROTOCOLO = "extra_item_protocolo";
    public static final String EXTRA_WRAPPER_PROTOCOLO = "extra_wrapper_protocolo";
    public static final String EXTRA_WRAPPER_LOCALIDADE = "extra_wrapper_localidade";
    public static final String EXTRA_LOCALIDADES = "extra_localidades";
    public static final String EXTRA_LOCALIDADES_APARTACAO_AUTOMATICA = "extra_localidades_apartacao_automatica";
    public static final String EXTRA_ERROR_MESSAGE = "extra_error_message";
    public static final String EXTRA_ITEM_MANEJO = "extra_item_manejo";
    public static final String EXTRA_LISTA_ITEM_MANEJO_CONTROLE_REPRODUTIVO = "extra_list_item_manejo_controle_reprodutivo";
    public static final String EXTRA_TIPO_PROTOCOLO_REPRODUTIVO = "extra_tipo_protocolo_reprodutivo";
    public static final String EXTRA_WRAPPER_ITEM_PROTOCOLO = "extra_wrapper_item_protocolo";
    /**
     * The text of EXTRA_ULTIMA_GESTACAO, "extra_ultima_gestacao", is a prefix of these four values
     * and of EXTRA_ULTIMA_GESTACAO_ATUALIZADO further down.
     */
    public static final String EXTRA_ULTIMA_GESTACAO_DATA_INICIO = "extra_ultima_gestacao_data_inicio";
    public static final String EXTRA_ULTIMA_GESTACAO_DATA_FIM = "extra_ultima_gestacao_data_fim";
    public static final String EXTRA_ULTIMA_GESTACAO_ESTAGIO = "extra_ultima_gestacao_estagio";
    public static final String EXTRA_ULTIMA_GESTACAO_STATUS = "extra_ultima_gestacao_status";
    public static final String EXTRA_ULTIMA_GESTACAO = "extra_ultima_gestacao";
    public static final String EXTRA_ESCORE_CORPORAL = "extra_escore_corporal";
    /**
     * "extra_identificacao" is a prefix of the ELETRONICA, PADRAO and FAZENDA keys lower down. It
     * is not a prefix of EXTRA_IDENTIFICACOES, whose text ends "identificacoes".
     */
    public static final String EXTRA_IDENTIFICACAO = "extra_identificacao";
    public static final String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    public static final String EXTRA_NOVAS_IDENTIFICACOES = "extra_novas_identificacoes";
    public static final String EXTRA_DATA_DESMAMA = "extra_data_desmama";
    public static final String EXTRA_DESMAMA_COLETADO = "extra_desmama_coletado";
    public static final String EXTRA_PESO_DESMAMA = "extra_peso_desmama";
    /**
     * Several constant names here use LISTA but their text uses "list". Examples are
     * "extra_list_numeros_sisbov" and "extra_list_item_manejo_controle_reprodutivo", so a search
     * for "extra_lista_" finds only the two SISBOV keys above.
     */
    public static final String EXTRA_MANEJO_CONTROLE_REPRODUTIVO = "extra_manejo_controle_reprodutivo";
    public static final String EXTRA_LISTA_NUMEROS_SISBOV = "extra_list_numeros_sisbov";
    public static final String EXTRA_MAPA = "extra_mapa";
    public static final String EXTRA_PESAGEM_COLETADO = "extra_pesagem_coletado";
    public static final String EXTRA_INSEMINACAO_COLETADO = "extra_inseminacao_coletado";
    public static final String EXTRA_ZOOSANITARIO_COLETADO = "extra_realizar_zoosanitario";
    public static final String EXTRA_APLICACAO_PROTOCOLO_MATRIZ_INTERROMPIDO = "extra_aplicacao_protocolo_matriz_interrompido";
    public static final String EXTRA_NUMERO_SISBOV_MATRIZ = "extra_numero_sisbov_matriz";
    public static final String EXTRA_NUMERO_SISBOV_CONFIRMAR = "extra_numero_sisbov_confirmar";
    public static final String EXTRA_BOOLEAN_MARCAR_RESSINCRONIZAR_MATRIZ = "extra_boolean_ressincronizar_matriz";
    public static final String EXTRA_APLICACOES_SEMEN = "extra_aplicacoes_semen";
    public static final String EXTRA_ULTIMA_GESTACAO_ATUALIZADO = "extra_ultima_gestacao_atualizado";
    public static final String EXTRA_SALDO_SEMENS = "extra_saldo_semens";
    public static final String EXTRA_BOOLEAN_MANTER_ULTIMO_DIAGNOSTICO = "extra_boolean_manter_ultimo_diagnostico";
    /**
     * The constant name ends in _LIST, but the text is "extra_medicamentos_aplicados" with no list
     * segment. The key below, in contrast, carries "_list" in its text.
     */
    public static final String EXTRA_MEDICAMENTOS_APLICADOS_LIST = "extra_medicamentos_aplicados";
    public static final String EXTRA_MEDICAMENTOS_WRAPPER_LIST = "extra_medicamento_wrapper_list";
    public static final String EXTRA_MEDICAMENTO = "extra_medicamento";
    public static final String EXTRA_ALTERACOES_GINECOLOGICAS = "extra_alteracoes_ginecologicas";
    public static final String EXTRA_APARTACAO_COLETADO = "extra_apartacao_coletado";
    /**
     * The text of EXTRA_APARTACAO_ESTADO_DIAGNOSTICO, "extra_apartacao_estado_diagnostico", is a
     * prefix of this key. All the apartacao keys here and below share "extra_apartacao_", so they
     * are told apart only by what follows it.
     */
    public static final String EXTRA_APARTACAO_ESTADO_DIAGNOSTICO_COLETADO = "extra_apartacao_estado_diagnostico_coletado";
    public static final String EXTRA_APARTACAO_CAUSA_DESCARTE_COLETADO = "extra_apartacao_causa_descarte_coletado";
    public static final String EXTRA_APARTACAO_PESO_COLETADO = "extra_apartacao_peso_coletado";
    public static final String EXTRA_APARTACAO_SEXO_CRIA = "extra_apartacao_sexo_cria";
    public static final String EXTRA_APARTACAO_RACA_CRIA = "extra_apartacao_raca_cria";
    public static final String EXTRA_APARTACAO_WRAPPER_LIST = "extra_apartacao_wrapper_list";
    public static final String EXTRA_APARTACAO_ESTADO_DIAGNOSTICO = "extra_apartacao_estado_diagnostico";
    public static final String EXTRA_AVALIACAO_GINECOLOGICA_COLETADO = "extra_avaliacao_ginecologica_coletado";
    public static final String EXTRA_MEDICAMENTO_CONFIRMAR = "extra_medicamento_confirmar";
    public static final String EXTRA_NOVAS_IDENTIFICACOES_COLETADO = "extra_novas_identificacoes_coletado";
    public static final String EXTRA_IDENTIFICACAO_ELETRONICA = "extra_identificacao_eletronica";
    public static final String EXTRA_IDENTIFICACAO_PADRAO = "extra_identificacao_padrao";
    public static final String EXTRA_IDENTIFICACAO_FAZENDA = "extra_identificacao_fazenda";
    public static final String EXTRA_NAVIGATION_BAR_ACTION = "extra_navigation_bar_action";
    public static final String EXTRA_AVALIACAO_ESCORE_CORPORAL_COLETADO = "extra_avaliacao_escore_corporal_coletado";
    public static final String EXTRA_MARCADO = "extra_marcado";
    public static final String EXTRA_TIPO_AVALIACAO_GINECOLOGICA = "extra_tipo_avaliacao_ginecologica";
    public static final String EXTRA_AVALIACAO_ESCORE_CORPORAL_MANTER = "extra_avaliacao_escore_corporal_manter";
    public static final String EXTRA_BOOLEAN_MANTER_ULTIMA_AVALIACAO_ESCORE_CORPORAL = "extra_manter_ultima_avaliacao_escore_corporal";
    public static final String EXTRA_WRAPPER_REIDENTIFICACOES = "extra_wrapper_reidentificacoes";
    /**
     * The text of EXTRA_APARTACAO_LOCALIDADE is a prefix of EXTRA_APARTACAO_LOCALIDADE_ID. The
     * idade and peso keys below come in inicial and final pairs that differ in one word only.
     */
    public static final String EXTRA_APARTACAO_LOCALIDADE = "extra_apartacao_localidade";
    public static final String EXTRA_APARTACAO_LOCALIDADE_ID = "extra_apartacao_localidade_id";
    public static final String EXTRA_APARTACAO_CATEGORIA_MATRIZ = "extra_apartacao_categoria_matriz";
    public static final String EXTRA_APARTACAO_IDADE_INICIAL_CRIA = "extra_apartacao_idade_inicial_cria";
    public static final String EXTRA_APARTACAO_IDADE_FINAL_CRIA = "extra_apartacao_idade_final_cria";
    public static final String EXTRA_APARTACAO_PESO_INICIAL_MATRIZ = "extra_apartacao_peso_inicial_matriz";
    public static final String EXTRA_APARTACAO_PESO_FINAL_MATRIZ = "extra_apartacao_peso_final_matriz";
    public static final String EXTRA_APARTACAO_MATRIZ_DESCARTADA = "extra_apartacao_matriz_descartada";
    /**
     * The two EXTRA_DIA_MANEJO_ keys share "extra_dia_manejo_" and end in "real" and "meta".
     */
    public static final String EXTRA_DIA_MANEJO_REAL = "extra_dia_manejo_real";
    public static final String EXTRA_DIA_MANEJO_META = "extra_dia_manejo_meta";
    public static final String EXTRA_APARTACAO_TIPO_PROTOCOLO_REPRODUTIVO = "extra_apartacao_tipo_protocolo_reprodutivo";
    public static final String EXTRA_SUCESSO = "extra_sucesso";

    /**
     * This key is set apart by a blank line. Its text says "reprodutivo" where the constant name
     * says PRODUTIVO, so searching for the literal and searching for the name turn up different
     * matches.
     */
    public static final String EXTRA_PARAMETRO_PRODUTIVO = "extra_parametro_reprodutivo";

}
