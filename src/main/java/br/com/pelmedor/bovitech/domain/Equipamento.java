/*
 * Describes equipment as a Tabela row that refers to its Fabricante and ProtocoloComunicacao and
 * holds a TipoEquipamento. All three are plain get/set fields with no checks or defaults, so any
 * of them can be null until set.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoEquipamento;
import br.com.valriza.domain.Tabela;

import com.orm.annotation.Column;

public class Equipamento extends Tabela<Equipamento> {

	// --------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	/**
	 * Holds entity references rather than raw ids, mapped to the _ID columns.
	 */
	@Column(name = "FABRICANTE_ID")
	private Fabricante fabricante;

	@Column(name = "PROTOCOLO_COMUNICACAO_ID")
	private ProtocoloComunicacao protocoloComunicacao;

	@Column(name = "TIPO")
	private TipoEquipamento tipo;

	// --------------------------------------------------------------
	// Métodos get e set
	// --------------------------------------------------------------

	public Fabricante getFabricante() {
		return fabricante;
	}

	public void setFabricante(Fabricante fabricante) {
		this.fabricante = fabricante;
	}

	public ProtocoloComunicacao getProtocoloComunicacao() {
		return protocoloComunicacao;
	}

	public void setProtocoloComunicacao(
			ProtocoloComunicacao protocoloComunicacao) {
		this.protocoloComunicacao = protocoloComunicacao;
	}

	public TipoEquipamento getTipo() {
		return tipo;
	}

	public void setTipo(TipoEquipamento tipo) {
		this.tipo = tipo;
	}
}
