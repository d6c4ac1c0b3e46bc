/*
 * Data access contract for MovimentoEstoqueCria. movimentarEstoqueCrias takes producer, farm,
 * movement type, sex and quantity and returns a MovimentoEstoqueCria.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoMovimentoEstoqueCria;
import br.com.valriza.domain.EntidadeDao;

public interface MovimentoEstoqueCriaDao extends EntidadeDao<MovimentoEstoqueCria> {

	MovimentoEstoqueCria movimentarEstoqueCrias(Produtor produtor, Fazenda fazenda, TipoMovimentoEstoqueCria tipoMovimento, Sexo sexo, int quantidadeMovimentada);
	
}
