/*
 * Declares the DAO operations for a manufactured batch: saving and removing single items, clearing
 * all items, checking whether a batch may be removed, removing it, and finalizing it with a final
 * volume.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ProdutoFabricadoDao extends EntidadeDao<ProdutoFabricado>{

	ItemProdutoFabricado removerItemProdutoFabricado(
			ItemProdutoFabricado itemProdutoFabricado);

	ItemProdutoFabricado salvarItemProdutoFabricado(
			ItemProdutoFabricado itemProdutoFabricado);

	ProdutoFabricado removerProdutoFabricado(ProdutoFabricado produtoFabricado);

	boolean podeRemoverProdutoFabricado(ProdutoFabricado produtoFabricado);

	boolean removeAllItens(ProdutoFabricado produtoFabricado);

	ProdutoFabricado finalizar(ProdutoFabricado produtoFabricado, Double volumeFinal);

}
