/*
 * Link record that pairs one ComunicadoEntradaAnimal with one EntradaGta as an Associacao
 * subclass. Its two annotated reference fields map to the id columns named in their annotations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class GtaComunicadoEntradaAnimal extends Associacao<GtaComunicadoEntradaAnimal> {

	private static final long serialVersionUID = 1L;

	@Column(name="COMUNICADO_ENTRADA_ANIMAL_ID")
	private ComunicadoEntradaAnimal comunicadoEntradaAnimal;

	/**
	 * The EntradaGta is stored under GTA_ID, the same column name the exit-side link uses for its
	 * SaidaGta.
	 */
	@Column(name="GTA_ID")
	private EntradaGta entradaGta;

	public ComunicadoEntradaAnimal getComunicadoEntradaAnimal() {
		return comunicadoEntradaAnimal;
	}

	public void setComunicadoEntradaAnimal(ComunicadoEntradaAnimal comunicadoEntradaAnimal) {
		this.comunicadoEntradaAnimal = comunicadoEntradaAnimal;
	}

	public EntradaGta getEntradaGta() {
		return entradaGta;
	}

	public void setEntradaGta(EntradaGta entradaGta) {
		this.entradaGta = entradaGta;
	}
}
