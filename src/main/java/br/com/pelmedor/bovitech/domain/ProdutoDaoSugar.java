/*
 * Validates and removes Produto records through the inherited Sugar-backed DAO, and lists the
 * producer's semen products counted by unit. Validation is skipped while the product is
 * synchronizing. Otherwise it rejects a nome and fabricante pair already in use and requires
 * producer, maker, group and unit to be set.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.TabelaDaoSugar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoDaoSugar extends TabelaDaoSugar<Produto> implements ProdutoDao {

	public static final String ERROR_NAME_USED = "Nome já utilizado por outro registro!";
	
	@Override
	protected Produto consistir(Produto entidade2Save) {
		Produto produto = super.consistir(entidade2Save);
		
		if (!produto.isSincronizando()) {
			// The duplicate check runs before the null checks, so a null fabricante is first
			// passed into this query.
			if (estadoDuplicado(produto, "nome = ? and fabricante = ?", produto.getNome(), produto.getFabricante())) {
				throw new NomeDuplicadoException();
			}
			
			// Each missing field throws a plain RuntimeException naming it; the first missing one
			// in this order is the one reported.
			if (produto.getProdutor() == null) {
				throw new RuntimeException("produtor null");
			}
			
			if (produto.getFabricante() == null) {
				throw new RuntimeException("fabricante null");
			}
			
			if (produto.getGrupoProduto() == null) {
				throw new RuntimeException("grupo produto null");
			}
			
			if (produto.getUnidadeMedida() == null) {
				throw new RuntimeException("unidade medida null");
			}
		}

		return produto;
	}
	
	private class NomeDuplicadoException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		NomeDuplicadoException() {
			super("Nome já utilizado por outro registro!");
		}
	}

	@Override
	public Produto removerProduto(Produto produto) {
		produto.getId();
		return super.remover(produto);
	}
	
	private String getClassName(Entidade<?> entidade) {
		return EntidadeInterceptor.getOriginalClass(entidade.getClass()).getName();
	}

	@Override
	public List<Produto> obterListaSemens(Produtor produtor) {
		// Three criteria keyed by column name are handed to listarPorFiltro: this producer, group
		// SEMEN and unit UNIDADE.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("produtor", produtor);
		params.put("grupo_produto", GrupoProduto.SEMEN);
		params.put("unidade_medida", UnidadeMedida.UNIDADE);
		return listarPorFiltro(null, params);
	}
}
