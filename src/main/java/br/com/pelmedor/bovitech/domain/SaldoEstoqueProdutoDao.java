package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.valriza.domain.EntidadeDao;

import java.util.List;

/**
 * Data Access Object para a entidade 'Saldo de Produto'.
 * 
 */
public interface SaldoEstoqueProdutoDao extends EntidadeDao<SaldoEstoqueProduto> {

  /**
   * Lista o saldo do 'estoque de produto' por Produtor e Fazenda, baseado nos movimentos de entrada
   * e saida.
   * 
   * @param produtor Objeto 'produtor'.
   * @param fazenda Objeto 'fazenda' a ser pesquisado.
   * @return Uma lista de {@code SaldoEstoqueProduto} correspondente ao produtor/fazenda do
   *         parâmetro.
   */
  List<SaldoEstoqueProduto> listar(Produtor produtor, Fazenda fazenda);

  /**
   * Lista o saldo do 'estoque de produto' por Produtor e Fazenda agrupados por {@link GrupoProduto}
   * , baseado
   * nos movimentos de entrada e saida.
   * 
   * @param grupos De 'GrupoProduto'.
   * @param produtor Objeto 'produtor'.
   * @param fazenda Objeto 'fazenda' a ser pesquisado.
   * @return Uma lista de produtos do tipo {@code SaldoEstoqueProduto} correspondente ao
   *         produtor/fazenda do parâmetro.
   */
  List<SaldoEstoqueProduto> listarPorGruposProduto(List<GrupoProduto> grupos, Produtor produtor,
      Fazenda fazenda);

  /**
   * Lista o saldo restando do estoque de produtos do tipo {@link br.com.pelmedor.bovitech.domain.type.GrupoProduto#SEMEN
   * SÊMEN}.
   * 
   * @param produtor Objeto 'produtor' pesquisado.
   * @param fazenda Objeto 'fazenda' a ser pesquisado.
   * @return Uma lista do tipo {@code SaldoEstoqueProduto} correspondente ao produtor/fazenda do
   *         parâmetro e com saldo através dos movimentos de entrada e saida.
   */
  List<SaldoEstoqueProduto> listarSaldoSemens(Produtor produtor, Fazenda fazenda);

  /**
   * Obtém o saldo do 'estoque de produto' baseado nos movimentos de entrada e saida para
   * determinado Produtor, Fazenda e Produto.
   * 
   * @param produtor Objeto 'produtor'.
   * @param fazenda Objeto 'fazenda' a ser pesquisado.
   * @param produto Objeto 'produto' a ser pesquisado.
   * @return Um {@link SaldoEstoqueProduto} correspondente ao produtor/fazenda/produto de parâmetro.
   */
  SaldoEstoqueProduto obter(Produtor produtor, Fazenda fazenda, Produto produto);

  /**
   * Obtém o saldo de um {@link Produto} considerando o saldo de um {@link
   * Fazenda} e {@link Produtor} associados.
   * 
   * @param produtor Objeto {@link Produtor}.
   * @param fazenda {@link Fazenda}.
   * @param produto {@link Produto}.
   * @return Saldo do produto associado {@link Double}.
   */
  Double obterSaldo(Produtor produtor, Fazenda fazenda, Produto produto);
}
