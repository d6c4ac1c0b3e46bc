/*
 * Describes a stock item owned by the current producer, with group, maker, unit, package volume
 * and consumption targets, plus a lazily loaded list of ProdutoCusto rows. Costs are read from
 * storage on first access only when the entity is already persisted, then cached in the custos
 * field. They change only through addCustos and removeCustos, which also keep each cost's
 * back-reference to this product. Before saving, consistindo stamps the current producer.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.Tabela;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class Produto extends Tabela<Produto> {

	public static final Long INVALID_ID = -1L;
	private static final long serialVersionUID = 1L;
	
	@Column(name = "GRUPO_PRODUTO")
	private GrupoProduto grupoProduto;
	@Column(name = "FABRICANTE_ID")
	private Fabricante fabricante;
	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;
	/**
	 * Stock and consumption figures start at zero, while volumeEmbalagem stays null until set,
	 * which getNameToDisplay treats as having no package volume.
	 */
	@Column(name = "ESTOQUE_MINIMO")
	private Double estoqueMinimo = NumberUtils.DOUBLE_ZERO;
	@Column(name = "CONSUMO_MEDIO")
	private Double consumoMedio = NumberUtils.DOUBLE_ZERO;
	@Column(name = "META_CONSUMO")
	private Double metaConsumo = NumberUtils.DOUBLE_ZERO;
	@Column(name = "VOLUME_EMBALAGEM")
	private Double volumeEmbalagem;
	@Column(name = "UNIDADE_MEDIDA")
	private UnidadeMedida unidadeMedida;
	
	public Produtor getProdutor() {
		return produtor;
	}
	
	public void setProdutor(Produtor produtor) {
		this.produtor = produtor;
	}
	
	public Fabricante getFabricante() {
		return fabricante;
	}
	
	public void setFabricante(Fabricante fabricante) {
		this.fabricante = fabricante;
	}
	
	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}
	
	public void setGrupoProduto(GrupoProduto grupoProduto) {
		this.grupoProduto = grupoProduto;
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Double getVolumeEmbalagem() {
		return volumeEmbalagem;
	}

	public void setVolumeEmbalagem(Double volumeEmbalagem) {
		this.volumeEmbalagem = volumeEmbalagem;
	}

	public Double getEstoqueMinimo() {
		return estoqueMinimo;
	}
	
	public void setEstoqueMinimo(Double estoqueMinimo) {
		this.estoqueMinimo = estoqueMinimo;
	}
	
	public Double getConsumoMedio() {
		return consumoMedio;
	}
	
	public void setConsumoMedio(Double consumoMedio) {
		this.consumoMedio = consumoMedio;
	}
	
	public Double getMetaConsumo() {
		return metaConsumo;
	}
	
	public void setMetaConsumo(Double metaConsumo) {
		this.metaConsumo = metaConsumo;
	}
	
	@Ignore
	private List<ProdutoCusto> custos;
	
	public List<ProdutoCusto> getCustos() {
		return Collections.unmodifiableList(custos());
	}

	/**
	 * Loads once and caches the list. An unsaved product gets an empty list that is then cached,
	 * so costs added before saving are kept.
	 */
	private List<ProdutoCusto> custos() {
		List<ProdutoCusto> custos = this.custos;
		if (custos == null) {
			custos = getCustosPersistente();
		}
		this.custos = custos;
		return custos;
	}
	
	List<ProdutoCusto> getCustosPersistente() {
		// Queries ProdutoCusto rows whose PRODUTO_ID equals this id, through the proxy class from
		// EntidadeInterceptor.
		return getPersistente() ? SugarRecord.find(EntidadeInterceptor.proxyClass(ProdutoCusto.class), "PRODUTO_ID = ?", this.getId().toString()) : new ArrayList<ProdutoCusto>();
	}

	public boolean addCustos(ProdutoCusto custo) {
		custo.setProduto(this);
		return custos().add(custo);
	}
	
	public boolean removeCustos(ProdutoCusto custo) {
		if (custos().remove(custo)) {
			custo.setProduto(null);
			return true;
		}
		return false;
	}
	
	/**
	 * With volume 25.0 the result is the name, then " - 25.0 ", then the unit's string form; a
	 * null unit prints as null.
	 */
	public String getNameToDisplay() {
		if (getVolumeEmbalagem() == null) {
			return getNome();
		}
		
		return getNome() + " - " + getVolumeEmbalagem() + " " + getUnidadeMedida();
	}

	@Override
	public Produto consistindo(){
		// Overwrites any producer set earlier with the static Produtor.produtorCorrente.
		setProdutor(Produtor.produtorCorrente);
		return super.consistindo();
	}
	
}
