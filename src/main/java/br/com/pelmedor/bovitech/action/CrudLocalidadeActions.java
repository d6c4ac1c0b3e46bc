/*
 * String keys for Localidade form extras (area, nome, forrageira, suporte água and seca, item,
 * setores and the selected setor), plus action names for selecting a setor or forrageira and for
 * adding or removing a Localidade item.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudLocalidadeActions extends CrudActions {

	String EXTRA_AREA = "extra_area";
	String EXTRA_LOCALIDADE_NOME = "extra_localidade_nome";
	String EXTRA_FORRAGEIRA = "extra_forrageira";
	String EXTRA_FORRAGEIRAS = "extra_forrageiras";
	String EXTRA_SUPORTE_AGUA = "extra_suporte_agua";
	String EXTRA_SUPORTE_SECA = "extra_suporte_seca";
	String EXTRA_ITEM_LOCALIDADE = "extra_item_localidade";

	String EXTRA_SETORES = "extra_setores";
	String EXTRA_SETOR_FAZENDA = "extra_setor_fazenda";

	String UPDATE_SELECTED_SETOR_FAZENDA = "action_update_selected_setor_fazenda";
	String UPDATE_SELECTED_FORRAGEIRA = "action_update_selected_forrageira";

	String ADICIONAR_ITEM_LOCALIDADE = "action_adicionar_item_localidade";
	String REMOVER_ITEM_LOCALIDADE = "action_remover_item_localidade";

}
