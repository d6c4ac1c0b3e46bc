/*
 * Shared string keys for Fazenda form extras (nome, INCRA, NIRF, the cidade list and the selected
 * cidade), plus the action name for changing the selected cidade.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudFazendaActions extends CrudActions {

	String EXTRA_FAZENDA_NOME = "extra_fazenda_nome";
	String EXTRA_FAZENDA_INCRA = "extra_fazenda_incra";
	String EXTRA_FAZENDA_NIRF = "extra_fazenda_nirf";

	String EXTRA_CIDADES = "extra_cidades";
	String EXTRA_CIDADE = "extra_cidade";

	String UPDATE_SELECTED_CIDADE = "action_update_selected_cidade";
}
