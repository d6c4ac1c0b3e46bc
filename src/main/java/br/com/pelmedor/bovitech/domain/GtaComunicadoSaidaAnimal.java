/*
 * Exit-side counterpart of the entry link. Each instance pairs one ComunicadoSaidaAnimal with one
 * SaidaGta, both kept as annotated id columns.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class GtaComunicadoSaidaAnimal extends Associacao<GtaComunicadoSaidaAnimal> {

	private static final long serialVersionUID = 1L;

	@Column(name="COMUNICADO_SAIDA_ANIMAL_ID")
	private ComunicadoSaidaAnimal comunicadoSaidaAnimal;

	/**
	 * The SaidaGta reference is stored under the GTA_ID column name.
	 */
	@Column(name="GTA_ID")
	private SaidaGta saidaGta;

	public ComunicadoSaidaAnimal getComunicadoSaidaAnimal() {
		return comunicadoSaidaAnimal;
	}

	public void setComunicadoSaidaAnimal(ComunicadoSaidaAnimal comunicadoSaidaAnimal) {
		this.comunicadoSaidaAnimal = comunicadoSaidaAnimal;
	}

	public SaidaGta getSaidaGta() {
		return saidaGta;
	}

	public void setSaidaGta(SaidaGta saidaGta) {
		this.saidaGta = saidaGta;
	}
}
