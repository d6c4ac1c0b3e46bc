/*
 * Builds product stock balances on demand rather than reading them from storage. The listing
 * methods first find the EstoqueProduto rows for a producer and farm, narrowed to a product list
 * when groups or semen are asked for. They then call obter for each row, and obter takes its value
 * from MovimentoEstoqueProdutoDao.obterSaldoMovimentos. No method here calls salvar, so the
 * balances are only returned. The collaborating DAOs are looked up in SingletonCache on each call.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data Access Object para a entidade 'Saldo de Produto'.
 * 
 */
public class SaldoEstoqueProdutoDaoSugar extends EntidadeDaoSugar<SaldoEstoqueProduto>
    implements SaldoEstoqueProdutoDao {

  /**
   * Fills an entity from criar() with the movement total for the triple and stamps it with the
   * current time.
   */
  @Override
  public SaldoEstoqueProduto obter(Produtor produtor, Fazenda fazenda, Produto produto) {
    SaldoEstoqueProduto saldo;
    saldo = criar();
    Double valor = getMovimentoEstoqueProdutoDao().obterSaldoMovimentos(produtor, fazenda, produto);
    saldo.setProdutor(produtor);
    saldo.setFazenda(fazenda);
    saldo.setProduto(produto);
    saldo.setData(new Date());
    saldo.setSaldo(valor);
    return saldo;
  }

  /**
   * Returns the same total as obter without building an entity.
   */
  @Override
  public Double obterSaldo(Produtor produtor, Fazenda fazenda, Produto produto) {
    return getMovimentoEstoqueProdutoDao().obterSaldoMovimentos(produtor, fazenda, produto);
  }

  @Override
  public List<SaldoEstoqueProduto> listar(Produtor produtor, Fazenda fazenda) {
    List<SaldoEstoqueProduto> lista = new ArrayList<>();
    // Adds one balance per stock row for the producer and farm, so a product appearing in two rows
    // appears twice.
    List<EstoqueProduto> listaEstoque = getEstoqueProdutoDao().listar(null, "produtor = ?"
        + " and fazenda = ?", produtor, fazenda);
    for (EstoqueProduto estoque : listaEstoque) {
      lista.add(obter(produtor, fazenda, estoque.getProduto()));
    }
    return lista;
  }

  @Override
  public List<SaldoEstoqueProduto> listarPorGruposProduto(List<GrupoProduto> grupos,
      Produtor produtor, Fazenda fazenda) {
    List<SaldoEstoqueProduto> listaSaldos = new ArrayList<>();
    // The "in ?" clause receives the whole grupos list as one argument.
    List<Produto> listaProdutos = getProdutoDao().listar(null, "produtor = ?"
        + " and grupo_produto in ?", produtor, grupos);
    // The map keys are the field names for the filter, and "produto" carries the list of matching
    // products.
    Map<String, Object> mapFiltro = new HashMap<>();
    mapFiltro.put("produtor", produtor);
    mapFiltro.put("fazenda", fazenda);
    mapFiltro.put("produto", listaProdutos);

    List<EstoqueProduto> listaEstoque = getEstoqueProdutoDao().listarPorFiltro(null, mapFiltro);
    for (EstoqueProduto estoque : listaEstoque) {
      listaSaldos.add(obter(produtor, fazenda, estoque.getProduto()));
    }
    // Each obter stamps new Date() as the loop runs, so the dates never decrease along the list
    // unless the clock moves back. Collections.sort is stable, so items with equal dates keep the
    // order of listaEstoque.
    Collections.sort(listaSaldos, new Comparator<SaldoEstoqueProduto>() {
      @Override
      public int compare(SaldoEstoqueProduto o1, SaldoEstoqueProduto o2) {
        return o1.getData().compareTo(o2.getData());
      }
    });
    return listaSaldos;
  }

  @Override
  public List<SaldoEstoqueProduto> listarSaldoSemens(Produtor produtor, Fazenda fazenda) {
    List<SaldoEstoqueProduto> listaSaldos = new ArrayList<>();
    // Only products of group SEMEN whose excluido flag equals BOOLEAN_EXCLUIDO_FALSE are selected.
    List<Produto> lista = getProdutoDao().listar(null, "produtor = ?"
        + " and excluido = ?"
        + " and grupo_produto = ?", produtor, BioxUtils.BOOLEAN_EXCLUIDO_FALSE, GrupoProduto.SEMEN);

    // When no such product exists, the stock query is skipped and an empty list is returned.
    if (lista != null && !lista.isEmpty()) {
      Map<String, Object> mapFiltro = new HashMap<>();
      mapFiltro.put("produtor", produtor);
      mapFiltro.put("fazenda", fazenda);
      mapFiltro.put("produto", lista);

      List<EstoqueProduto> listaEstoque = getEstoqueProdutoDao().listarPorFiltro(null, mapFiltro);
      for (EstoqueProduto estoque : listaEstoque) {
        listaSaldos.add(obter(produtor, fazenda, estoque.getProduto()));
      }
      Collections.sort(listaSaldos, new Comparator<SaldoEstoqueProduto>() {
        @Override
        public int compare(SaldoEstoqueProduto o1, SaldoEstoqueProduto o2) {
          return o1.getData().compareTo(o2.getData());
        }
      });
    }
    return listaSaldos;
  }

  private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
    return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
  }

  private EstoqueProdutoDao getEstoqueProdutoDao() {
    return SingletonCache.getInstance(EstoqueProdutoDaoSugar.class);
  }

  private ProdutoDao getProdutoDao() {
    return SingletonCache.getInstance(ProdutoDaoSugar.class);
  }
}
