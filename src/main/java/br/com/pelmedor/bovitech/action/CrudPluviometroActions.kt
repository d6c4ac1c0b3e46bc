/*
 * Holds the string keys that CrudPluviometroActions code shares: action identifiers to dispatch,
 * and extras-map keys for the data passed with them.
 */
package br.com.pelmedor.bovitech.action

interface CrudPluviometroActions {
    /**
     * The string values are what get matched. CONFIRMAR_EXCLUSAO, for example, carries
     * "action_confirmar_excluir".
     */
    companion object {
        const val OBTER_POR_ID = "action_obter_por_id"
        const val NOVO = "action_novo"
        const val SALVAR = "action_salvar"
        const val EDITAR = "action_editar"
        const val EXCLUIR = "action_excluir"
        const val RECUPERAR = "action_recuperar"
        const val ATUALIZAR_DADOS_ENTIDADE = "action_atualizar_dados_entidade"
        const val SAIR_SEM_SALVAR = "action_sair_sem_salvar"
        const val CONFIRMAR_EXCLUSAO = "action_confirmar_excluir"
        const val CONFIRMAR_SAIR_SEM_SALVAR = "action_confirmar_sair_sem_salvar"
        const val INICIAR = "action_iniciar"

        /**
         * These keys name the entries in the extras map that travel with an action.
         */
        const val EXTRA_ENTIDADE = "extra_entidade"
        const val EXTRA_ENTIDADES = "extra_entidades"
        const val EXTRA_PLUVIOMETROS = "extra_pluviometros"
        const val EXTRA_SUCESSO = "extra_sucesso"
        const val EXTRA_MENSAGEM = "extra_mensagem"
        const val EXTRA_PERSISTENTE = "extra_persistente"
        const val EXTRA_NOME = "extra_nome"
        const val EXTRA_MAPA = "extra_mapa"
        const val EXTRA_LOCALIZACAO = "extra_localizacao"
    }
}
