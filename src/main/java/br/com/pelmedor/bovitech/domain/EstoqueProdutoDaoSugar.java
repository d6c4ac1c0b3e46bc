package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de produtos através de
 * API do Android.
 *
 * <p>
 */
public class EstoqueProdutoDaoSugar extends EntidadeDaoSugar<EstoqueProduto>
		implements EstoqueProdutoDao {

	// --------------------------------------------------------------
	// Métodos utilitários
	// --------------------------------------------------------------
	@Override
	protected EstoqueProduto consistir(EstoqueProduto item) {
		// Checks are skipped while the item is synchronizing. Otherwise produtor, fazenda and
		// produto must all be set before the parent check runs.
		if (!item.isSincronizando()) {
			if (item.getProdutor() == null)
				throw new RuntimeException("produtor nulo");

			if (item.getFazenda() == null)
				throw new RuntimeException("fazenda nulo");

			if (item.getProduto() == null)
				throw new RuntimeException("produtor nulo");

		}
		return super.consistir(item);
	}
}
