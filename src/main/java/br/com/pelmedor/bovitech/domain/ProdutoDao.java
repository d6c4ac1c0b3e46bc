package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

import java.util.List;

/**
 * Product data access, adding product removal and the semen listing.
 */
public interface ProdutoDao extends TabelaDao<Produto> {

	Produto removerProduto(Produto produto);
	
	/**
	 * Obtem a lista de produtos do grupo semen, medidos em unidade, do produtor informado
	 * 
	 * @param produtor
	 * @return
	 */
	List<Produto> obterListaSemens(Produtor produtor);

}
