/*
 * A forage entry that is a bare Tabela row with no fields of its own.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Tabela;

public class Forrageira extends Tabela<Forrageira> {

	// --------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------
	private static final long serialVersionUID = 1L;

}
