/*
 * An aggregate movement that records a quantity by sex and TipoMovimentoEstoqueCria for a producer
 * and farm on a date, with no link to individual animals, unlike MovimentoEstoque.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoMovimentoEstoqueCria;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

import org.apache.commons.lang3.math.NumberUtils;

public class MovimentoEstoqueCria extends Entidade<MovimentoEstoqueCria> {

	private static final long serialVersionUID = 1L;

	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;
	
	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;
	
	@Column(name = "SEXO")
	private Sexo sexo;

	@Column(name = "TIPO_MOVIMENTO_ESTOQUE_CRIA")
	private TipoMovimentoEstoqueCria tipoMovimento;

	/**
	 * Starts at zero through NumberUtils.INTEGER_ZERO, so an unset quantity reads as 0. The setter
	 * still accepts null, and no range or sign is enforced.
	 */
	@Column(name = "QUANTIDADE_MOVIMENTADA")
	private Integer quantidadeMovimentada = NumberUtils.INTEGER_ZERO;

	@Column(name = "DATA")
	private Date data;

	public Produtor getProdutor() {
		return produtor;
	}

	public void setProdutor(Produtor produtor) {
		this.produtor = produtor;
	}

	public Fazenda getFazenda() {
		return fazenda;
	}

	public void setFazenda(Fazenda fazenda) {
		this.fazenda = fazenda;
	}

	public Sexo getSexo() {
		return sexo;
	}

	public void setSexo(Sexo sexo) {
		this.sexo = sexo;
	}

	public TipoMovimentoEstoqueCria getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(TipoMovimentoEstoqueCria tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public Integer getQuantidadeMovimentada() {
		return quantidadeMovimentada;
	}

	public void setQuantidadeMovimentada(Integer quantidadeMovimentada) {
		this.quantidadeMovimentada = quantidadeMovimentada;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}
	
}
