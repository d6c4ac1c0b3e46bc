/*
 * Records product stock movements and computes totals from them. movimentarEstoque signs the
 * quantity by the type's Fluxo, makes sure an EstoqueProduto row exists for the producer, farm and
 * product, then saves the movement. The two obterSaldoMovimentos overloads read the raw SQLite
 * database behind Sugar ORM to add up stored quantities. Query failures are logged, and the total
 * gathered so far is returned instead of an exception.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MovimentoEstoqueProdutoDaoSugar extends EntidadeDaoSugar<MovimentoEstoqueProduto>
        implements MovimentoEstoqueProdutoDao {

  @Override
  @DoTransactionProcess
  public MovimentoEstoqueProduto movimentarEstoque(Produtor produtor, Fazenda fazenda, Produto produto, Double qtde, MovimentoEstoqueProduto.Tipo tipo, OperacaoMovimentoEstoque operacao, Date data, String descricaoMovimento) {
    // Debits are stored negative: SAIDA with 5.0 is saved as -5.0, while ENTRADA keeps 5.0.
    switch (tipo.getFluxo()) {
      case DEBITO:
        qtde = qtde * -1;
        break;
      default:
        break;
    }
    EstoqueProduto estoqueProduto = getEstoqueProdutoDao().obter("produtor = ? and fazenda = ? and produto = ?", produtor, fazenda, produto);
    // The EstoqueProduto row is created here with only its keys; no quantity is set on it.
    if (estoqueProduto == null) {
      estoqueProduto = getEstoqueProdutoDao().criar();
      estoqueProduto.setProdutor(produtor);
      estoqueProduto.setFazenda(fazenda);
      estoqueProduto.setProduto(produto);
      getEstoqueProdutoDao().salvar(estoqueProduto);
    }
    MovimentoEstoqueProduto movimentoEstoqueProduto = criar();
    movimentoEstoqueProduto.setProdutor(produtor);
    movimentoEstoqueProduto.setFazenda(fazenda);
    // A null date falls back to the current time.
    movimentoEstoqueProduto.setData(data == null ? new Date() : data);
    movimentoEstoqueProduto.setProduto(produto);
    movimentoEstoqueProduto.setQtde(qtde);
    movimentoEstoqueProduto.setTipo(tipo);
      movimentoEstoqueProduto.setOperacao(operacao);
    movimentoEstoqueProduto.setDescricaoMovimento(descricaoMovimento);
    return salvar(movimentoEstoqueProduto);
  }

  @Override
  public Double obterSaldoMovimentos(Produtor produtor, Fazenda fazenda, Produto produto, Date data) {
    Double saldo = 0D;
    Cursor cursor = null;
    try {
      // The database is held in a private sugarDb field of the Sugar context, so it is read
      // through reflection.
      Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
      field.setAccessible(true);
      SugarDb sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());
      List<Object> lista = new ArrayList<Object>();
      lista.add(produtor.getId());
      lista.add(fazenda.getId());
      lista.add(produto.getId());
      // Dates are compared as epoch milliseconds, and only movements strictly after the given date
      // count. Rows are summed in Java, so quantities 10, -3 and 2 give 9.0.
      lista.add(data.getTime());
      cursor = sugarDb.getDB().rawQuery("select qtde from movimento_estoque_produto m where m.produtor_id = ? and m.fazenda_id = ? and m.produto_id = ? and m.data > ?", Util.getParametrosString(lista.toArray()));
      while (cursor.moveToNext()) {
        final double coluna = cursor.getDouble(cursor.getColumnIndexOrThrow("QTDE"));
        saldo += coluna;
      }
    } catch (Exception e) {
      BioxCrashUtils.logException("MovimentoEstoqueProdutoDao obterSaldoMovimentos", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return saldo;
  }

  @Override
  public Double obterSaldoMovimentos(Produtor produtor, Fazenda fazenda, Produto produto) {
    Double saldo = 0D;
    Cursor cursor = null;
    try {
      Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
      field.setAccessible(true);
      SugarDb sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());
      List<Object> lista = new ArrayList<Object>();
      lista.add(produtor.getId());
      lista.add(fazenda.getId());
      lista.add(produto.getId());
      // Here SQLite sums the quantities and returns one aggregate row, whose value replaces the
      // initial 0.0.
      cursor = sugarDb.getDB().rawQuery("select sum(qtde) as QTDE from movimento_estoque_produto m where m.produtor_id = ? and m.fazenda_id = ? and m.produto_id = ?", Util.getParametrosString(lista.toArray()));
      while (cursor.moveToNext()) {
        final double coluna = cursor.getDouble(cursor.getColumnIndexOrThrow("QTDE"));
        saldo = coluna;
      }
    } catch (Exception e) {
      BioxCrashUtils.logException("MovimentoEstoqueProdutoDao obterSaldoMovimentos", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return saldo;
  }

  /**
   * The stock DAO is resolved through SingletonCache on every call.
   */
  private EstoqueProdutoDao getEstoqueProdutoDao() {
    return SingletonCache.getInstance(EstoqueProdutoDaoSugar.class);
  }

}
