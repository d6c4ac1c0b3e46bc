/*
 * Adds the city name and UF payload keys to the shared CRUD names.
 */
package br.com.pelmedor.bovitech.action;

@SuppressWarnings("SpellCheckingInspection")
public interface CrudCidadeActions extends CrudActions {
    String EXTRA_CIDADE_NOME = "extra_cidade_nome";
    String EXTRA_CIDADE_UF = "extra_cidade_uf";
}
