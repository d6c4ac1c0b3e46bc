/*
 * Declares the DAO for product stock movements. It records a signed movement and adds up movement
 * quantities for a producer, farm and product, either over all movements or only over those after
 * a given date.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.valriza.domain.EntidadeDao;

import java.util.Date;

public interface MovimentoEstoqueProdutoDao extends EntidadeDao<MovimentoEstoqueProduto> {

  public MovimentoEstoqueProduto movimentarEstoque(Produtor produtor, Fazenda fazenda, Produto produto, Double qtde, MovimentoEstoqueProduto.Tipo tipo, OperacaoMovimentoEstoque operacao, Date data, String descricaoMovimento);

  public Double obterSaldoMovimentos(Produtor produtor, Fazenda fazenda, Produto produto, Date data);

  public Double obterSaldoMovimentos(Produtor produtor, Fazenda fazenda, Produto produto);

  }
