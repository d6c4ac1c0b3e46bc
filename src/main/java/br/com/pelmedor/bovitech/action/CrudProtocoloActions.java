/*
 * Declares the action names and payload keys for the protocol form, on top of those inherited from
 * CrudActions. They cover loading a protocol, adding and removing items and their medications,
 * picking a handling day, and marking which procedure each item performs.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudProtocoloActions extends CrudActions {
    String OBTER_PROTOCOLO_POR_ID = "action_obter_protocolo_por_id";
    String ADICIONAR_ITEM_PROTOCOLO = "action_adicionar_item_protocolo";
    String ADICIONAR_MEDICAMENTO_ITEM_PROTOCOLO = "action_adicionar_medicamento_item_protocolo";
    String UPDATE_MEDICAMENTOS_ITEM_PROTOCOLO = "action_update_medicamentos_item_protocolo";
    String REMOVER_ITEM_PROTOCOLO = "action_remover_item_protocolo";
    String DIA_MANEJO_SELECTED = "action_on_dia_manejo_selected";

    /**
     * The constant's name and its string differ: the value ends in realizar_protocolo. Senders and
     * receivers stay in step only by sharing the constant.
     */
    String MARCAR_REALIZAR_ZOOSANITARIO = "action_item_manejo_protocolo_realizar_protocolo";
    String MARCAR_REALIZAR_INSEMINACAO = "action_item_manejo_protocolo_realizar_inseminacao";
    String MARCAR_REALIZAR_TRANSFERENCIA_EMBRIAO = "action_item_manejo_protocolo_realizar_transferencia_embriao";
    /**
     * Implant has a general mark action plus separate apply and remove variants, each with its own
     * distinct string.
     */
    String MARCAR_REALIZAR_IMPLANTE = "action_item_manejo_protocolo_realizar_implante";
    String MARCAR_REALIZAR_IMPLANTE_APLICAR = "action_item_manejo_protocolo_realizar_implante_aplicar";
    String MARCAR_REALIZAR_IMPLANTE_RETIRAR = "action_item_manejo_protocolo_realizar_implante_remover";

    String EXTRA_PROTOCOLO_UTILIZADO_EM_MANEJO = "extra_protocolo_utilizado_em_manejo";
    String EXTRA_NOME = "extra_nome";
    /**
     * Key for a wrapper object, separate from the plain list key extra_medicamentos and the
     * sparse-array key below, so all three can sit in one payload map without clashing.
     */
    String EXTRA_WRAPPER_MEDICAMENTOS = "extra_wrapper_medicamentos";
    /**
     * Same string as the EXTRA_FAZENDAS keys in the producer and bull interfaces, so a value
     * stored under one is found under the others.
     */
    String EXTRA_FAZENDAS = "extra_fazendas";
    String EXTRA_PRODUTORES = "extra_produtores";
    String EXTRA_DIA_MANEJO = "extra_dia_manejo";
    String EXTRA_ITEM_PROTOCOLO = "extra_item_protocolo";
    String EXTRA_MEDICAMENTOS = "extra_medicamentos";
    String EXTRA_LONG_SPARSE_ARRAY_MEDICAMENTOS = "extra_long_sparse_array_medicamentos";
    String EXTRA_MEDICAMENTO = "extra_medicamento";
    /**
     * Key for the marked/unmarked value that goes with the MARCAR_REALIZAR actions above.
     */
    String EXTRA_MARCADO = "extra_marcado";
    String EXTRA_ACAO_IMPLANTE = "extra_acao_implante";
    String EXTRA_REALIZAR_INSEMINACAO = "extra_realizar_inseminacao";
    String EXTRA_REALIZAR_TRANSFERENCIA_EMBRIAO = "extra_realizar_transferencia_embriao";
}
