/*
 * Holds the action type strings and extra keys that CancelamentoBrincoActionsCreator uses for the
 * brinco cancellation flow.
 */
package br.com.pelmedor.bovitech.action;

public interface CancelamentoBrincoActions {
    String INICIALIZAR = "inicializar";
    String LIMPAR = "limpar";
    String CONSULTAR = "consultar";
    String ADICIONAR_ITEM = "adicionar-item";
    String ANTES_DE_REMOVER_ITEM = "antes-de-remover-item";
    String REMOVER_ITEM = "remover-item";
    /**
     * ABRIR_CONFIRMACAO_FINALIZAR and FINALIZAR use underscores while most values here use
     * hyphens, so each value must be matched exactly as written.
     */
    String ABRIR_CONFIRMACAO_FINALIZAR = "abrir_confirmacao_finalizar";
    String FINALIZAR = "finalizar_cancelamento_brinco";

    String CANCELAR = "cancelar";
    String EXCLUIR = "excluir_cancelamento_brinco";

    /**
     * The creator dispatches ON_PAGE_COLETA for page position 0 and ON_PAGE_ITENS for position 1.
     */
    String ON_PAGE_COLETA = "coleta";
    String ON_PAGE_ITENS = "itens";

    String EXTRA_BRINCOS = "brincos";
    String EXTRA_BRINCO = "brinco";
    String EXTRA_ADICIONADO = "adicionado";
    String EXTRA_MENSAGEM = "mensagem";
    String EXTRA_CUSTOM = "custom";
    String EXTRA_MAPA = "mapa";
    String EXTRA_CANCELAMENTO_BRINCO = "cancelamento-brinco";
    String EXTRA_NUMERO_SISBOV = "numero-sisbov";
    String EXTRA_REMOVIDO = "removido";
    String EXTRA_ITEM_CANCELAMENTO_BRINCO = "item-cancelamento-brinco";
}
