/*
 * String keys for Medicamento form extras (dias de carência, nome, fabricante and the fabricante
 * list), plus action names for selecting and obtaining a fabricante.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudMedicamentoActions extends CrudActions {

	String EXTRA_DIAS_CARENCIA = "extra_dias_carencia";
	String EXTRA_NOME = "extra_nome";
	String EXTRA_FABRICANTE = "extra_fabricante";
	String UPDATE_SELECTED_FABRICANTE = "action_update_selected_fabricante";
	String OBTER_FABRICANTE = "action_obter_fabricante";
	String EXTRA_FABRICANTES = "extra_fabricantes";
}
