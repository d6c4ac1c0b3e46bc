/*
 * Holds a reidentification notice for a corral handling, with origin producer, farm, sequence
 * number and identification date mapped to Sugar ORM columns. Its items are not a mapped column.
 * They are loaded lazily by the COMUNICADO_REIDENTIFICACAO_ID foreign key and cached in the itens
 * field, so reads, adds and removes all share one list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ComunicadoReidentificacao extends Entidade<ComunicadoReidentificacao> {
	
	private static final long serialVersionUID = 1L;
	
	@Column(name = "NUMERO")
	private Long numero;
	
	@Column(name = "MANEJO_CURRAL_ID")
	private ManejoCurral manejoCurral;
	
	@Column(name = "ORIGEM_ID")
	private Produtor origem;
	
	@Column(name = "FAZENDA_ID")
	private Fazenda fazendaOrigem;
	
	/**
	 * Null until itens() first runs, then reused, so items are queried at most once per instance.
	 */
	@Ignore
	List<ItemComunicadoReidentificacao> itens;
	
	@Column(name = "DATA_IDENTIFICACAO")
	private Date dataIdentificacao;
	
	public Long getNumero() {
		return numero;
	}
	public void setNumero(Long numero) {
		this.numero = numero;
	}
	
	public ManejoCurral getManejoCurral() {
		return manejoCurral;
	}
	public void setManejoCurral(ManejoCurral manejoCurral) {
		this.manejoCurral = manejoCurral;
	}
	public Produtor getOrigem() {
		return origem;
	}
	public void setOrigem(Produtor origem) {
		this.origem = origem;
	}
	
	public Fazenda getFazendaOrigem() {
		return fazendaOrigem;
	}
	public void setFazendaOrigem(Fazenda fazendaOrigem) {
		this.fazendaOrigem = fazendaOrigem;
	}
	public Date getDataIdentificacao() {
		return dataIdentificacao;
	}
	public void setDataIdentificacao(Date dataIdentificacao) {
		this.dataIdentificacao = dataIdentificacao;
	}
	
	
	/**
	 * Read-only view of the cached list, so changes made through addItens and removeItens still
	 * show through it.
	 */
	public List<ItemComunicadoReidentificacao> getItens() {
		return Collections.unmodifiableList(itens());
	}
	
	/**
	 * An unsaved notice returns an empty list because it has no id to match. A saved one queries
	 * items by this notice's id through the proxy class.
	 */
	List<ItemComunicadoReidentificacao> getItensPersistente() {
		if (getPersistente()) {
			String relacao = "COMUNICADO_REIDENTIFICACAO_ID = ?";
			String valores = getId().toString();
			Class<ItemComunicadoReidentificacao> clazz = EntidadeInterceptor
													.proxyClass(ItemComunicadoReidentificacao.class);
			return SugarRecord.find(clazz, relacao, valores);
		} else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * Also caches an unsaved notice's empty list, so items added before saving remain in the cache
	 * afterwards.
	 */
	private List<ItemComunicadoReidentificacao> itens() {
		List<ItemComunicadoReidentificacao> comunicadoReidentificacao = this.itens;
		if (comunicadoReidentificacao == null) {
			comunicadoReidentificacao = getItensPersistente();
		}
		this.itens = comunicadoReidentificacao;
		return comunicadoReidentificacao;
	}
	
	/**
	 * Sets the item's back-reference before adding it, and returns the list's add result.
	 */
	public boolean addItens(ItemComunicadoReidentificacao reidentificacao) {
		reidentificacao.setComunicadoReidentificacao(this);
		return itens().add(reidentificacao);
	}
	
	/**
	 * The back-reference is cleared only when the item was actually in the list.
	 */
	public boolean removeItens(ItemComunicadoReidentificacao reidentificacao) {
		if (itens().remove(reidentificacao)) {
			reidentificacao.setComunicadoReidentificacao(null);
			return true;
		}
		return false;
	}
}
