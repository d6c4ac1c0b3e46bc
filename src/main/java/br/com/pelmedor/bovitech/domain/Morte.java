/*
 * Holds one death record: origin producer and farm, date, destination, state, number and reversal
 * fields, plus its ItemMorte children. The child list is not a column. On first access it is
 * loaded from the ItemMorte table by MORTE_ID if this entity is persisted, otherwise it starts
 * empty. It is then cached in the field, so later reads, adds and removes work on that in-memory
 * list. listarItens(int) skips the cache and runs one query under a temporarily changed global
 * SugarRecord.objGraphDepth.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.DestinoAnimalMorte;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Morte extends Entidade<Morte>{


	public Morte() {
		super();
	}
	
	private static final long serialVersionUID = 1L;

	/**
	 * A null value means not loaded yet, and itens() fills it on first use. Once it is non-null,
	 * no further reload from storage happens.
	 */
	@Ignore
	List<ItemMorte> itens;
	
	@Column(name = "FAZENDA_FAZENDA_ID")
	private Fazenda fazendaOrigem;
	
	@Column(name="FAZENDA_ID")
	private Produtor origem;

	@Column(name="DATA")
	private Date data;
	
	@Column(name="DESCRICAO_TIPO_MORTE")
	private String descricaoTipoMorte;
		
	@Column(name = "DESTINO")
	private DestinoAnimalMorte destino;
	
	@Column(name="NUMERO")
	private Integer numero;
	
	@Column(name = "ESTADO")
	private EstadoMorte estado;
	
	/**
	 * New instances start with FALSE rather than null.
	 */
	@Column(name="ESTORNO")
	private Boolean estorno = Boolean.FALSE;
	
	@Column(name="ID_MORTE_ESTORNADA")
	private Long idMorteEstornada;
	
	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer numero) {
		this.numero = numero;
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
	
	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public DestinoAnimalMorte getDestino() {
		return destino;
	}

	public void setDestino(DestinoAnimalMorte destino) {
		this.destino = destino;
	}

	public String getDescricaoTipoMorte() {
		return descricaoTipoMorte;
	}

	public void setDescricaoTipoMorte(String descricaoTipoMorte) {
		this.descricaoTipoMorte = descricaoTipoMorte;
	}
	
	public EstadoMorte getEstado() {
		return estado;
	}

	public void setEstado(EstadoMorte estado) {
		this.estado = estado;
	}
	
	public Boolean getEstorno() {
		return estorno;
	}

	public void setEstorno(Boolean estorno) {
		this.estorno = estorno;
	}

	public Long getIdMorteEstornada() {
		return idMorteEstornada;
	}

	public void setIdMorteEstornada(Long idMorteEstornada) {
		this.idMorteEstornada = idMorteEstornada;
	}
	
	/**
	 * Read-only view over the cached list, so any change the caller tries throws
	 * UnsupportedOperationException. The first call triggers the lazy load.
	 */
	public List<ItemMorte> getItens(){
		return Collections.unmodifiableList(itens());
	}
	
	/**
	 * Returns the cached list itself, so a caller who adds to it directly skips the setMorte
	 * back-reference that addItens sets.
	 */
	public List<ItemMorte> listarItens(){
		return itens();
	}
	
	/**
	 * Always queries again and never updates the cache. objGraphDepth is static, so for the length
	 * of the call it affects every SugarRecord query. The finally block puts the old depth back
	 * even when the query throws.
	 */
	public List<ItemMorte> listarItens(int objGraphDepth){
		int objGraphDepthAnterior = SugarRecord.objGraphDepth;
		SugarRecord.objGraphDepth = objGraphDepth;
		try {
			return getItensPersistente();
			
		}finally {
			SugarRecord.objGraphDepth = objGraphDepthAnterior;
		}
	}
	
	/**
	 * Needs a non-null getId() when persisted, since the id is passed as a string argument. A
	 * non-persisted entity gets a fresh empty list without any query.
	 */
	List<ItemMorte> getItensPersistente(){
		if(getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemMorte.class), 
					"MORTE_ID = ?", getId().toString());
		}
		return new ArrayList<>();
	}
	
	/**
	 * Saves the result even when the query returns an empty list, so an empty but non-null field
	 * stops repeated queries.
	 */
	private List<ItemMorte> itens(){
		List<ItemMorte> itens = this.itens;
		if(itens == null) {
			itens = getItensPersistente();
		}
		this.itens  = itens;
		return itens;
	}
	

	/**
	 * Loads existing items first, so the new item is appended after any persisted ones. The
	 * back-reference is set before the add.
	 */
	public boolean addItens(ItemMorte morte) {
		morte.setMorte(this);
		return itens().add(morte);
	}
	
	/**
	 * Changes only the in-memory list and does nothing to stored rows. It returns false when no
	 * element equals the argument.
	 */
	public boolean removeItens(ItemMorte morte) {
		return itens().remove(morte);
	}
	
	/**
	 * Every item needs a non-null animal and sex, or the comparison throws. For example, three
	 * items of which two are MACHO return 2.
	 */
	public int obterQuantidadeMachos() {
		int i = 0;
		for(ItemMorte morte : getItens()) {
			if(morte.getAnimal().getSexo().equals(Sexo.MACHO)) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * Uses an empty list instead of null, so itens() will not reload the persisted items
	 * afterwards.
	 */
	public void limparItens() {
		this.itens = new ArrayList<ItemMorte>();
	}
}
