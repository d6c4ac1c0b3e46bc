/*
 * Causes for culling a breeding female, each with a numeric id, a label and an ordem. getById
 * resolves ids through a map built once at class load.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.util.HashMap;
import java.util.Map;

/**
 * Representa as possíveis causas de descarte de uma fêmea matriz.
 *
 */
public enum CausaDescarte {
	ABORTO(1L, "aborto"),
	BAIXA_PRODUCAO_LEITE(2L, "baixa produção de leite"),
	IDADE_AVANCADA(3L, "idade avançada"),
	/**
	 * With id 0, this constant gets ordem 0 and so comes first when sorted by ordem.
	 */
	INEFICIENCIA_REPRODUTIVA(0L, "ineficiência reprodutiva"),
	ENFERMIDADES_REPRODUTIVAS(5L, "enfermidades reprodutivas"),
	MASTITE(6L, "mastite"),
	MA_CONFORMACAO_UBERE(7L, "má conformação de úbere"),
	MA_CONFORMACAO_REPRODUTIVA(8L, "má conformação reprodutiva"),
	SELECAO_GENETICA(9L, "seleção genetica"),
	PROBLEMAS_LOCOMOTORES(10L, "problemas locomotores"),
	TEMPERAMENTO_AGRESSIVO(11L, "temperamento agressivo"),
	TRAUMATISMO(12L, "traumatismo"),
	OUTRAS_ENFERMIDADES(13L, "outras enfermidades");

	/**
	 * Filled by the static block below. It must be declared before that block, because static
	 * initializers run in textual order.
	 */
	private static final Map<Long, CausaDescarte> byId = new HashMap<>();

	static {
		for (CausaDescarte type : CausaDescarte.values()) {
			// If two constants share an id, class initialization fails with this exception, so a
			// new constant needs an unused id.
			if (CausaDescarte.byId.put(type.getId(), type) != null) {
				throw new IllegalArgumentException("duplicate id: " + type.getId());
			}
		}
	}

	/**
	 * Returns null for an id that has no constant, including a null id.
	 */
	public static CausaDescarte getById(final Long id) {
		return byId.get(id);
	}

	private final Long id;
	private final String descricao;
	private final Integer ordem;

	CausaDescarte(Long id, String descricao) {
		this.id = id;
		this.descricao = descricao;
		// Ordem is copied from the id, so sort order always follows the id values.
		this.ordem = id.intValue();
	}

	public String getDescricao() {
		return descricao;
	}

	public Long getId() {
		return id;
	}

	public Integer getOrdem() {
		return ordem;
	}
}
