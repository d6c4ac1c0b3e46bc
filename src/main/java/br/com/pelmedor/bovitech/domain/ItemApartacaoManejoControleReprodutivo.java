/*
 * Persisted row of a ManejoControleReprodutivo. It holds a Localidade together with a diagnosis
 * state, a matriz category, a protocol type, matriz weight bounds, calf breed and sex, calf age
 * bounds and a discard flag. Equality and hashing depend only on the Localidade. Two items with
 * the same Localidade therefore count as equal whatever their other fields hold, which decides
 * what survives when items go into sets or serve as map keys.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemApartacaoManejoControleReprodutivo extends Associacao<ItemApartacaoManejoControleReprodutivo>{

	private static final long serialVersionUID = 1L;	
	
	@Column(name = "MANEJO_CONTROLE_REPRODUTIVO_ID")
	private ManejoControleReprodutivo manejoControleReprodutivo;
	
	@Column(name = "LOCALIDADE_ID")
	private Localidade localidade;
	
	@Column(name = "ESTADO_DIAGNOSTICO")
	private EstadoDiagnosticoReprodutivo estadoDiagnostico;	
	
	@Column(name = "CATEGORIA_MATRIZ")
	private CategoriaMatriz categoriaMatriz;
	
	@Column(name = "TIPO_PROTOCOLO_REPRODUTIVO")
	private TipoProtocoloReprodutivo tipoProtocoloReprodutivo;
	
	/**
	 * Initial and final weights are a nullable Double pair. Nothing here enforces that the initial
	 * value does not exceed the final one.
	 */
	@Column(name = "PESO_INICIAL_MATRIZ")
	private Double pesoInicialMatriz;
	
	@Column(name = "PESO_FINAL_MATRIZ")
	private Double pesoFinalMatriz;
	
	@Column(name = "RACA_CRIA")
	private Raca racaCria;
	
	@Column(name = "SEXO_CRIA")
	private Sexo sexoCria;
	
	/**
	 * Ages are nullable Integers in a unit that this code does not state. No ordering between the
	 * initial and final ages is checked.
	 */
	@Column(name = "IDADE_INICIAL_CRIA")
	private Integer idadeInicialCria;
	
	@Column(name = "IDADE_FINAL_CRIA")
	private Integer idadeFinalCria;
	
	/**
	 * A new object starts with Boolean.FALSE, but setMatrizDescartada accepts null, so readers
	 * should not assume the value is non-null.
	 */
	@Column(name = "MATRIZ_DESCARTADA")
	private Boolean matrizDescartada = Boolean.FALSE;

	public ManejoControleReprodutivo getManejoControleReprodutivo() {
		return manejoControleReprodutivo;
	}

	public void setManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo) {
		this.manejoControleReprodutivo = manejoControleReprodutivo;
	}

	public Localidade getLocalidade() {
		return localidade;
	}

	public void setLocalidade(Localidade localidade) {
		this.localidade = localidade;
	}

	public EstadoDiagnosticoReprodutivo getEstadoDiagnostico() {
		return estadoDiagnostico;
	}

	public void setEstadoDiagnostico(EstadoDiagnosticoReprodutivo estadoDiagnostico) {
		this.estadoDiagnostico = estadoDiagnostico;
	}

	public Boolean getMatrizDescartada() {
		return matrizDescartada;
	}

	public void setMatrizDescartada(Boolean matrizDescartada) {
		this.matrizDescartada = matrizDescartada;
	}
	
	public CategoriaMatriz getCategoriaMatriz() {
		return categoriaMatriz;
	}

	public void setCategoriaMatriz(CategoriaMatriz categoriaMatriz) {
		this.categoriaMatriz = categoriaMatriz;
	}

	public TipoProtocoloReprodutivo getTipoProtocoloReprodutivo() {
		return tipoProtocoloReprodutivo;
	}

	public void setTipoProtocoloReprodutivo(TipoProtocoloReprodutivo tipoProtocoloReprodutivo) {
		this.tipoProtocoloReprodutivo = tipoProtocoloReprodutivo;
	}	

	public Double getPesoInicialMatriz() {
		return pesoInicialMatriz;
	}

	public void setPesoInicialMatriz(Double pesoInicialMatriz) {
		this.pesoInicialMatriz = pesoInicialMatriz;
	}

	public Double getPesoFinalMatriz() {
		return pesoFinalMatriz;
	}

	public void setPesoFinalMatriz(Double pesoFinalMatriz) {
		this.pesoFinalMatriz = pesoFinalMatriz;
	}

	public Raca getRacaCria() {
		return racaCria;
	}

	public void setRacaCria(Raca racaCria) {
		this.racaCria = racaCria;
	}

	public Sexo getSexoCria() {
		return sexoCria;
	}

	public void setSexoCria(Sexo sexoCria) {
		this.sexoCria = sexoCria;
	}

	public Integer getIdadeInicialCria() {
		return idadeInicialCria;
	}

	public void setIdadeInicialCria(Integer idadeInicialCria) {
		this.idadeInicialCria = idadeInicialCria;
	}

	public Integer getIdadeFinalCria() {
		return idadeFinalCria;
	}

	public void setIdadeFinalCria(Integer idadeFinalCria) {
		this.idadeFinalCria = idadeFinalCria;
	}

	/**
	 * Hashes only the Localidade as 31 * 1 plus its hash, or plus 0 when it is null. A null
	 * Localidade therefore always gives 31. This matches equals, so equal items share a hash code.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		result = prime * result +
				(getLocalidade() == null ? 0 : getLocalidade().hashCode());
		
		return result;
	}

	/**
	 * Two items are equal when both Localidades are null or when the first one equals the second.
	 * Every other field is ignored, so adding two items with the same Localidade to a HashSet
	 * keeps only the first.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		// instanceof also admits subclasses, so a subclass instance with the same Localidade
		// compares equal.
		if (!(obj instanceof ItemApartacaoManejoControleReprodutivo)) {
			return false;
		}
		
		ItemApartacaoManejoControleReprodutivo other = (ItemApartacaoManejoControleReprodutivo) obj;
		if (getLocalidade() == null) {
			return other.getLocalidade() == null;
		} else
			return getLocalidade().equals(other.getLocalidade());
	}
	
	
}
