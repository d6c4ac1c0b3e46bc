/*
 * Declares the action names and extra key used by SisbovActionsCreator for menu selection and for
 * looking up unfinished records of each kind.
 */
package br.com.pelmedor.bovitech.action;

public interface SisbovActions {
    String OPTIONS_ITEM_SELECTED = "options-item-selected";
    String EXTRA_ITEM_ID = "item-id";
    String OBTER_SAIDA_NAO_CONCLUIDA = "obter-saida-nao-concluida";
    String OBTER_ENTRADA_NAO_CONCLUIDA = "obter-entrada-nao-concluida";
    String OBTER_MORTE_NAO_CONCLUIDA = "obter-morte-nao-concluida";
    String OBTER_COMPRA_RASTREADA_NAO_CONCLUIDA = "obter-compra-rastreada-nao-concluida";

}
