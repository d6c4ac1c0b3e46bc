/*
 * Shared action names and extra key for editing or deleting table records.
 */
package br.com.pelmedor.bovitech.action;

public interface TabelaSearchableActions {
    String EXTRA_TABELA = "tabela";
    String EDITAR = "editar";
    String EXCLUIR = "excluir";
}
