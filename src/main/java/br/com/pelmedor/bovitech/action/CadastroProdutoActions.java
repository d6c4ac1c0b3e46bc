/*
 * Action names and extra keys for initializing and saving a product registration.
 */
package br.com.pelmedor.bovitech.action;

public interface CadastroProdutoActions {

    String INICIALIZAR   = "action_inicializar_cadastro_produto";
    String SALVAR        = "action_salvar_cadastro_produto";

    String EXTRA_ESTOQUE_MINIMO      = "extra_estoque_minimo";
    String EXTRA_VOLUME_EMBALAGEM    = "extra_volume_embalagem";
    String EXTRA_MAPA                = "extra_mapa";
    String EXTRA_PRODUTO             = "extra_produto";
    String EXTRA_PRODUTO_FABRICADO   = "extra_produto_fabricado";
    String EXTRA_ERROR               = "extra_error";
    String EXTRA_PRODUTO_NAME        = "extra_produto_name";
    /**
     * Unlike the other keys, this one has no extra_ prefix, so readers must use the constant
     * instead of assuming the pattern.
     */
    String EXTRA_SALVOU              = "salvou";

}
