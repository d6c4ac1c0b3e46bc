/*
 * Lists the string action names and payload keys the produto screens dispatch;
 * ProdutoActionsCreator sends them, mostly inside a map stored under EXTRA_MAPA.
 */
package br.com.pelmedor.bovitech.action;

public interface ProdutoActions {

    String INICIALIZAR_CONSULTA = "inicializar_consulta_produtos";
    String INICIALIZAR_VISUALIZACAO_MOVIMENTACOES_PRODUTO = "inicializar_visualizacao_movimentacao_produto";
    String INICIALIZAR_APLICACAO = "inicializar_aplicacao_produto";
    String INICIALIZAR_BAIXA_PRODUTO = "inicializar_baixa_produto";
    /**
     * ALTERAR_MULTIPLICADOR carries a map under EXTRA_MAPA with the non-negative value under
     * EXTRA_MULTIPLICADOR.
     */
    String ALTERAR_MULTIPLICADOR = "alterar_multiplicador";
    String FINALIZAR_APLICACAO  = "finalizar_aplicacao";

    /**
     * Both are dispatched with no payload.
     */
    String QTD_BATIDAS_MORE = "quantidade_batidas_more";
    String QTD_BATIDAS_LESS = "quantidade_batidas_less";

    String EXTRA_NOME_FUNCIONARIOS = "extra_nome_funcionarios";
    String EXTRA_STRING_SALDO_ESTOQUE_PRODUTO = "extra_string_saldo_estoque_produto";
    String EXTRA_STRING_SALDO_ESTOQUE_PRODUTOS = "extra_string_saldo_estoque_produtos";
    String EXTRA_STRING_PRODUTO = "extra_string_produto";
    String EXTRA_SALDO_ESTOQUE_PRODUTOS = "extra_saldo_estoque_produtos";
    String EXTRA_PRODUTO_SELECTED = "extra_produto_selected";
    /**
     * Its text "extra_mapa" differs from the "mapa" used by PesagemAnimalActions and
     * ReentradaActions, so the keys are not interchangeable.
     */
    String EXTRA_MAPA   = "extra_mapa";
    String EXTRA_APLICACAO_PRODUTO = "extra_aplicacao_produto";
    String EXTRA_MULTIPLICADOR = "extra_multiplicador_embalagens";
    String EXTRA_LISTA_DESCRICOES_APLICACAO = "extra_lista_aplicacoes";
    /**
     * Key for the id in the map FinalizarAplicacaoProdutosTask receives, beside
     * EXTRA_MULTIPLICADOR and EXTRA_DESCRICAO_APLICACAO.
     */
    String EXTRA_PRODUTO_ID = "extra_produto_id";
    String EXTRA_DESCRICAO_APLICACAO = "extra_descricao_aplicacao";
    String EXTRA_MOVIMENTACOES_PRODUTO = "extra_movimentacoes_produto";

    String SERVICE_UPDATE = "service_update_single";
}
