/*
 * Holds an animal exit notice that copies an exit's origin and destination producer and farm,
 * frigorifico, entry date and a sequence number, all mapped to Sugar ORM columns. It has two child
 * collections, GTA links and animal items. These are not mapped columns; each is loaded lazily by
 * the COMUNICADO_SAIDA_ANIMAL_ID foreign key into a field that later reads, adds and removes
 * share. Items loaded from the database come back sorted in their natural order.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ComunicadoSaidaAnimal extends Entidade<ComunicadoSaidaAnimal> {
	
	private static final long serialVersionUID = 1L;
	
	@Column(name = "NUMERO")
	private Long numero;
	
	@Column(name = "SAIDA_ID")
	private Saida saida;
	
	@Column(name = "ORIGEM_ID")
	private Produtor origem;
	
	@Column(name = "FAZENDA_ORIGEM_ID")
	private Fazenda fazendaOrigem;
	
	@Column(name = "PRODUTOR_DESTINO_ID")
	private Produtor produtorDestino;
	
	@Column(name = "FAZENDA_DESTINO_ID")
	private Fazenda fazendaDestino;
	
	@Column(name = "FRIGORIFICO_ID")
	private Frigorifico frigorifico;
	
	@Column(name = "DATA_INGRESSO")
	private Date dataIngresso;
	
	/**
	 * Null until gtas() first runs, then the shared cache of GTA links.
	 */
	@Ignore
	List<GtaComunicadoSaidaAnimal> gtas;
	
	/**
	 * Null until itens() first runs. After that, the same list backs getItens, listarItens,
	 * addItens and removeItens.
	 */
	@Ignore
	List<ItemComunicadoSaidaAnimal> itens;
	
	public Long getNumero() {
		return numero;
	}
	public void setNumero(Long numero) {
		this.numero = numero;
	}
	public Saida getSaida() {
		return saida;
	}
	public void setSaida(Saida saida) {
		this.saida = saida;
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
	public Produtor getProdutorDestino() {
		return produtorDestino;
	}
	public void setProdutorDestino(Produtor produtorDestino) {
		this.produtorDestino = produtorDestino;
	}
	public Fazenda getFazendaDestino() {
		return fazendaDestino;
	}
	public void setFazendaDestino(Fazenda fazendaDestino) {
		this.fazendaDestino = fazendaDestino;
	}
	public Frigorifico getFrigorifico() {
		return frigorifico;
	}
	public void setFrigorifico(Frigorifico frigorifico) {
		this.frigorifico = frigorifico;
	}
	public Date getDataIngresso() {
		return dataIngresso;
	}
	public void setDataIngresso(Date dataIngresso) {
		this.dataIngresso = dataIngresso;
	}

	/**
	 * Read-only view of the cached link list.
	 */
	public List<GtaComunicadoSaidaAnimal> getGtas() {
		return Collections.unmodifiableList(gtas());
	}
	
	/**
	 * An unsaved notice gets an empty list because there is no id to query by. A saved one fetches
	 * links by this notice's id through the proxy class.
	 */
	List<GtaComunicadoSaidaAnimal> getGtasPersistente() {
		if (getPersistente()) {
			String relacao = "COMUNICADO_SAIDA_ANIMAL_ID = ?";
			String valores = getId().toString();
			Class<GtaComunicadoSaidaAnimal> clazz = EntidadeInterceptor.proxyClass(GtaComunicadoSaidaAnimal.class);
			return SugarRecord.find(clazz, relacao, valores);
		} else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * Also caches an unsaved notice's empty list, so links added before saving stay cached.
	 */
	private List<GtaComunicadoSaidaAnimal> gtas() {
		List<GtaComunicadoSaidaAnimal> gtaComunicadoSaidaAnimal = this.gtas;
		if (gtaComunicadoSaidaAnimal == null) {
			gtaComunicadoSaidaAnimal = getGtasPersistente();
		}
		this.gtas = gtaComunicadoSaidaAnimal;
		return gtaComunicadoSaidaAnimal;
	}
	
	/**
	 * Sets the link's back-reference before adding it to the cached list.
	 */
	public boolean addGtas(GtaComunicadoSaidaAnimal gta) {
		gta.setComunicadoSaidaAnimal(this);
		return gtas().add(gta);
	}
	
	public boolean removeGtas(GtaComunicadoSaidaAnimal gta) {
		if (gtas().remove(gta)) {
			gta.setComunicadoSaidaAnimal(null);
			return true;
		}
		return false;
	}
	
	/**
	 * Read-only view. listarItens below returns the same list in modifiable form, which lets
	 * callers sort it in place.
	 */
	public List<ItemComunicadoSaidaAnimal> getItens() {
		return Collections.unmodifiableList(itens());
	}
	
	public List<ItemComunicadoSaidaAnimal> listarItens() {
			return itens();
	}
	
	List<ItemComunicadoSaidaAnimal> getItensPersistente() {
		// Starts empty, so an unsaved notice returns no items.
		List<ItemComunicadoSaidaAnimal> lista = new ArrayList<>(); 
		if (getPersistente()) {
			String relacao = "COMUNICADO_SAIDA_ANIMAL_ID = ?";
			String valores = getId().toString();
			Class<ItemComunicadoSaidaAnimal> clazz = EntidadeInterceptor.proxyClass(ItemComunicadoSaidaAnimal.class);
			lista = SugarRecord.find(clazz, relacao, valores);
			if (lista.size() > 0 ) {
				// The copy is taken before the in-place sort. If sorting throws, the exception is
				// logged and the items are returned in query order instead.
				List<ItemComunicadoSaidaAnimal> backup = new ArrayList<>(lista);
				try{
					Collections.sort(lista);
				}catch (Exception e){
					BioxCrashUtils.logException("ComunicadoSaidaAnimal getItensPersistente",e);
					return backup;
				}
			}
		}
		return lista;
	}
	
	/**
	 * Caches the loaded list, sorted or not, and never reloads it for this instance.
	 */
	private List<ItemComunicadoSaidaAnimal> itens() {
		List<ItemComunicadoSaidaAnimal> comunicadoSaidaAnimal = this.itens;
		if (comunicadoSaidaAnimal == null) {
			comunicadoSaidaAnimal = getItensPersistente();
		}
		this.itens = comunicadoSaidaAnimal;
		return comunicadoSaidaAnimal;
	}
	
	public boolean addItens(ItemComunicadoSaidaAnimal item) {
		item.setComunicadoSaidaAnimal(this);
		return itens().add(item);
	}
	
	/**
	 * The back-reference is cleared only when removal succeeded.
	 */
	public boolean removeItens(ItemComunicadoSaidaAnimal item) {
		if (itens().remove(item)) {
			item.setComunicadoSaidaAnimal(null);
			return true;
		}
		return false;
	}
	
	
}
