package br.com.pelmedor.bovitech.action;

public interface FabricaSuplementosActions {

    /**
     * Same value as GlobalActions.INICIALIZAR.
     */
    String INICIALIZAR = "inicializar";

    String PERMITIR_ALTERAR_FORMULA = "action_permitir_alterar_formula";
    String SAIR_SEM_SALVAR = "action_sair_sem_salvar";
    String CONFIRMAR_SAIR_SEM_SALVAR = "action_confirmar_sair_sem_salvar";
    /**
     * Unlike the "mapa" used by the other action sets, this key is "extra_mapa".
     * setCustomNumeroEmbalagens sends its map under it.
     */
    String EXTRA_MAPA = "extra_mapa";
    String EXTRA_SAVED_STATUS = "saved_status";
    String EXTRA_REMOVED = "removed_status";
    String EXTRA_ERROR_MESSAGE = "error_message";

    String ACTION_SET_CUSTOM_QUANTIDADE_EMBALAGENS = "action_set_custom_quantidade_embalagens";
    /**
     * Carried inside the EXTRA_MAPA map as a boxed Integer.
     */
    String EXTRA_NUMERO_EMBALAGENS = "extra_numero_embalagens";

    /**
     * Extra para obter o ID do ingrediente/material vinculado a um produto que está sendo editado
     */
    String EXTRA_SELECTED_INGREDIENT_ID = "extra_selected_ingredient_id";

    /**
     * Extras para obter e manipular as batidas da Ordem de Fabricacao Massa Produto Fabricado
     */
    String EXTRA_PRODUTO_FABRICADO = "extra_produto_fabricado";
    /**
     * Holds the Double passed to finalizarBatida, which may be null.
     */
    String EXTRA_MULTIPLICADOR_BATIDAS = "extra_multiplicador_batidas";
    String EXTRA_APLICACAO_PRODUTO_FABRICADO = "extra_aplicacao_fabricado";
    String EXTRA_PRODUTOS_FABRICADOS = "extra_produtos_fabricados";
    String EXTRA_PRODUTO_FABRICADO_ID = "extra_produto_fabricado_id";

    /**
     * Extras para obter e manipular a receita da Ordem de Fabricacao Produto Fabricado
     */
    String EXTRA_INGREDIENT_QUANTIDADE = "extra_ingredient_quantidade";
    /**
     * A Boolean flag, not an action name. deleteIngredients sets it to true, and cleanIngredients
     * sets EXTRA_CLEAN_INGREDIENTS the same way. Both flags travel in the map given to
     * RemoverIngredientTask.
     */
    String EXTRA_DELETE_INGREDIENTS = "extra_delete_ingredients";
    String ADD_INGREDIENT = "add_ingredient";
    String REMOVE_INGREDIENT = "remove_ingredient";

    /**
     * Action para deletar um produto fabricado definido.
     */
    String EXTRA_CLEAN_INGREDIENTS = "extra_clean_all_ingredients";
    String EXTRA_SUCESSO = "extra_sucesso";
    String EXTRA_PODE_EXCLUIR_PRODUTO = "extra_pode_excluir_produto";
    String EXCLUIR_PRODUTO = "excluir_produto";
    String FINALIZAR_BATIDA = "finalizar_batida";
    String REMOVE_PRODUTO_FABRICADO = "remove_produto_fabricado";


    String EXTRA_SALDO_PRODUTOS = "extra_saldo_produtos";
    String INICIALIZAR_TOTAIS = "inicializar_totais";

    /**
     * Dispatched with no extras by the plus and minus buttons, one step per tap.
     */
    String QTD_BATIDAS_LESS = "quantidade_batidas_less";
    String QTD_BATIDAS_MORE = "quantidade_batidas_more";

    /**
     * The value "remove_ingredients" differs from REMOVE_INGREDIENT's "remove_ingredient" only by
     * the trailing s.
     */
    String DELETE_INGREDIENTS = "remove_ingredients";
    String CLEAN_INGREDIENTS = "clean_ingredients";



}
