/*
 * Defines a shared set of string constants that name payload keys and action identifiers for
 * reproductive-management handling of animals; it has no behavior of its own. Every key begins
 * with "extra_" and every action name begins with "action_", so the two groups cannot collide, and
 * each value is distinct within its group. Code that stores a value under a key and code that
 * reads it back must refer to the same constant. Because these are const vals, Kotlin callers
 * inline the strings at compile time, so a changed value takes effect only in callers that are
 * recompiled.
 */
package br.com.pelmedor.bovitech.action

/**
 * The interface declares no abstract members and serves only as a namespace for the companion's
 * constants, reached as qualified references such as ManejoReprodutivoActions.EXTRA_ANIMAL.
 */
interface ManejoReprodutivoActions {
    /**
     * The constants sit in the companion object so they can be read without any instance. As const
     * vals they are compile-time constants, usable wherever one is required, such as annotation
     * arguments.
     */
    companion object {
        /**
         * Keys from here down to the action block name payload entries. The stored string usually
         * matches the constant name in lowercase, but the string is what gets written and read. A
         * lookup that uses a raw literal must copy the value, not build it from the name.
         */
        const val EXTRA_IDENTIFICACOES = "extra_identificacoes"
        const val EXTRA_LOCALIDADES = "extra_localidades"
        const val EXTRA_GESTACAO = "extra_gestacao"
        const val EXTRA_ANIMAL = "extra_animal"
        const val EXTRA_TOURO = "extra_touro"
        const val EXTRA_ADDRESS_DEVICE = "extra_address_device"
        const val EXTRA_WRAPPER_LOCALIDADE = "extra_wrapper_localidade"
        const val EXTRA_PESAGEM_PESO = "extra_pesagem_peso"
        const val EXTRA_ULTIMA_PESAGEM = "extra_ultima_pesagem"
        const val EXTRA_BOOLEAN = "extra_boolean"
        const val EXTRA_APARTACAO_LOCALIDADE = "extra_apartacao_localidade"
        const val EXTRA_PESAGEM = "extra_pesagem"
        const val EXTRA_ESCORE_CORPORAL = "extra_escore_corporal"
        const val EXTRA_MANEJO_CONTROLE_REPRODUTIVO =
            "extra_manejo_controle_reprodutivo"
        const val EXTRA_REIDENTIFICACOES = "extra_reidentificacoes"
        const val EXTRA_NOVAS_IDENTIFICACOES = "extra_novas_identificacoes"
        const val EXTRA_IDENTIFICACAO = "extra_identificacao"
        const val EXTRA_ITEM_PROTOCOLO = "extra_item_protocolo"
        const val EXTRA_CONTROLE_REPRODUTIVO = "extra_controle_reprodutivo"
        const val EXTRA_DIAGNOSTICO_ESTADO = "extra_diagnostico_estado"
        const val EXTRA_DIAGNOSTICO_DESCARTAR = "extra_diagnostico_descartar"
        const val EXTRA_DIAGNOSTICO_CAUSA_DESCARTE = "extra_diagnostico_causa_descarte"
        /**
         * The stored key is "extra_realizar_zoosanitario", not a "_coletado" string like the group
         * further down, so a literal built from this constant's name would not match it.
         */
        const val EXTRA_ZOOSANITARIO_COLETADO = "extra_realizar_zoosanitario"
        const val EXTRA_TIPO_PROTOCOLO_REPRODUTIVO = "extra_tipo_protocolo_reprodutivo"
        const val EXTRA_DIAGNOSTICO_MESES_GESTACAO =
            "extra_diagnostico_meses_gestacao"
        const val EXTRA_TIPO_AVALIACAO_GINECOLOGICA =
            "extra_tipo_avaliacao_ginecologica"
        const val EXTRA_DATA_DESMAMA =
            "extra_data_desmama"
        const val EXTRA_ULTIMA_GESTACAO =
            "extra_ultima_gestacao"
        const val EXTRA_FINALIZA_GESTACAO_INICIADA =
            "extra_finaliza_gestacao_iniciada"
        const val EXTRA_MARCAR_PARA_FINALIZAR_GESTACAO_INICIADA =
            "extra_marcar_para_finalizar_gestacao_iniciada"
        const val EXTRA_ITEM_CRIA =
            "extra_item_cria"
        /**
         * The name says produtivo while the stored key says reprodutivo; only the string value
         * matters at runtime.
         */
        const val EXTRA_PARAMETRO_PRODUTIVO =
            "extra_parametro_reprodutivo"
        const val EXTRA_MAPA =
            "extra_mapa"
        const val EXTRA_NUMERO_SISBOV_MATRIZ =
            "extra_numero_sisbov_matriz"
        const val EXTRA_DIA_MANEJO_REAL =
            "extra_dia_manejo_real"
        const val EXTRA_DIA_MANEJO_META =
            "extra_dia_manejo_meta"
        /**
         * This is a payload key, distinct from the NAVIGATION_ACTION action name below, whose
         * value is "action_navigation_selected".
         */
        const val EXTRA_NAVIGATION_ACTION =
            "extra_navigation_action"
        const val EXTRA_APLICACAO_PROTOCOLO =
            "extra_aplicacao_protocolo"
        const val EXTRA_ALTERACOES_GINECOLOGICAS =
            "extra_alteracoes_ginecologicas"
        const val EXTRA_APLICACAO_INSEMINACAO =
            "extra_aplicacao_inseminacao"
        const val EXTRA_AVALIACAO_GINECOLOGICA =
            "extra_avaliacao_ginecologica"
        const val EXTRA_AVALIACAO_ESCORE_CORPORAL =
            "extra_avaliacao_escore_corporal"
        const val EXTRA_AVALIACAO_ESCORE_CORPORAL_MANTER =
            "extra_avaliacao_escore_corporal_manter"
        const val EXTRA_APLICACAO_PROTOCOLO_MATRIZ_INTERROMPIDO =
            "extra_aplicacao_protocolo_matriz_interrompido"
        const val EXTRA_ULTIMA_GESTACAO_ATUALIZADO =
            "extra_ultima_gestacao_atualizado"
        const val EXTRA_ULTIMA_GESTACAO_DATA_INICIO =
            "extra_ultima_gestacao_data_inicio"
        const val EXTRA_ULTIMA_GESTACAO_DATA_FIM =
            "extra_ultima_gestacao_data_fim"
        const val EXTRA_ULTIMA_GESTACAO_ESTAGIO =
            "extra_ultima_gestacao_estagio"
        const val EXTRA_ULTIMA_GESTACAO_STATUS =
            "extra_ultima_gestacao_status"
        const val EXTRA_MEDICAMENTOS_APLICADOS =
            "extra_medicamentos_aplicados"

        /**
         * Every key in this block ends in "_coletado", and each value repeats its constant name in
         * lowercase.
         */
        const val EXTRA_NOVAS_IDENTIFICACOES_COLETADO =
            "extra_novas_identificacoes_coletado"
        const val EXTRA_PESAGEM_COLETADO =
            "extra_pesagem_coletado"
        const val EXTRA_AVALIACAO_ESCORE_CORPORAL_COLETADO =
            "extra_avaliacao_escore_corporal_coletado"
        const val EXTRA_DESMAMA_COLETADO =
            "extra_desmama_coletado"
        const val EXTRA_APARTACAO_COLETADO =
            "extra_apartacao_coletado"
        const val EXTRA_PROTOCOLO_COLETADO =
            "extra_protocolo_coletado"
        const val EXTRA_DIAGNOSTICO_COLETADO =
            "extra_diagnostico_coletado"
        const val EXTRA_AVALIACAO_GINECOLOGICA_COLETADO =
            "extra_avaliacao_ginecologica_coletado"
        const val EXTRA_INSEMINACAO_COLETADO =
            "extra_inseminacao_coletado"

        /**
         * Action identifiers start here. Every value begins with "action_", which keeps them apart
         * from the payload keys above even where the words overlap, as with
         * MARCAR_PARA_FINALIZAR_GESTACAO_INICIADA and its EXTRA_ counterpart.
         */
        const val INICIAR_COLETA =
            "action_iniciar_coleta"
        /**
         * The stored string is "action_limpar_animal_coletado", so matching by literal needs that
         * exact text rather than one formed from the constant name.
         */
        const val LIMPAR_COLETA =
            "action_limpar_animal_coletado"
        /**
         * This is the only constant here with an explicit String type; its value is the same kind
         * of compile-time string as the rest.
         */
        const val NAVIGATION_ACTION: String =
            "action_navigation_selected"
        const val SETAR_IDENTIFICACAO_SELECIONADA =
            "action_setar_identificacao_selecionada"
        const val SETAR_ADDRESS_DEVICE_BALANCA =
            "action_setar_address_device_balanca"
        const val SETAR_ADDRESS_DEVICE_BASTAO =
            "action_setar_address_device_bastao"
        /**
         * The value is "action_coletar_wrapper_localidade". Apart from its prefix it uses the same
         * wording as the EXTRA_WRAPPER_LOCALIDADE key rather than words taken from this constant's
         * name.
         */
        const val COLETAR_LOCALIDADE_PROTOCOLO_DIVERGENTE =
            "action_coletar_wrapper_localidade"
        const val COLETAR_LOCALIDADE_APARTACAO =
            "action_coletar_localidade_apartacao"
        const val COLETAR_LOCALIDADE_APARTACAO_AUTOMATICA =
            "action_coletar_localidade_apartacao_automatica"
        const val PROCESSAR_APARTACAO_AUTOMATICA =
            "action_processar_apartacao_automatica"
        const val CONFIRMAR_PESAGEM =
            "action_confirmar_pesagem"
        const val SETAR_NOVAS_IDENTIFICACOES =
            "action_setar_novas_identificacoes"
        const val COLETAR_AVALIACAO_ESCORE_CORPORAL =
            "action_coletar_avaliacao_escore_corporal"
        const val MANTER_ULTIMA_AVALIACAO_ESCORE_CORPORAL =
            "action_manter_ultima_avaliacao_escore_corporal"
        const val CANCELAR_AVALIACAO_ESCORE_CORPORAL =
            "action_cancelar_avaliacao_escore_corporal"
        const val COLETAR_APLICACAO_ITEM_PROTOCOLO =
            "action_coletar_aplicacao_item_protocolo"
        const val LIMPAR_COLETA_PROTOCOLO =
            "action_limpar_protocolo_coletado"
        const val COLETAR_DIAGNOSTICO_GESTACAO =
            "action_coletar_diagnostico_gestacao"
        const val MANTER_ULTIMO_DIAGNOSTICO =
            "action_manter_ultimo_diagnostico"
        const val DESCARTAR_DIAGNOSTICO_GESTACAO =
            "action_descartar_diagnostico_gestacao"
        const val COLETAR_AVALIACAO_GINECOLOGICA =
            "action_coletar_avaliacao_ginecologica"
        const val COLETAR_APLICACAO_INSEMINACAO =
            "action_coletar_aplicacao_inseminacao"
        const val APLICAR_MEDICAMENTOS = "action_aplicar_medicamentos"

        const val AJUSTAR_DESMAMA_ANIMAL_IDADE_MAIOR_QUE_12_MESES =
            "action_ajustar_desmama_animal_idade_maior_que_12_meses"
        const val ADICIONAR_ITEM =
            "action_adicionar_item"
        const val REMOVER_ITEM =
            "action_remover_item"
        /**
         * The stored value "action_ultima_protocolo" leaves out the word anular, so it cannot be
         * rebuilt from the constant name.
         */
        const val ANULAR_ULTIMA_PROTOCOLO =
            "action_ultima_protocolo"
        const val MARCAR_PARA_FINALIZAR_GESTACAO_INICIADA =
            "action_marcar_para_finalizar_gestacao_iniciada"
        const val FINALIZAR_ULTIMA_GESTACAO_POR_TEMPO =
            "action_finalizar_ultima_gestacao_por_tempo"
        const val OBTER_INFORMACOES_ANIMAL =
            "action_obter_informacoes_animal"
        const val INICIAR_ABA_ITENS =
            "action_iniciar_aba_itens"
        /**
         * This is the last of the actions. A new action needs a value with the "action_" prefix
         * that differs from every existing one, so the grouping and uniqueness described above
         * still hold.
         */
        const val INICIAR_ABA_RESUMO =
            "action_iniciar_aba_resumo"
    }
}
