/*
 * Adds the payload keys for the manufacturer form's name, type and line count to the shared CRUD
 * names.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudFabricanteActions extends CrudActions {
    String EXTRA_NOME = "extra_nome";
    String EXTRA_TIPO_FABRICANTE = "extra_tipo_fabricante";
    /**
     * Its name starts with EXTRA_, but its value is an action name ("action_").
     */
    String EXTRA_ATUALIZAR_TIPO_FABRICANTE = "action_atualizar_tipo_fabricante";
    String EXTRA_QUANTIDADE_LINHAS = "extra_quantidade_linhas";
}
