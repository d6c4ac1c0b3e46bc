/*
 * Holds the action names and extra keys for the supplementation flow, shared by code that
 * dispatches actions and code that handles them. The values do not follow one pattern: some action
 * names carry an "action_" prefix, some are camel case, and some are short lower-case words.
 */
package br.com.pelmedor.bovitech.action;

public interface SuplementacaoActions {

    String EXTRA_PRODUTO = "extra_produto";
    String EXTRA_LOCALIDADES = "extra_localidades";
    String EXTRA_LOCALIDADE = "extra_localidade";
    String EXTRA_SUPLEMENTACAO = "extra_suplementacao";
    String EXTRA_ERROR_MESSAGE = "extra_error_message";
    String EXTRA_SUCESSO = "extra_sucesso";
    String EXTRA_SALDO_PRODUTOS =  "extra_saldo_produtos";
    /**
     * The value "extra_sacos_cheios" is not the constant name in lower case, so match on the
     * constant and not on a string built from its name.
     */
    String EXTRA_QUANTIDADE_SACOS_CHEIOS = "extra_sacos_cheios";
    String EXTRA_SACO_PARCIAL = "extra_saco_parcial";
    /**
     * Same value as the "extra_mapa" literal in SaidaActionsCreator, but not the same as
     * SaidaActions.EXTRA_MAPA, whose value is "mapa".
     */
    String EXTRA_MAPA = "extra_mapa";
    String EXTRA_APLICACOES_SUPLEMENTACAO = "extra_aplicacoe_suplementacao";
    String EXTRA_QUANTIDADE_ANIMAIS_NA_LOCALIDADE = "extra_quantidade_animais_na_localidade";
    String EXTRA_WRAPPER_PRODUTOS_USADOS_ULTIMA_APLICACAO = "extra_wrapper_produtos_usados_ultima_aplicacao";
    String EXTRA_WRAPPER_PRODUTOS = "extra_wrapper_produtos";

    String ON_PRODUTO_SELECTED = "selected_produto";
    String ON_LOCALIDADE_SELECTED = "selected_localidade";
    /**
     * Action names like this one and FINALIZAR are camel case with no prefix, so a handler
     * filtering on "action_" would miss them.
     */
    String INICIALIZAR = "inicializarConsultaProdutos";
    String ADICIONAR_ITEM_SUPLEMENTACAO = "action_adicionar_item_suplementacao";
    String ADICIONAR_ITEM_SUPLEMENTACAO_THEN_FINISH = "action_adicionar_item_suplementacao_then_finish";
    String REMOVER_ITEM_SUPLEMENTACAO = "action_remover_item_suplementacao";

    String FINALIZAR = "finalizarSuplementacao";

    String SACO_DIALOG_ITEM_SELECTED = "saco_dialog_item_selected";
    String SACO_DIALOG_ITEM_CLEAN = "saco_dialog_item_clean";
    String ADICIONAR_UNIDADE_SACO_INTEIRO = "add_unidade_saco_inteiro";
    String SUBTRAIR_UNIDADE_SACO_INTEIRO = "sub_unidade_saco_inteiro";

    String SET_QUANTIDADE_SACOS_INTEIROS = "set_quantidade_sacos_inteiros";
    String CLEAR_SELECTED_PRODUCT = "action_clear_selected_product";
}
