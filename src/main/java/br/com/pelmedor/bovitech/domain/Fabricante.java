/*
 * A manufacturer row in Tabela that adds a TipoFabricante and a line count.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.valriza.domain.Tabela;

import com.orm.annotation.Column;

public class Fabricante extends Tabela<Fabricante> {

	// --------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	@Column(name = "TIPO_FABRICANTE")
	private TipoFabricante tipoFabricante;

	/**
	 * Starts at 0, so a new manufacturer reads zero lines before setLinhas is called. The setter
	 * still accepts null.
	 */
	@Column(name = "LINHAS")
	private Integer linhas = 0;

	// --------------------------------------------------------------
	// Métodos get e set
	// --------------------------------------------------------------
	public TipoFabricante getTipoFabricante() {
		return tipoFabricante;
	}

	public void setTipoFabricante(TipoFabricante tipoFabricante) {
		this.tipoFabricante = tipoFabricante;
	}

	public Integer getLinhas() {
		return linhas;
	}

	public void setLinhas(Integer linhas) {
		this.linhas = linhas;
	}
}
