/*
 * Records one batch of a manufactured product on a farm, with its producer, total batch volume,
 * state and a lazily loaded list of ItemProdutoFabricado ingredients. The item list is read from
 * storage on first use only when the entity is persisted, then cached. It is modified through
 * addItens, removeItens and removeAllItens, which maintain each item's back-reference.
 * updateVolumeBatida recomputes the volume from the items, and consistindo fills farm and producer
 * before saving.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProdutoFabricado extends Entidade<ProdutoFabricado> {

	private static final long serialVersionUID = 1L;
	
	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;
	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;
	@Column(name = "PRODUTO_ID")
	private Produto produto;
	@Column(name = "VOLUME_BATIDA")
	private Double volumeBatida;
	@Column(name = "ESTADO")
	private EstadoProdutoFabricado estadoProdutoFabricado;
	
	@Ignore
	List<ItemProdutoFabricado> itens;
	
	public List<ItemProdutoFabricado> getItens() {
		return Collections.unmodifiableList(itens());
	}
	
	private List<ItemProdutoFabricado> itens() {
		List<ItemProdutoFabricado> itens = this.itens;
		if (itens == null) {
			itens = getItensPersistente();
		}
		this.itens = itens;
		return itens;
	}
	
	List<ItemProdutoFabricado> getItensPersistente() {
		// Items are matched by their FABRICACAO_SUPLEMENTO_ID column against this id. Unsaved
		// batches start with an empty list that is then cached.
		return getPersistente() ? SugarRecord.find(EntidadeInterceptor.proxyClass(ItemProdutoFabricado.class), "FABRICACAO_SUPLEMENTO_ID = ?", this.getId().toString()) : new ArrayList<ItemProdutoFabricado>();
	}

	public boolean addItens(ItemProdutoFabricado item) {
		item.setProdutoFabricado(this);
		return itens().add(item);
	}
	
	public boolean removeItens(ItemProdutoFabricado item) {
		if (itens().remove(item)) {
			item.setProdutoFabricado(null);
			return true;
		}
		return false;
	}
	
	/**
	 * Back-references are cleared before the list is emptied; the result is true once the cached
	 * list is empty.
	 */
	public boolean removeAllItens() {
		for (ItemProdutoFabricado item : itens()) {
			item.setProdutoFabricado(null);
		}
		this.itens().clear();
		
		return this.itens().isEmpty();
	}
	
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
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Double getVolumeBatida() {
		return volumeBatida;
	}
	public void setVolumeBatida(Double volumeBatida) {
		this.volumeBatida = volumeBatida;
	}
	public EstadoProdutoFabricado getEstadoProdutoFabricado() {
		return estadoProdutoFabricado;
	}
	public void setEstadoProdutoFabricado(EstadoProdutoFabricado estadoProdutoFabricado) {
		this.estadoProdutoFabricado = estadoProdutoFabricado;
	}

	public void updateVolumeBatida() {
		setVolumeBatida(getSomaVolumeBatida(itens()));
	}
	
	/**
	 * Adds each item's quantidade, so items of 10.0 and 2.5 give 12.5. No items give 0, and a null
	 * quantidade throws NullPointerException on unboxing.
	 */
	private Double getSomaVolumeBatida(List<ItemProdutoFabricado> itens) {
		Double soma = 0d;
		for (ItemProdutoFabricado item : itens) {
			soma += item.getQuantidade();
		}
		return soma;
	}
	
	@Override
	public ProdutoFabricado consistindo(){
		// The farm comes from the static Fazenda.fazendaCorrente and the producer from the
		// product, so produto must be set before this runs.
		setFazenda(Fazenda.fazendaCorrente);
		setProdutor(getProduto().getProdutor());
		return super.consistindo();
	}
}
