/*
 * Records a movement of calves for a producer, farm and sex as a signed quantity, with the
 * movement type alone deciding the sign. Before writing, it asks the balance DAO for a balance
 * when none is listed yet for that producer, farm and sex. The new movement is then saved with the
 * current date.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoMovimentoEstoqueCria;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.Date;
import java.util.List;

public class MovimentoEstoqueCriaDaoSugar extends EntidadeDaoSugar<MovimentoEstoqueCria> implements
    MovimentoEstoqueCriaDao {

  @Override
  public MovimentoEstoqueCria movimentarEstoqueCrias(Produtor produtor, Fazenda fazenda, TipoMovimentoEstoqueCria tipoMovimentoEstoqueCria, Sexo sexo, int quantidadeCrias) {
    int qtdeMovimentacao;
    // The caller's sign is discarded by Math.abs, so only the type sets it: 3 or -3 with
    // MORTE_ANIMAL both give -3, and with ESTORNO_IDENTIFICACAO_NASCIMENTO both give 3. Any type
    // not listed here throws.
    switch (tipoMovimentoEstoqueCria) {
      case MORTE_ANIMAL:
        qtdeMovimentacao = -Math.abs(quantidadeCrias);
        break;
      case CONTROLE_REPRODUTIVO_NASCIMENTO:
        qtdeMovimentacao = Math.abs(quantidadeCrias);
        break;
      case ESTORNO_CONTROLE_REPRODUTIVO_NASCIMENTO:
        qtdeMovimentacao = -Math.abs(quantidadeCrias);
        break;
      case IDENTIFICACAO_NASCIMENTO:
        qtdeMovimentacao = -Math.abs(quantidadeCrias);
        break;
      case ESTORNO_IDENTIFICACAO_NASCIMENTO:
        qtdeMovimentacao = Math.abs(quantidadeCrias);
        break;
      default:
        throw new RuntimeException("tipo movimento desconhecido");
    }
    // Existing balances are listed newest first; only when the list is null or empty is obterSaldo
    // called for the same producer, farm and sex.
    List<SaldoEstoqueCria> saldos = getSaldoEstoqueCria().listar("data desc", "produtor = ? and fazenda = ? and sexo = ?", produtor, fazenda, sexo);
    if (saldos == null || saldos.isEmpty()) {
      getSaldoEstoqueCria().obterSaldo(produtor, fazenda, sexo);
    }
    MovimentoEstoqueCria movimentoEstoqueCria = new MovimentoEstoqueCria();
    movimentoEstoqueCria.setProdutor(produtor);
    movimentoEstoqueCria.setFazenda(fazenda);
    movimentoEstoqueCria.setData(new Date());
    movimentoEstoqueCria.setSexo(sexo);
    movimentoEstoqueCria.setTipoMovimento(tipoMovimentoEstoqueCria);
    movimentoEstoqueCria.setQuantidadeMovimentada(qtdeMovimentacao);
    return salvar(movimentoEstoqueCria);
  }

    /**
     * The balance DAO is resolved through SingletonCache on each call instead of being kept in a
     * field.
     */
    private SaldoEstoqueCriaDao getSaldoEstoqueCria() {
      return SingletonCache.getInstance(SaldoEstoqueCriaDaoSugar.class);
    }

}
