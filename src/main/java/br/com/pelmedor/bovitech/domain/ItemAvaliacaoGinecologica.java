/*
 * Persisted record of one TipoAlteracaoGinecologica value attached to a matriz Animal under an
 * AvaliacaoGinecologica. It has a nullable free-text description and direct links to the Produtor,
 * the Fazenda and the ControleReprodutivo. It has the same shape as
 * ItemAlteracaoGinecologicaManejoControleReprodutivo, but points at an AvaliacaoGinecologica
 * instead of a ManejoControleReprodutivo. It has no logic of its own.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoAlteracaoGinecologica;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemAvaliacaoGinecologica extends Associacao<ItemAvaliacaoGinecologica>{

	private static final long serialVersionUID = 1L;

	/**
	 * Produtor and Fazenda are stored on each item. Nothing here checks that they agree with the
	 * AvaliacaoGinecologica or the ControleReprodutivo.
	 */
	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;
	
	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;
	
	@Column(name = "CONTROLE_REPRODUTIVO_ID")
	private ControleReprodutivo controleReprodutivo;
	
	@Column(name = "MATRIZ_ID")
	private Animal matriz;
	
	@Column(name = "AVALIACAO_GINECOLOGICA_ID")
	private AvaliacaoGinecologica avaliacaoGinecologica;
	
	/**
	 * The enum column is named ALTERACAO, while the manejo-side item uses ALTERACAO_GINECOLOGICA,
	 * so raw queries must use each table's own column name.
	 */
	@Column(name = "ALTERACAO")
	private TipoAlteracaoGinecologica alteracao;
	
	@Column(name = "DESCRICAO_ALTERACAO")
	private String descricaoAlteracao;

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

	public ControleReprodutivo getControleReprodutivo() {
		return controleReprodutivo;
	}

	public void setControleReprodutivo(ControleReprodutivo controleReprodutivo) {
		this.controleReprodutivo = controleReprodutivo;
	}

	public Animal getMatriz() {
		return matriz;
	}

	public void setMatriz(Animal matriz) {
		this.matriz = matriz;
	}

	public AvaliacaoGinecologica getAvaliacaoGinecologica() {
		return avaliacaoGinecologica;
	}

	public void setAvaliacaoGinecologica(AvaliacaoGinecologica avaliacaoGinecologica) {
		this.avaliacaoGinecologica = avaliacaoGinecologica;
	}

	public TipoAlteracaoGinecologica getAlteracao() {
		return alteracao;
	}

	public void setAlteracao(TipoAlteracaoGinecologica alteracao) {
		this.alteracao = alteracao;
	}

	public String getDescricaoAlteracao() {
		return descricaoAlteracao;
	}

	public void setDescricaoAlteracao(String descricaoAlteracao) {
		this.descricaoAlteracao = descricaoAlteracao;
	}
	
}
