/*
 * Persisted record that ties a TipoAlteracaoGinecologica value and a free-text description to a
 * matriz Animal within a ManejoControleReprodutivo. It also carries direct references to the
 * Produtor, the Fazenda and the ControleReprodutivo. It holds only fields and accessors, so no
 * check here keeps those references consistent with one another.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoAlteracaoGinecologica;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemAlteracaoGinecologicaManejoControleReprodutivo extends Associacao<ItemAlteracaoGinecologicaManejoControleReprodutivo>{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Produtor and Fazenda are stored as columns on the item itself. Nothing here checks that they
	 * match those of the ManejoControleReprodutivo or ControleReprodutivo below.
	 */
	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;
	
	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;
	
	@Column(name = "MANEJO_CONTROLE_REPRODUTIVO_ID")
	private ManejoControleReprodutivo manejoControleReprodutivo;
	
	@Column(name = "CONTROLE_REPRODUTIVO_ID")
	private ControleReprodutivo controleReprodutivo;
	
	/**
	 * The matriz is an Animal stored under MATRIZ_ID. This type does not restrict it to any sex or
	 * category.
	 */
	@Column(name = "MATRIZ_ID")
	private Animal matriz;
	
	@Column(name = "ALTERACAO_GINECOLOGICA")
	private TipoAlteracaoGinecologica alteracaoGinecologica;
	
	/**
	 * Free text kept next to the enum value. It may be null, and no length limit is enforced here.
	 */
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

	public ManejoControleReprodutivo getManejoControleReprodutivo() {
		return manejoControleReprodutivo;
	}

	public void setManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo) {
		this.manejoControleReprodutivo = manejoControleReprodutivo;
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

	public TipoAlteracaoGinecologica getAlteracaoGinecologica() {
		return alteracaoGinecologica;
	}

	public void setAlteracaoGinecologica(TipoAlteracaoGinecologica alteracaoGinecologica) {
		this.alteracaoGinecologica = alteracaoGinecologica;
	}

	public String getDescricaoAlteracao() {
		return descricaoAlteracao;
	}

	public void setDescricaoAlteracao(String descricaoAlteracao) {
		this.descricaoAlteracao = descricaoAlteracao;
	}
		
}
