/*
 * Keeps one running count per producer, farm and sex. obterSaldo reads the newest saved record, or
 * creates and saves a zero record when there is none. fecharSaldo then adds every cria movement
 * dated after that record, clamps the sum at zero and saves it with the current instant as the new
 * cut-off. MovimentoEstoqueCriaDao comes from SingletonCache.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Data Access Object para a entidade 'Saldo Estoque Cria'.
 * 
 */
public class SaldoEstoqueCriaDaoSugar extends EntidadeDaoSugar<SaldoEstoqueCria>
    implements SaldoEstoqueCriaDao {

  private static final int INTEGER_SALDO_ZERO = 0;

  /**
   * Each new record starts at zero and is dated now, so it counts no movements made before it was
   * created.
   */
  @Override
  public SaldoEstoqueCria criar() {
    SaldoEstoqueCria saldo = super.criar();
    saldo.setData(new Date());
    saldo.setSaldo(INTEGER_SALDO_ZERO);
    return saldo;
  }

  @Override
  public SaldoEstoqueCria obterSaldo(Produtor produtor, Fazenda fazenda, Sexo sexo) {
    // Sorting by "data desc" puts the newest record first, so only the latest close for the triple
    // is returned.
    List<SaldoEstoqueCria> lista = listar("data desc", "fazenda = ?" + " and produtor = ?"
        + " and sexo = ?", fazenda, produtor, sexo);
    SaldoEstoqueCria obj = lista.isEmpty() ? null : lista.iterator().next();
    if (obj == null) {
      obj = criar();
      obj.setFazenda(fazenda);
      obj.setProdutor(produtor);
      obj.setSexo(sexo);
      salvar(obj);
    }
    return obj;
  }

  @Override
  public SaldoEstoqueCria fecharSaldo(Produtor produtor, Fazenda fazenda, Sexo sexo) {
    // If no record exists yet, this saves a fresh one dated now, and the query below then finds no
    // later movements, so the result stays zero.
    SaldoEstoqueCria saldoFechado = obterSaldo(produtor, fazenda, sexo);
    // The date is passed as epoch milliseconds, and "data > ?" leaves out a movement stamped at
    // the cut-off instant itself.
    List<MovimentoEstoqueCria> lista = getMovimentoEstoqueCriaDao().listar(null, "produtor = ?"
        + " and fazenda = ?"
        + " and sexo = ?"
        + " and data > ?", produtor, fazenda, sexo, saldoFechado.getData().getTime());
    int totalMovimentos = 0;
    for (MovimentoEstoqueCria movimento : new ArrayList<>(lista)) {
      totalMovimentos += movimento.getQuantidadeMovimentada().intValue();
    }
    int novoSaldo = saldoFechado.getSaldo().intValue() + totalMovimentos;
    // Negative results are stored as zero: saldo 5 plus movements summing to -8 gives -3, which is
    // saved as 0.
    saldoFechado.setSaldo(novoSaldo > 0 ? novoSaldo : INTEGER_SALDO_ZERO);
    // The new date is the current instant. The next close sums movements
    // after that instant.
    saldoFechado.setData(new Date());
    return salvar(saldoFechado);
  }

  private MovimentoEstoqueCriaDao getMovimentoEstoqueCriaDao() {
    return SingletonCache.getInstance(MovimentoEstoqueCriaDaoSugar.class);
  }
}
