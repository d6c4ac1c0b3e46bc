package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

/**
 * Repositório de persitência de dados para touro.
 *
 */
public interface TouroDao extends EntidadeDao<Touro> {

	public List<Touro> listarTourosTipoSemen(final Produtor produtor, final Fazenda fazenda);

	/**
	 * Draws one Touro for the given produtor and fazenda, from among the ids passed.
	 */
	Touro sortearTouroParaNascimentoReprodutivo(final Produtor produtor,
														final Fazenda fazendaDeBusca,
														List<Long> idsForaSorteio);

}
