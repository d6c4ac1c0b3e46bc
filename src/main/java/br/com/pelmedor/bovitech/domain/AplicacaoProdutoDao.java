package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

/**
 * DAO for product applications, with description lookup and a count of recent applications.
 */
public interface AplicacaoProdutoDao extends EntidadeDao<AplicacaoProduto> {
    /**
     * Distinct descriptions taken from recent applications, in no guaranteed order.
     */
    List<String> getListaDescricaoAplicacoes();

    /**
     * Retorna a quantidade de aplicações de um produto nos últimos dias informados.
     * Se retornar -1, não houve nenhuma aplicação.
     *
     * @param produtor o produtor.
     * @param fazenda  a fazenda.
     * @param produto  o produto.
     * @param numeroDias a quantidade de dias a ser consultado.
     * @return quantidade de aplicações de um produto nos últimos dias informados
     */
    int quantidadeAplicacoes(Produtor produtor, Fazenda fazenda, Produto produto, int numeroDias);
}
