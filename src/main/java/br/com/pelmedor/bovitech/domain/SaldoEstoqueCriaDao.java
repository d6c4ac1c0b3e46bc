package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.EntidadeDao;

/**
 * Data Access Object para a entidade 'Saldo Estoque Cria'.
 * 
 */
public interface SaldoEstoqueCriaDao extends EntidadeDao<SaldoEstoqueCria> {

  /**
   * Obtém o saldo do estoque cria.<br>
   * 
   * Caso não possua o objeto {@link SaldoEstoqueCria} um objeto inicial será criado e salvo com o
   * valor zero.
   * 
   * @param produtor Objeto {@link Produtor}.
   * @param fazenda Objeto {@link Fazenda}.
   * @param sexo Um <i>enum</i> {@link Sexo} representando o sexo.
   * @return Objeto {@link SaldoEstoqueCria}.
   */
  SaldoEstoqueCria obterSaldo(Produtor produtor, Fazenda fazenda, Sexo sexo);

  /**
   * Fecha o saldo somando as movimentações posteriores à data do {@link SaldoEstoqueCria} do {@link
   * Fazenda}, {@link Produtor} e {@link Sexo} filtrados.<br>
   *
   * @param produtor Objeto {@link Produtor}.
   * @param fazenda Objeto {@link Fazenda}.
   * @param sexo Um <i>enum</i> {@link Sexo} representando o sexo.
   * @return Um {@link SaldoEstoqueCria} devidamente fechado e salvo.
   */
  SaldoEstoqueCria fecharSaldo(Produtor produtor, Fazenda fazenda, Sexo sexo);
}
