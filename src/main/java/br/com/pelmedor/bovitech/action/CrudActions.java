/*
 * Shares the payload keys and action names used by every CRUD screen. The entity-specific
 * interfaces extend this one and add their own keys.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudActions {
    String EXTRA_ENTIDADES = "extra_entidades";
    String EXTRA_ENTIDADE = "extra_entidade";
    String EXTRA_MENSAGEM = "extra_mensagem";
    String EXTRA_SUCESSO = "extra_sucesso";

    String NOVO = "action_novo";
    String EDITAR = "action_editar";
    String SALVAR = "action_salvar";
    String EXTRA_PERSISTENTE = "extra_persistente";
    String INICIAR = "action_iniciar";
    String SAIR_SEM_SALVAR = "action_sair_sem_salvar";
    String SAIR_SEM_SALVAR_LIST = "action_sair_sem_salvar_list";
    String CONFIRMAR_EXCLUSAO = "action_confirmar_excluir";
    String CONFIRMAR_SAIR_SEM_SALVAR = "action_confirmar_sair_sem_salvar";
    /**
     * Has the same value as ControleReprodutivoNascimentoActions.EXTRA_MAPA, so maps sent under
     * either constant use one key.
     */
    String EXTRA_MAPA = "extra_mapa";
    String EXCLUIR = "action_excluir";
    String RECUPERAR = "action_recuperar";
    String ATUALIZAR_DADOS_ENTIDADE = "action_atualizar_dados_entidade";
}
